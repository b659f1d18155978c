/*
 * Sends a firmware image to the device as a series of page-write commands through the shared
 * Transceiver, then stores the collected responses as the task result. The caller must set
 * maxValue to the page count and taskParameters to a byte[][] of pages before execute runs,
 * because the constructor leaves maxValue at zero. If the Transceiver is not open, nothing is sent
 * and taskResult is left as it was.
 */
package alviRix.io.vcp.task.writer;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.command.write.Write256BytesPageCommand;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;

public class FirmwareUpdateWriterTask extends Task {

    public FirmwareUpdateWriterTask() {
        maxValue = 0;
        message = "Updating firmware...";
    }

    @Override
    public void execute() {
        Transceiver txRx = Transceiver.Instance;
        if (txRx.isOpened()) {
            // There is one slot per page. Slots after an early break stay null, so a stopped run
            // yields an array with trailing nulls.
            CommandResponse[] cmdResponseArray = new CommandResponse[maxValue];
            byte[][] packets = (byte[][]) taskParameters;

            for (int i = 0; i < maxValue; i++) {
                if (isCancelled()) {
                    break;
                }

                // The page number is zero-based, while the frame number set below is one-based:
                // page 0 goes out as frame 1.
                Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.WRITE_256_BYTES_PAGE_COMMAND);
                ((Write256BytesPageCommand)cmd).setNumeroPage(i);
                cmd.setCommandParameter(packets[i]);
                cmd.setNumeroDeTrame((i + 1));
                cmdResponseArray[i] = txRx.sendCommand(cmd);

                // The loop stops after the first send error. That command's response is already
                // stored at index i, but progress is not advanced for it.
                if (txRx.hasSendingError()) {
                    break;
                }

                setProgressValue(i + 1);
            }

            // A cancelled run sets no result. A run stopped by a send error still publishes its
            // partial array.
            if (!isCancelled()) {
                taskResult = new TaskResult(cmdResponseArray);
            }
        }
    }
}
