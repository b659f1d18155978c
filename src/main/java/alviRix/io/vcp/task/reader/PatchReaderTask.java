/*
 * Reads 20 patches with one command per index from 0 to 19, each tagged with frame number index
 * plus one, and returns all responses as one array result.
 */
package alviRix.io.vcp.task.reader;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;

public class PatchReaderTask extends Task
{
	public PatchReaderTask()
	{
		maxValue = 20;
		message = "Reading patches...";
	}
	
	public void execute()
	{
		Transceiver txRx = Transceiver.Instance;
		if (txRx.isOpened())
		{
			CommandResponse[] cmdResponseArray = new CommandResponse[20];
			for(int i = 0; i < 20 && !isCancelled(); ++i)
			{
				Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_PATCH_COMMAND);
				cmd.setCommandParameter(i);
				cmd.setNumeroDeTrame(i + 1);
				cmdResponseArray[i] = txRx.sendCommand(cmd);
				// On a sending error the loop stops and the later slots stay null;
				// TaskResult.hasError reports these as unknown errors.
				if(txRx.hasSendingError())
					break;
				setProgressValue(i + 1);
			}
			if (!isCancelled())
			{
				taskResult = new TaskResult(cmdResponseArray);
			}
		}
	}
}
