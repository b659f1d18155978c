/*
 * Writes 10 playlists to the controller over one open serial session, taking playlist i from
 * taskParameters and sending it as frame i + 1. The first send error or a cancel stops the loop,
 * so later responses stay null and progress shows only the count written. The port is closed
 * afterward and, unless cancelled, the response array is the task result.
 */
package alviRix.io.task.writer;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;
import alviRix.model.PlayList;

public class PlayListWriterTask extends Task {

	public PlayListWriterTask() {
		maxValue = 10;
		message = "Writting playlists...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			CommandResponse[] cmdResponseArray = new CommandResponse[10];
			
			for (int i = 0; i < 10 && ! this.isCancelled(); ++i) {
			
				Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_PLAYLIST_COMMAND);
				// taskParameters must be a PlayList array of at least 10 entries; otherwise the
				// cast or the index throws.
				PlayList playList = ((PlayList[]) taskParameters)[i];
				cmd.setCommandParameter(playList);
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
