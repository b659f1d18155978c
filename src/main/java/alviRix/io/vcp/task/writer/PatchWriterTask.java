/*
 * Writes twenty patches to the device through the shared Transceiver, one command per patch, and
 * stores the responses as the task result. taskParameters must hold a Patch array with at least
 * twenty entries, since it is cast and indexed on every pass. Cancellation is checked before each
 * send, and a send error ends the loop.
 */
package alviRix.io.vcp.task.writer;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;
import alviRix.model.Patch;

public class PatchWriterTask extends Task {

    public PatchWriterTask() {
        maxValue = 20;
        message = "Writting patches...";
    }

    @Override
    public void execute() {
        Transceiver txRx = Transceiver.Instance;
        if (txRx.isOpened()) {
            // The count of 20 matches maxValue from the constructor, so progress reaches exactly
            // maxValue after the last patch.
            CommandResponse[] cmdResponseArray = new CommandResponse[20];

            for (int i = 0; i < 20; i++) {
                if (isCancelled()) {
                    break;
                }

                Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_PATCH_COMMAND);
                Patch patch = ((Patch[])taskParameters)[i];
                cmd.setCommandParameter(patch);
                // Frame numbers run from 1 to 20, one above the array index.
                cmd.setNumeroDeTrame((i + 1));
                cmdResponseArray[i] = txRx.sendCommand(cmd);

                // On a send error, the failing response is kept at index i and progress stays at
                // i.
                if (txRx.hasSendingError()) {
                    break;
                }

                setProgressValue(i + 1);
            }

            // A run stopped by cancellation sets no result. A run stopped by a send error still
            // sets one, with null slots after the break.
            if (!isCancelled()) {
                taskResult = new TaskResult(cmdResponseArray);
            }
        }
    }
}
