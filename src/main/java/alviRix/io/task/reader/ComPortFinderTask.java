package alviRix.io.task.reader;

import javax.swing.JOptionPane;

import alviRix.io.Transceiver;
import alviRix.io.command.Command;
import alviRix.io.command.CommandFactory;
import alviRix.io.command.CommandResponse;
import alviRix.io.task.Task;
import alviRix.io.task.TaskResult;

public class ComPortFinderTask extends Task {
	
	/**
	 * The port list is taken once, when the task is built, so ports that appear later are not
	 * tried by this task; its length also sets maxValue.
	 */
	private String[] comPortNames = Transceiver.Instance.getSerialPorts();

	public ComPortFinderTask() {
		maxValue = comPortNames.length;
		message = "Found " + maxValue + " COM port(s). Searching Laser Harp Controller...";
	}
	
	@Override
	public void execute() {
		String serialPortName = "";
		boolean found = false;
		CommandResponse cmdResponse = null;

		for (int i = 0; i < comPortNames.length && ! this.isCancelled(); ++i) {
			
			Command cmd = CommandFactory.instance.MakeCommand(CommandFactory.READ_COPYRIGHT_COMMAND);
			
			try {
				serialPortName = comPortNames[i];
				Transceiver.Instance.setSerialPort(serialPortName);
				
				if (Transceiver.Instance.openSerialPort()) {
					cmdResponse = Transceiver.Instance.findComPort(cmd);
					
					if (cmdResponse.getResponse() != null) {
						found = true;
						// The port is closed even on success; later tasks reopen it by the name
						// kept on the Transceiver.
						Transceiver.Instance.closeSerialPort();
						break;
					}
				}
				
				Transceiver.Instance.closeSerialPort();
				
			} catch (Exception ex) {
				Transceiver.Instance.closeSerialPort();
				setProgressValue(i + 1);
			}
		}
		
		if (! this.isCancelled()) {
			if (found) {
				JOptionPane.showMessageDialog(null, "Laser Harp Controller found on " + serialPortName + " port !", "Information", JOptionPane.INFORMATION_MESSAGE);
			} else {
				// With no match, the loop would leave the last port tried selected, so the name is
				// cleared.
				Transceiver.Instance.setSerialPort("");
				JOptionPane.showMessageDialog(null, "Laser Harp Controller not found on any COM port !", "Warning", JOptionPane.WARNING_MESSAGE);
			}

			taskResult = new TaskResult(cmdResponse);
		}
	}
	
}
