package alviRix.io.vcp.task.reader;

import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.task.SingleCommandReadWriteTask;

public class CopyrightReaderTask extends SingleCommandReadWriteTask
{	
	/**
	 * The mode the caller expects. TaskList flags a wrong mode when the type of the device's reply
	 * disagrees.
	 */
	private boolean isBootloader;

	public CopyrightReaderTask()
	{		
		message = "Reading copyright info...";
		command = CommandFactory.READ_COPYRIGHT_COMMAND;
		isBootloader = false;
	}
	
	public boolean isBootloader()
	{
		return isBootloader;
	}

	public void setBootloader(boolean isBootloader)
	{
		this.isBootloader = isBootloader;
	}
}
