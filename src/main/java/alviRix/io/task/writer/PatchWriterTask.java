/*
 * Writes 20 patches to the controller in one serial session, one write-patch command per slot.
 * Slot i is sent with frame number i + 1. A send error or a cancel stops further writes, leaving
 * the remaining response entries null. The port is then closed and, unless cancelled, the response
 * array is the task result.
 */
package alviRix.io.task.writer;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;
import alviRix.model.Patch;

public class PatchWriterTask extends Task {

	public PatchWriterTask() {
		maxValue = 20;
		message = "Writting patches...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			CommandResponse[] cmdResponseArray = new CommandResponse[20];
			
			for (int i = 0; i < 20 && ! this.isCancelled(); ++i) {
			
				Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_PATCH_COMMAND);
				// taskParameters must be a Patch array with at least 20 entries; otherwise the
				// cast or the index throws.
				Patch patch = ((Patch[]) taskParameters)[i];
				cmd.setCommandParameter(patch);
				cmd.setNumeroDeTrame(i + 1);
				cmdResponseArray[i] = txRx.sendCommand(cmd);
				
				if (txRx.hasSendingError()) {
					break;
				}
				
				setProgressValue(i + 1);
			}
			
			txRx.closeSerialPort();
			
			if (! this.isCancelled()) {
				taskResult = new TaskResult(cmdResponseArray);
			}
		}
	}

}
