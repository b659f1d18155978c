/*
 * Reads the device's general settings with an empty payload and maps fixed offsets of the 35-byte
 * reply onto a General object. The flag bytes, the remote-switch indices and the beam position
 * each sit at their own offset, while byte 27 packs the three laser modulation flags as bits.
 * Unlike ReadCopyrightCommand, it reads rxBuffer without a null check, so setRxBuffer must be
 * called first.
 */
package alviRix.io.command.read;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.General;

public class ReadGeneralParameterCommand extends Command {

	public ReadGeneralParameterCommand() {
		this.responseSize = 35;
		this.numeroDeTrame = 1;
		this.commande = READ_GENERAL_PARAMETERS_COMMAND;
		this.txData = null;
	}

	@Override
	public CommandResponse getCommandResponse() {
		General generalParameters;
		boolean visualEffectDelayNote = decodeBooleanValue(rxBuffer[5]);
		boolean visualEffectStringNote = decodeBooleanValue(rxBuffer[6]);
		// These are read as signed bytes, so a stored value above 127 arrives negative.
		int remoteSwitchBlueIndex = rxBuffer[21];
		int remoteSwitchWhiteIndex = rxBuffer[22];
		int remoteSwitchRedIndex = rxBuffer[23];
		int remoteSwitchGreenIndex = rxBuffer[24];
		int remoteSwitchPedalIndex = rxBuffer[25];
		int beamPosition = rxBuffer[26];
		// The bit masks are 0x01 for red, 0x02 for green and 0x04 for blue, so a byte of 0x05
		// gives red and blue true and green false.
		boolean laserModulationRed = decodeLaserModulation(rxBuffer[27], (byte) 0x01);
		boolean laserModulationGreen = decodeLaserModulation(rxBuffer[27], (byte) 0x02);
		boolean laserModulationBlue = decodeLaserModulation(rxBuffer[27], (byte) 0x04);
		boolean midiThru = decodeBooleanValue(rxBuffer[28]);
		boolean midiSysEx = decodeBooleanValue(rxBuffer[29]);
		boolean midiProgramChange = decodeBooleanValue(rxBuffer[30]);
		boolean systemBeep = decodeBooleanValue(rxBuffer[31]);
		boolean systemNotesDefines = decodeBooleanValue(rxBuffer[32]);

		generalParameters = new General();
		generalParameters.setVisualEffectDelayNote(visualEffectDelayNote);
		generalParameters.setVisualEffectStringNote(visualEffectStringNote);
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

	@Override
	public void setCommandParameter(Object parameter) {

	}

	@Override
	public byte[] getTxData() {
		return txData;
	}

	/**
	 * The masked result must equal the whole mask, which for these single-bit masks is the same as
	 * testing that bit.
	 */
	private boolean decodeLaserModulation(byte color, byte mask) {
		byte result = (byte) (color & mask);
		if (result == mask) {
			return true;
		}
		return false;
	}

	private boolean decodeBooleanValue(byte value) {
		// Only exactly 1 counts as true; values such as 2 or 0xFF read as false.
		if (value == 1) {
			return true;
		}
		return false;
	}

}
