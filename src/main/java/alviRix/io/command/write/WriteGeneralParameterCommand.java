/*
 * Encodes a General settings object into the 28-byte payload of command 2: flags go through the
 * base class boolean encoder, numeric settings become single bytes, and the three laser modulation
 * flags become one bit mask. Call setCommandParameter before reading getTxData, because the
 * constructor leaves every byte zero.
 */
package alviRix.io.command.write;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.General;

public class WriteGeneralParameterCommand extends Command
{
	public WriteGeneralParameterCommand()
	{
		responseSize = 8;
		numeroDeTrame = 1;
		commande = 2;

		txData = new byte[28];
	}
	
	public byte[] getTxData()
	{
		return txData;
	}
	
	public CommandResponse getCommandResponse()
	{
		CommandResponse cmdResponse = new CommandResponse(null);
		
		super.checkCommandResponse(cmdResponse);
		
		return cmdResponse;
	}

	public void setCommandParameter(Object parameter)
	{
		General generalParameters = (General)parameter;
		
		// Bytes 2 to 15 are never written and keep their initial zero.
		txData[0] = encodeBooleanValue(generalParameters.isVisualEffectDelayNote());
		txData[1] = encodeBooleanValue(generalParameters.isVisualEffectStringNote());
		//reserved
		txData[16] = (byte)generalParameters.getRemoteSwitchBlue();
		txData[17] = (byte)generalParameters.getRemoteSwitchWhite();
		txData[18] = (byte)generalParameters.getRemoteSwitchRed();
		txData[19] = (byte)generalParameters.getRemoteSwitchGreen();
		txData[20] = (byte)generalParameters.getRemoteSwitchPedal();
		// The cast keeps only the low eight bits, so 300 would be sent as 44.
		txData[21] = (byte)generalParameters.getBeamsPosition();
		//laser modulation
		txData[22] = encodeLaserModulation(generalParameters.isLaserModulationRed(), generalParameters.isLaserModulationBlue(), generalParameters.isLaserModulationGreen());
		txData[23] = encodeBooleanValue(generalParameters.isMidiThru());
		txData[24] = encodeBooleanValue(generalParameters.isMidiSysEx());
		txData[25] = encodeBooleanValue(generalParameters.isMidiProgramChange());
		txData[26] = encodeBooleanValue(generalParameters.isSystemBeep());
		txData[27] = encodeBooleanValue(generalParameters.isSystemNotesDefines());
	}
	
	private byte encodeLaserModulation(boolean laserModulationRed, boolean laserModulationBlue, boolean laserModulationGreen)
	{
		// The upper five bits start set, and red, green and blue take bits 0, 1 and 2. With red
		// and blue on, the result is 0xf8|0x01|0x04 = 0xfd.
		int laserModulation = 0xf8;
		
		if(laserModulationRed) laserModulation |= 0x01;
		if(laserModulationGreen) laserModulation |= 0x02;
		if(laserModulationBlue) laserModulation |= 0x04;
		
		return (byte)laserModulation;
	}
}
