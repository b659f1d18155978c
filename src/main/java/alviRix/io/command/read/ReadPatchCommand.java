/*
 * Requests one patch by zero-based index and rebuilds a Patch from the 584-byte reply. The payload
 * is the patch type marker followed by the index. The reply holds the enabled flag, name, bank,
 * beam count, one 26-byte block per beam from offset 30, and patch-wide settings from offset 550.
 * Note-type beams decode into MIDI notes, and pattern-type beams decode into groove-box part
 * buttons that also update the patch's groove-box configuration.
 */
package alviRix.io.command.read;

import java.util.ArrayList;

import alviRix.Constantes;
import alviRix.io.MidiCodeNoteMapper;
import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;

public class ReadPatchCommand extends Command {

	private int numeroPatch;

	public ReadPatchCommand() {
		this.responseSize = 584;
		this.numeroDeTrame = 1;
		this.commande = READ_PATCH_COMMAND;
		this.numeroPatch = 0;
		this.txData = new byte[2];
	}

	@Override
	public byte[] getTxData() {
		txData[0] = PATCH_TYPE_2;
		txData[1] = (byte) numeroPatch;
		return txData;
	}

	@Override
	public CommandResponse getCommandResponse() {
		Patch patch = new Patch();
		// For a disabled patch only its number and enabled flag are set, and nothing else is
		// decoded.
		boolean isEnabled = rxBuffer[7] == 0x01;
		patch.setNumero(numeroPatch + 1);
		patch.setEnabled(isEnabled);
		if (isEnabled) {
			String name = new String(rxBuffer, 8, 13);
			patch.setName(name.trim());
			patch.setBank(decodeBank(rxBuffer));
			int numberOfLaserBeams = getIntFromUByte(rxBuffer[29]);
			patch.setNumberOfLaserBeams(numberOfLaserBeams);
			// The type is read before the beam loop because the groove-box configuration must
			// exist before decodePatternPart writes part states into it.
			int patchType = rxBuffer[550];
			if (patchType == Constantes.PATCH_TYPE.PATTERN) {
				patch.addGrooveBoxConfiguration();
			}
			for (int i = 0; i < numberOfLaserBeams; i++) {
				// Relies on setNumberOfLaserBeams having made at least numberOfLaserBeams entries
				// available here.
				LaserBeam laserBeam = patch.getLaserBeams().get(i);
				// Beam i's block starts at 30 + 26*i. For beam 2, colour-on is at 82, colour-off
				// at 83, the byte count at 84 and its data starts at 85.
				int colorOn = rxBuffer[30 + i * 26];
				int colorOff = rxBuffer[31 + i * 26];
				int numOctetOn = rxBuffer[32 + i * 26];
				int midiCodeOnPosition = 33 + i * 26;
				if (colorOn != Constantes.COLOR_TYPE.NONE && colorOff != Constantes.COLOR_TYPE.NONE) {
					laserBeam.setColorsRgbOn(colorOn);
					laserBeam.setColorsRgbOff(colorOff);
					if (patchType == Constantes.PATCH_TYPE.NOTE) {
						laserBeam.setButtonsOrMusicNotes(decodeMidiNotes(rxBuffer, midiCodeOnPosition, numOctetOn));
					} else if (patchType == Constantes.PATCH_TYPE.PATTERN) {
						laserBeam.setButtonsOrMusicNotes(decodePatternPart(rxBuffer, midiCodeOnPosition, numOctetOn,
								patch.getGrooveBoxConfiguration()));
					}
				} else {
					laserBeam.setActivated(false);
				}
			}
			patch.setType(patchType);
			patch.setOpenMode(rxBuffer[551]);
			patch.setCloseMode(rxBuffer[552]);
			patch.setHandHeightDetection(rxBuffer[553]);
			patch.setMidiChannel(getIntFromUByte(rxBuffer[554]));
			patch.setVelocityScalingOn(rxBuffer[555]);
			patch.setVelocityScalingOff(rxBuffer[556]);
			patch.setSpanBeams(getIntFromUByte(rxBuffer[557]));
		}
		CommandResponse cmdResponse = new CommandResponse(patch);
		super.checkCommandResponse(cmdResponse);
		return cmdResponse;
	}

	@Override
	public void setCommandParameter(Object parameter) {
		this.numeroPatch = (Integer) parameter;
	}

	private int getIntFromUByte(byte data) {
		return (int) (data & 0xFF);
	}

	private ArrayList<MusicNote> decodeMidiNotes(byte[] rxBuffer, int pos, int numOctet) {
		ArrayList<MusicNote> notes = new ArrayList<MusicNote>();
		MusicNote musicNote = null;
		// Takes (numOctet-1)/2 note pairs after a leading byte at pos. With numOctet 5, the codes
		// are at pos+1 and pos+3, the on-velocities at pos+2 and pos+4, and the off-velocities 12
		// bytes further on, at pos+14 and pos+16.
		for (int i = 0; i < (numOctet - 1) / 2; i++) {
			int midiCode = getIntFromUByte(rxBuffer[pos + 1 + 2 * i]);
			musicNote = MidiCodeNoteMapper.getMusicNoteFromMidiCode(midiCode);
			byte velocityOn = (byte) (rxBuffer[pos + 2 + 2 * i] & 0xFF);
			byte velocityOff = (byte) (rxBuffer[pos + 2 + 2 * i + 12] & 0xFF);
			musicNote.setVelocityOn(velocityOn);
			musicNote.setVelocityOff(velocityOff);
			notes.add(musicNote);
		}
		return notes;
	}

	private ArrayList<MusicNote> decodePatternPart(byte[] rxBuffer, int pos, int numOctet,
			GrooveBoxConfiguration gbConfig) {
		ArrayList<MusicNote> activatedButtons = new ArrayList<MusicNote>();
		if (numOctet > 0) {
			// The low nibble of the first byte is the zero-based part, so 0x13 gives part 3, which
			// is labelled and stored as 4.
			int partNumber = rxBuffer[pos] & 0x0F;
			int partState = getIntFromUByte(rxBuffer[pos + 2]);
			try {
				activatedButtons.add(new MusicNote(Integer.toString(partNumber + 1)));
				// State 0 means blinking and any other value means steady on. An exception from
				// either call is discarded.
				if (partState == 0x00) {
					gbConfig.setPartState(partNumber + 1, Constantes.PART_STATE.ON_BLINK);
				} else {
					gbConfig.setPartState(partNumber + 1, Constantes.PART_STATE.ON);
				}
			} catch (Exception e) {
			}
		}
		return activatedButtons;
	}

	private String decodeBank(byte[] buffer) {
		String output = "";
		// Formats bytes 21 to 28 as unsigned hex pairs grouped three, three and two, for example
		// 01 02 03/04 05 06/07 08, in upper case.
		output += String.format("%02x ", buffer[21]);
		output += String.format("%02x ", buffer[22]);
		output += String.format("%02x/", buffer[23]);
		output += String.format("%02x ", buffer[24]);
		output += String.format("%02x ", buffer[25]);
		output += String.format("%02x/", buffer[26]);
		output += String.format("%02x ", buffer[27]);
		output += String.format("%02x", buffer[28]);
		return output.toUpperCase();
	}
}
