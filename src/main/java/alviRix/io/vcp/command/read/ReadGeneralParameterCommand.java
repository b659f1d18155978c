/*
 * Decodes the 35-byte reply to command 0x01 into a General object holding several values. These
 * are five remote-switch indices, a beam position, three laser-modulation flags taken from bits of
 * one byte, and five on/off MIDI and system flags. The request has no payload, so getTxData
 * returns the txData that the constructor sets to null, and setCommandParameter ignores its
 * argument.
 */
package alviRix.io.vcp.command.read;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.General;

/**
 *  
 *         cette commande permet de récuperer les informations particulière a 2
 *         chose en particulier, les remoteSwitch et les autres paramètres
 *         générales.
 * 
 */
public class ReadGeneralParameterCommand extends Command {

	public ReadGeneralParameterCommand() {
		responseSize = 35;
		numeroDeTrame = 1;
		commande = 0x01;
		txData = null;
	}

	/**
	 * rxBuffer is read without a null check and must hold at least 33 bytes. Bytes are read as
	 * signed values, so a raw 0xC8 becomes -56 in the int fields.
	 */
	@Override
	public CommandResponse getCommandResponse() {
		// ////////////////////////// System //////////////////////////////

		int remoteSwitchBlueIndex = rxBuffer[21];
		int remoteSwitchWhiteIndex = rxBuffer[22];
		int remoteSwitchRedIndex = rxBuffer[23];
		int remoteSwitchGreenIndex = rxBuffer[24];
		int remoteSwitchPedalIndex = rxBuffer[25];

		int beamPosition = rxBuffer[26];
		// Byte 27 is a bit mask: 0x01 is red, 0x02 is green and 0x04 is blue. For example, 0x05
		// gives red and blue true and green false.
		boolean laserModulationRed = decodeLaserModulation(rxBuffer[27], (byte) 0x01);
		boolean laserModulationGreen = decodeLaserModulation(rxBuffer[27], (byte) 0x02);
		boolean laserModulationBlue = decodeLaserModulation(rxBuffer[27], (byte) 0x04);

		// Each flag is true only when its byte is exactly 1, so 2 or 0xFF decode as false.
		boolean midiThru = decodeBooleanValue(rxBuffer[28]);
		boolean midiSysEx = decodeBooleanValue(rxBuffer[29]);
		boolean midiProgramChange = decodeBooleanValue(rxBuffer[30]);
		boolean systemBeep = decodeBooleanValue(rxBuffer[31]);

		boolean systemNotesDefines = decodeBooleanValue(rxBuffer[32]);

		General generalParameters = new General();
		generalParameters.setRemoteSwitchBlue(remoteSwitchBlueIndex);
		generalParameters.setRemoteSwitchWhite(remoteSwitchWhiteIndex);
		generalParameters.setRemoteSwitchRed(remoteSwitchRedIndex);
		generalParameters.setRemoteSwitchGreen(remoteSwitchGreenIndex);
		generalParameters.setRemoteSwitchPedal(remoteSwitchPedalIndex);

		generalParameters.setBeamsPosition(beamPosition);

		generalParameters.setLaserModulationRed(laserModulationRed);
		generalParameters.setLaserModulationBlue(laserModulationBlue);
		generalParameters.setLaserModulationGreen(laserModulationGreen);

		generalParameters.setMidiThru(midiThru);
		generalParameters.setMidiSysEx(midiSysEx);
		generalParameters.setMidiProgramChange(midiProgramChange);
		generalParameters.setSystemBeep(systemBeep);
		generalParameters.setSystemNotesDefines(systemNotesDefines);

		CommandResponse cmdResponse = new CommandResponse(generalParameters);
		super.checkCommandResponse(cmdResponse);
		return cmdResponse;
	}

	/**
	 * The read has no options, so the argument is ignored.
	 */
	@Override
	public void setCommandParameter(Object parameter) {

	}

	@Override
	public byte[] getTxData() {
		return txData;
	}

	/**
	 * @param color
	 * @param mask
	 * @return true si tous les bits du masque sont présents
	 */
	private boolean decodeLaserModulation(byte color, byte mask) {

		// The flag is true only when every bit of the mask is set. With the single-bit masks used
		// above, this means the bit is non-zero.
		byte result = (byte) (color & mask);

		if (result == mask)
			return true;

		return false;
	}

	/**
	 * @param value
	 * @return 1 =>true else false
	 */
	private boolean decodeBooleanValue(byte value) {
		// Only the value 1 counts; any other value, including negatives, gives false.
		if (value == 1)
			return true;

		return false;
	}
}
