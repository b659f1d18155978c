/*
 * Configures the shared single-command task to send the write-general-parameters command, with a
 * progress message.
 */
package alviRix.io.vcp.task.writer;

import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.task.SingleCommandReadWriteTask;

public class GeneralParametersWriterTask extends SingleCommandReadWriteTask {

    public GeneralParametersWriterTask() {
        message = "Writting general parameters...";
        command = CommandFactory.WRITE_GENERAL_PARAMETERS_COMMAND;
    }
}
