package alviRix.io;

import java.awt.Dialog;

import javax.swing.JOptionPane;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.ui.dialog.LHConfigHelpDialog;

/**
 * This singleton manages the COM port
 */
public class Transceiver {

	/**
	 * Singleton instance
	 */
	public static Transceiver Instance = new Transceiver();
	
	/**
	 * The COM port
	 */
	private SerialPort serialPort = null;
	
	/**
	 * The name of the COM port (example: COM5)
	 */
	private String serialPortName = "";
	
	/**
	 * If true the COM port has errors.
	 */
	private boolean sendingError = false;
	
	/**
	 * Constructor.
	 */
	private Transceiver() { }
	
	/**
	 * Opens the COM port.
	 * @return False if the port could not be opened.
	 */
	public boolean openSerialPort()
	{
		boolean isOpened = false;
		sendingError = false;
		
		if ("".equals(serialPortName))
		{
			JOptionPane.showMessageDialog(null, "Please select a COM port !", "Error", JOptionPane.ERROR_MESSAGE);
			sendingError = true;
		}
		else 
		{
			try {
				serialPort = new SerialPort(serialPortName);
				serialPort.openPort();
				setSerialPortParams();
				isOpened = true;
			}
			catch (Exception ex)
			{
				// Clearing the name makes isSerialPortConfigured() false, so a port must be
				// selected again.
				serialPort = null;
				serialPortName = "";
				JOptionPane.showMessageDialog(null, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		return isOpened;
	}
	
	/**
	 * Closes the COM port.
	 */
	public void closeSerialPort()
	{
		try {
			if(serialPort != null)
			{
				serialPort.closePort();
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		// Cleared even if closing failed, so later sends are skipped.
		serialPort = null;
	}
	
	/**
	 * Send a command and receive the answer.
	 * 
	 * @param command The command to send.
	 * @return The response, or null if sending failed.
	 */
	public CommandResponse sendCommand(Command command)
	{
		CommandResponse cmdResponse = null;
		
		// Once an error is latched, every call returns null without touching the port, until
		// setSerialPort() or openSerialPort() clears the flag.
		if((serialPort != null) && (sendingError != true))
		{
			try {
				serialPort.writeBytes(command.getTxBuffer());
				// Blocks until exactly as many bytes as the expected response holds arrive, or
				// throws SerialPortTimeoutException after 3000 ms.
				byte[] readbuffer = serialPort.readBytes(command.getRxBuffer().length, 3000);
				command.setRxBuffer(readbuffer);
				cmdResponse = command.getCommandResponse();
			}
			catch (SerialPortTimeoutException ex)
			{
				sendingError = true;
				
				LHConfigHelpDialog dlg = new LHConfigHelpDialog();
				dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
				dlg.pack();
				// The dialog is application-modal, so this blocks until the user closes it.
				dlg.setVisible(true);
				dlg = null;
			}
			catch (SerialPortException ex)
			{
				sendingError = true;
				JOptionPane.showMessageDialog(null, "COM Port error !\r\n" + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
			catch (Exception ex)
			{
				sendingError = true;
				JOptionPane.showMessageDialog(null, "Error detected !\r\n" + ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		return cmdResponse;
	}
	
	/**
	 * Use this method to find a COM port.
	 * 
	 * @param cmd The command to send to a COM port.
	 * @return If the correct response is received we know that we are on the correct COM port.
	 * @throws Exception If serialPort==null, cmd==null it throws this exception
	 */
	public CommandResponse findComPort(Command cmd) throws Exception
	{
		CommandResponse response = null;
		
		if(serialPort == null) {
			throw new Exception("Please select a COM port !");
		}
		
		try
		{
			// Params are re-applied before each probe. Errors propagate, and sendingError is
			// neither read nor set, so the caller can try the next port.
			setSerialPortParams();
			
			serialPort.writeBytes(cmd.getTxBuffer());
			// The 2000 ms timeout is shorter than sendCommand's 3000 ms, so probing an
			// unresponsive port fails sooner.
			byte[] readbuffer = serialPort.readBytes(cmd.getRxBuffer().length, 2000);
			cmd.setRxBuffer(readbuffer);
			response = cmd.getCommandResponse();
		}
		catch (Exception ex)
		{
			throw ex;
		}
		
		return response;
	}
	
	/**
	 * Set serial port baud rate, data bits, stop bits, parity
	 * @throws SerialPortException If the parameters could not be set
	 */
	private void setSerialPortParams() throws SerialPortException
	{
		// 38400 baud, 8 data bits, 1 stop bit, no parity (0).
		serialPort.setParams(38400, 8, 1, 0);
	}
	
	/**
	 * Returns the name of the current COM port in use.
	 * @return The name of the current COM port or empty string
	 */
	public String getSerialPortName()
	{
		return serialPortName;
	}
	
	/**
	 * Returns an array with the existing COM ports.
	 * @return An array with the existing COM ports (example: COM5, COM6,...)
	 */
	public String[] getSerialPorts()
	{
		return SerialPortList.getPortNames();
	}
	
	/**
	 * Sets the name of the new COM port (example: "COM3")
	 */
	public void setSerialPort(String portName)
	{
		serialPortName = portName;
		sendingError = false;
	}
	
	/**
	 * Returns true, if a sending error occured.
	 */
	public boolean hasSendingError()
	{
		return sendingError;
	}
	
	/**
	 * Returns true, if the serial port was configured without errors.
	 */
	public boolean isSerialPortConfigured()
	{
		if((!"".equals(serialPortName)) && (sendingError != true))
			return true;
		
		return false;
	}
}
