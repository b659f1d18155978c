/*
 * Reads the 20 patch slots from the controller over one open serial session, sending one
 * read-patch command per slot. A send error or a cancel stops the loop, so entries after that
 * point stay null. The port is closed either way and, unless cancelled, the whole array becomes
 * the task result.
 */
package alviRix.io.task.reader;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class PatchReaderTask extends Task {
	
	public PatchReaderTask() {
		maxValue = 20;
		message = "Reading patches...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			CommandResponse[] cmdResponseArray = new CommandResponse[20];
			
			for (int i = 0; i < 20 && ! this.isCancelled(); ++i) {
			
				Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_PATCH_COMMAND);
				cmd.setCommandParameter(i);
				// Slot indices run 0 to 19 while frame numbers run 1 to 20; for example, slot 4 is
				// sent as frame 5.
				cmd.setNumeroDeTrame(i + 1);
				
				cmdResponseArray[i] = txRx.sendCommand(cmd);
				
				if (txRx.hasSendingError()) {
					break;
				}
				
				// Progress counts only slots read without a send error.
				setProgressValue(i + 1);
			}
			
			txRx.closeSerialPort();
			
			if (! this.isCancelled()) {
				taskResult = new TaskResult(cmdResponseArray);
			}
		}
	}

}
