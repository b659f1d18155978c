/*
 * Sends a single reboot command to the controller over the shared Transceiver port, then closes
 * the port. Unless cancelled, the response is the task result. Progress goes straight from 0 to 1
 * because there is only one step.
 */
package alviRix.io.task.writer;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class RebootTask extends Task {

	public RebootTask() {
		maxValue = 1;
		message = "Rebooting LH Controller...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.REBOOT_COMMAND);
			CommandResponse response = txRx.sendCommand(cmd);
			setProgressValue(1);
			txRx.closeSerialPort();
			
			if (! this.isCancelled()) {
				taskResult = new TaskResult(response);
			}
		}
	}

}
