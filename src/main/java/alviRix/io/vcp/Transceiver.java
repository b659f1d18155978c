package alviRix.io.vcp;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;
import jssc.SerialPortTimeoutException;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.ui.components.LhrcStatusBar;
import alviRix.ui.dialog.LHConfigHelpDialog;
import alviRix.ui.dialog.MessageDialog;

/**
 * Single shared link to the board. setStatusBar must be called before opening or sending, because
 * those paths update the status bar without a null check.
 */
public class Transceiver
{
	public static Transceiver Instance = new Transceiver();
	
	/** Gestionnaire de port COM */
	private SerialPort	serialPort = null;

	/** Nom du port COM utilis/ */
	private String		serialPortName = "";
	
	/** Indicateur d'erreur d'´mission */
	private boolean sendingError = false;
	
	private LhrcStatusBar statusBar;

	private Transceiver()
	{
	}
	
	/**
	 * Ouverture du port s.rie configur.
	 * 
	 * @return true si le port a ´t´ ouvert, false sinon.
	 */
	public boolean openSerialPort()
	{
		boolean isOpened = false;
		// Opening always clears the latched error, so a new attempt can send again.
		sendingError = false;
		
		if (serialPortName == "")
		{
			MessageDialog.showError("Please select a COM port !");
			sendingError = true;
		}
		else
		{
			try
			{
				serialPort = new SerialPort(serialPortName);
				serialPort.openPort();
				statusBar.setConnectionState(true);
				setSerialPortParams();
				isOpened = true;
			}
			catch (Exception ex)
			{
				// A failed open also forgets the port name, so isSerialPortConfigured stays false
				// until a port is chosen again.
				serialPort = null;
				serialPortName = "";
				
				MessageDialog.showError(ex.toString());
			}
		}
		
		return isOpened;
	}

	/**
	 * Fermeture du port s.rie configur.
	 */
	public void closeSerialPort()
	{
		try
		{
			if (serialPort != null)
			{
				serialPort.closePort();
				statusBar.setConnectionState(false);
			}
		}
		catch (Exception ex)
		{
			MessageDialog.showError(ex.toString());
		}
		
		// Cleared even when closePort throws, so isOpened reports false after any close attempt.
		serialPort = null;
	}

	/**
	 * Accesseur de l'´tat d'ouverture ou non du port
	 * s.rie.
	 * 
	 * @return true si le port est ouvert, false sinon.
	 */
	public boolean isOpened()
	{
		return serialPort != null;
	}

	/**
	 * Envoie une commande sur le port et lit la
	 * r´ponse.
	 * 
	 * @param command Commande „ envoyer
	 * @return R´ponse associ´e „ la commande ou null en cas de non r´ception de r´ponse.
	 */
	public CommandResponse sendCommand(Command command)
	{
		CommandResponse cmdResponse = null;
		
		// Once an exchange fails, sendingError stays set. Every later call then returns null
		// without touching the port, until setSerialPort or openSerialPort clears it.
		if (serialPort != null && !this.sendingError)
		{
			try
			{
				statusBar.setTxState(true);
				serialPort.writeBytes(command.getTxBuffer());	
				statusBar.setTxState(false);
				statusBar.setRxState(true);
				// Waits up to 3000 ms for exactly the expected response length. Fewer bytes raise
				// the timeout handled below.
				byte[] readbuffer = serialPort.readBytes(command.getRxBuffer().length, 3000);
                statusBar.setRxState(false);
                
	            command.setRxBuffer(readbuffer);
	            cmdResponse = command.getCommandResponse();
			}
            catch (SerialPortTimeoutException ex)
            {
            	// A timeout shows the configuration help dialog, then closes the port like the
            	// other failures.
            	sendingError = true;
            	
            	LHConfigHelpDialog dlg = new LHConfigHelpDialog();
            	dlg.setVisible(true);
            	dlg = null;
            	
    			statusBar.setTxState(false);
    			statusBar.setRxState(false);
    			this.closeSerialPort();
            }
            catch (SerialPortException ex)
			{
            	sendingError = true;
            	
    			statusBar.setTxState(false);
    			statusBar.setRxState(false);
    			this.closeSerialPort();
    			MessageDialog.showError("COM Port error !\r\n" + ex.toString());
			}
            catch (Exception ex)
            {
            	sendingError = true;
            	
    			statusBar.setTxState(false);
    			statusBar.setRxState(false);
    			this.closeSerialPort();
    			MessageDialog.showError("Error detected !\r\n" + ex.toString());
            }
		}
		
		return cmdResponse;
	}
	
	
	/**
	 * Utilis´ pour la recherche du port COM de la carte Harpe.
	 * 
	 * @param cmd Commande standard pour la recherche du port COM.
	 * @return Objet de r´ponse correspondant „ la commande.
	 * 
	 * @throws Exception L'erreur remont´e si aucun port ne convient.
	 */
	public CommandResponse findComPort(Command cmd) throws Exception
	{
		// Probes a port that is already open. Unlike sendCommand, it neither latches sendingError
		// nor closes the port, and it rethrows so the caller can try another port.
		CommandResponse response = null;
		
		if (serialPort == null)
		{
			throw new Exception("Please select a COM port !");
		}

		try
		{
			setSerialPortParams();
			
			statusBar.setTxState(true);
			serialPort.writeBytes(cmd.getTxBuffer());	
			statusBar.setTxState(false);
			statusBar.setRxState(true);
			// Waits 2000 ms, less than sendCommand does.
			byte[] readbuffer = serialPort.readBytes(cmd.getRxBuffer().length, 2000);
            statusBar.setRxState(false);
            
            cmd.setRxBuffer(readbuffer);
            response = cmd.getCommandResponse();
		}
        catch (Exception ex)
        {
			statusBar.setRxState(false);
			throw ex;
        }
		
		return response;
	}

	
	private void setSerialPortParams() throws SerialPortException
	{
		// 38400 baud, 8 data bits, 1 stop bit, no parity.
		serialPort.setParams(38400, 8, 1, 0);
	}
	
	
	/**
	 * Accesseur du nom du port COM utilis/.
	 * 
	 * @return Nom du port COM utilis/.
	 */
	public String getSerialPortName()
	{
		return serialPortName;
	}

	public String[] getSerialPorts() {
		return SerialPortList.getPortNames();
	}

	/**
	 * D´finit le port COM „ utiliser et r´initialise
	 * l'indicateur d'erreur d'´mission.
	 * 
	 * @param portName Nom du port COM.
	 */
	public void setSerialPort(String portName)
	{
		serialPortName = portName;
		sendingError = false;
	}

	
	public boolean hasSendingError()
	{
		return sendingError;
	}
	
	
	public boolean isSerialPortConfigured()
	{
		// A selected port is not enough: a latched send error also makes this false.
		if (serialPortName == "" || sendingError)
		{
			return false;
		}
		return true;
	}
	
	
	public void setStatusBar(LhrcStatusBar bar)
	{
		statusBar = bar;
	}

}
