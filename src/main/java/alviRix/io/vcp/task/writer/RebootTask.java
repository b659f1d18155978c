/*
 * Configures the shared single-command task to send the reboot command, with a progress message.
 */
package alviRix.io.vcp.task.writer;

import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.task.SingleCommandReadWriteTask;

public class RebootTask extends SingleCommandReadWriteTask {

    public RebootTask() {
        message = "Rebooting Laser Harp Box...";
        command = CommandFactory.REBOOT_COMMAND;
    }
}
