/*
 * Reads the 10 playlists from the controller over one open serial session, one read-playlist
 * command per index. A send error or a cancel ends the loop early, leaving later array entries
 * null. The port is then closed and, unless cancelled, the array is stored as the task result.
 */
package alviRix.io.task.reader;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class PlayListReaderTask extends Task {

	public PlayListReaderTask() {
		maxValue = 10;
		message = "Reading playlists...";
	}
	
	@Override
	public void execute() {
		Transceiver txRx = Transceiver.Instance;

		if (txRx.openSerialPort()){
			CommandResponse[] cmdResponseArray = new CommandResponse[10];
			
			for (int i = 0; i < 10 && ! this.isCancelled(); ++i) {
			
				Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_PLAYLIST_COMMAND);
				cmd.setCommandParameter(i);
				// The frame number is the index plus one, so playlist 0 goes out as frame 1 and
				// playlist 9 as frame 10.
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
