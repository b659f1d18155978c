/*
 * Single-command task that sends the end-of-update-write read and keeps the response as its
 * result.
 */
package alviRix.io.vcp.task.reader;

import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.task.SingleCommandReadWriteTask;

public class FirmwareEndUpdateReaderTask extends SingleCommandReadWriteTask
{
	public FirmwareEndUpdateReaderTask()
	{
		message = "Checking update...";
		command = CommandFactory.READ_UPDATE_END_OF_WRITE_COMMAND;
	}
}
