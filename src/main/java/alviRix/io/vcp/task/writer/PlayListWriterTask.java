/*
 * Writes ten playlists to the device through the shared Transceiver, one command per playlist, and
 * stores the responses as the task result. taskParameters must hold a PlayList array with at least
 * ten entries. Cancellation is checked before each send, and a send error ends the loop early.
 */
package alviRix.io.vcp.task.writer;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;
import alviRix.model.PlayList;

public class PlayListWriterTask extends Task {

    public PlayListWriterTask() {
        maxValue = 10;
        message = "Writting playlists...";
    }

    @Override
    public void execute() {
        Transceiver txRx = Transceiver.Instance;
        if (txRx.isOpened()) {
            // The size of 10 matches maxValue, so a full run moves progress from 1 up to maxValue.
            CommandResponse[] cmdResponseArray = new CommandResponse[10];

            for (int i = 0; i < 10; i++) {
                if (isCancelled()) {
                    break;
                }

                Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_PLAYLIST_COMMAND);
                // The array is cast again on each pass. Fewer than ten entries throws
                // ArrayIndexOutOfBoundsException at the first missing index.
                PlayList playList = ((PlayList[]) taskParameters)[i];
                cmd.setCommandParameter(playList);
                cmd.setNumeroDeTrame((i + 1));
                cmdResponseArray[i] = txRx.sendCommand(cmd);

                // The response for the failing frame is already stored. Later slots stay null.
                if (txRx.hasSendingError()) {
                    break;
                }

                setProgressValue(i + 1);
            }

            // Only cancellation suppresses the result. An error-stopped run still publishes its
            // partial array.
            if (!isCancelled()) {
                taskResult = new TaskResult(cmdResponseArray);
            }
        }
    }
}
