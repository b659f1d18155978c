/*
 * Single-command task that reads the general parameters from the device and keeps the response as
 * its result.
 */
package alviRix.io.vcp.task.reader;

import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.task.SingleCommandReadWriteTask;

public class GeneralParametersReaderTask extends SingleCommandReadWriteTask
{
	public GeneralParametersReaderTask()
	{		
		message = "Reading general parameters...";
		command = CommandFactory.READ_GENERAL_PARAMETERS_COMMAND;
	}
}
