/*
 * Sends one command, chosen by a subclass through the command field, over the shared transceiver
 * and keeps its response as the task result; with maxValue 1, progress goes straight from 0 to 100
 * percent.
 */
package alviRix.io.vcp.task;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;

public class SingleCommandReadWriteTask extends Task
{
	protected int command;

	public SingleCommandReadWriteTask()
	{
		maxValue = 1;
	}

	@Override
	public void execute()
	{
		Transceiver txRx = Transceiver.Instance;
		if (txRx.isOpened())
		{
			Command cmd = CommandFactory.instance.MakeCommand(command);

			// Parameters given through setParameters are passed on only when present.
			if (taskParameters != null)
				cmd.setCommandParameter(taskParameters);

			CommandResponse reponse = txRx.sendCommand(cmd);
			setProgressValue(1);
			// A cancelled run stores no result, so taskResult stays null.
			if (!isCancelled())
				taskResult = new TaskResult(reponse);
		}
	}
}
