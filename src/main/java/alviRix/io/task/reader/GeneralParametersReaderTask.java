/*
 * Reads the controller's general parameters in one round trip: it opens the shared Transceiver
 * port, sends a single read command, closes the port and, unless cancelled, stores the response as
 * the task result. If the port cannot be opened, nothing is sent and no result is set.
 */
package alviRix.io.task.reader;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class GeneralParametersReaderTask extends Task {

	public GeneralParametersReaderTask() {
		maxValue = 1;
		message = "Reading general parameters...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_GENERAL_PARAMETERS_COMMAND);
			CommandResponse cmdResponse = txRx.sendCommand(cmd);
			setProgressValue(1);
			txRx.closeSerialPort();
			
			if (! this.isCancelled()) {
				taskResult = new TaskResult(cmdResponse);
			}
		}
	}

}
