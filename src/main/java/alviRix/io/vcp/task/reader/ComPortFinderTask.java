package alviRix.io.vcp.task.reader;

import alviRix.io.vcp.Transceiver;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandFactory;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;
import alviRix.ui.dialog.MessageDialog;

public class ComPortFinderTask extends Task
{
	private String[] comPortNames;
	
	public ComPortFinderTask()
	{
		// The port list is taken once, when the task is built, not when it runs.
		comPortNames = Transceiver.Instance.getSerialPorts();
		maxValue = comPortNames.length;
		message = "Found " + maxValue + " COM port(s). Searching Laser Harp Controller...";
	}
	
	@Override
	public void execute()
	{
		String serialPortName = "";
		boolean found = false;
		CommandResponse cmdResponse = null;
		
		for (int i = 0; i < comPortNames.length && !isCancelled(); ++i)
		{
			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_COPYRIGHT_COMMAND);
			try
			{
				// Each port is selected, opened, probed and closed before the next one; on a reply
				// the loop stops with that port still selected.
				serialPortName = comPortNames[i];
				// Set COM port and open it (if no error found)
				Transceiver.Instance.setSerialPort(serialPortName);
				if (Transceiver.Instance.openSerialPort())
				{
					cmdResponse = Transceiver.Instance.findComPort(cmd);
					if(cmdResponse.getResponse() != null)
					{
						found = true;
						Transceiver.Instance.closeSerialPort();
						break;
					}
				}
				Transceiver.Instance.closeSerialPort();
			}
			catch (Exception ex)
			{
				Transceiver.Instance.closeSerialPort();
				setProgressValue(i + 1);
			}
		}
		if (!isCancelled())
		{
			if (found)
				MessageDialog.showInformation("Laser Harp Controller found on ["+ serialPortName + "] port !");
			else
			{
				// No port answered, so the selection is cleared instead of being left on the last
				// port tried.
				Transceiver.Instance.setSerialPort("");
				MessageDialog.showWarning("Laser Harp Controller not found on any COM port !");
			}
			// Wraps the last response seen; if no port could be opened it is null, and
			// TaskResult.hasError then reports "Unknown error".
			taskResult = new TaskResult(cmdResponse);
		}
	}
}
