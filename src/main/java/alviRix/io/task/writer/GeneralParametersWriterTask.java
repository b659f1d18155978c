/*
 * Writes general parameters to the controller. The object placed in taskParameters becomes the
 * write command's parameter and is sent once over the shared Transceiver port, which is closed
 * afterward. Unless cancelled, the response is the task result; if the port cannot be opened,
 * nothing is sent.
 */
package alviRix.io.task.writer;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class GeneralParametersWriterTask extends Task {

	public GeneralParametersWriterTask() {
		maxValue = 1;
		message = "Writting general parameters...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_GENERAL_PARAMETERS_COMMAND);	
			// taskParameters must be set before execute runs, because it is passed as is to the
			// command.
			cmd.setCommandParameter(taskParameters);
			CommandResponse reponse = txRx.sendCommand(cmd);
			setProgressValue(1);
			txRx.closeSerialPort();
			
			if (! this.isCancelled()) {
				taskResult = new TaskResult(reponse);
			}
		}
	}

}
