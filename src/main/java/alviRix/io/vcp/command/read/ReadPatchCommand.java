package alviRix.io.vcp.command.read;

import java.util.ArrayList;

import alviRix.Constantes;
import alviRix.io.midi.MidiCodeNoteMapper;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;

/**
 * Cette classe permet de travailler spécifiquement avec les paramètres des
 * patch.
 * 
 */
public class ReadPatchCommand extends Command {

	/**
	 * This is zero-based; the decoded patch is numbered numeroPatch + 1.
	 */
	private int numeroPatch;

	public ReadPatchCommand() {
		responseSize = 584;
		numeroDeTrame = 1;
		commande = 0x03;
		numeroPatch = 0;
		txData = new byte[2];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#getTxData()
	 */
	@Override
	public byte[] getTxData() {
		// The first payload byte 0x01 selects a patch. ReadPlayListCommand sends the same command
		// 0x03 with 0x02.
		txData[0] = (byte) 0x01;
		// Only the low 8 bits are sent, so 256 would go out as 0.
		txData[1] = (byte) numeroPatch;

		return txData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#getCommandResponse()
	 */
	@Override
	public CommandResponse getCommandResponse() {

		Patch patch = new Patch();

		// When byte 7 is not 1, only the number and the enabled flag are set on the patch.
		boolean isEnabled = rxBuffer[7] == 1;
		patch.setNumero(numeroPatch + 1);
		patch.setEnabled(isEnabled);

		if (isEnabled) {

			// ******************** Patch name ********************

			String name = new String(rxBuffer, 8, 13);
			// The name is the 13 bytes at offsets 8 to 20, with padding trimmed.
			patch.setName(name.trim());


			// ******************** Bank => "xx xx xx/xx xx xx/xx xx" ********************
			
			patch.setBank(decodeBank(rxBuffer));

			// ******************** patch fabric ********************

			int numberOfLaserBeams = getIntFromUByte(rxBuffer[29]);
			// The count is read unsigned. getLaserBeams() must already hold at least this many
			// entries.
			patch.setNumberOfLaserBeams(numberOfLaserBeams);

			// The type is read before the beam loop because it decides how each beam's codes are
			// decoded. The groove box configuration must exist before decodePatternPart uses it.
			int patchType = rxBuffer[550];
			if(patchType == Constantes.PATCH_TYPE.PATTERN){
				patch.addGrooveBoxConfiguration();
			}
				
			// chaque faisceau occupe 26 octets à partir de l'octet 30 :
			// colorOn, colorOff, nombre d'octets, puis les codes midi.

			for (int i = 0; i < numberOfLaserBeams; i++) {

				LaserBeam laserBeam = patch.getLaserBeams().get(i);

				// Beam i starts at 30 + 26*i. For example, beam 2 has colorOn at 82, colorOff at
				// 83, the count at 84 and codes from 85.
				int colorOn = rxBuffer[30 + i * 26];
				int colorOff = rxBuffer[31 + i * 26];

				int numOctetOn = rxBuffer[32 + i * 26];
				int midiCodeOnPosition = 33 + i * 26;

				// A beam with either colour set to NONE is only deactivated. For types other than
				// NOTE or PATTERN, colours are set but no notes are.
				if (colorOn != Constantes.COLOR_TYPE.NONE && colorOff != Constantes.COLOR_TYPE.NONE) {
					
					//Set color
					laserBeam.setColorsRgbOn(colorOn);
					laserBeam.setColorsRgbOff(colorOff);
					
					//SetMusicNotes
					if(patchType == Constantes.PATCH_TYPE.NOTE){
						// in case of "note" Patch 
						laserBeam.setButtonsOrMusicNotes(decodeMidiNotes(rxBuffer, midiCodeOnPosition, numOctetOn));
					} else if(patchType == Constantes.PATCH_TYPE.PATTERN){
						// in case of "pattern" Patch
						laserBeam.setButtonsOrMusicNotes(decodePatternPart(rxBuffer, midiCodeOnPosition, numOctetOn, patch.getGrooveBoxConfiguration()));
					}
					
				} else {
					//this laser beam was desactivated.
					laserBeam.setActivated(false);
				}			

			}

			patch.setType(patchType);
			// Twenty 26-byte beam slots end at byte 549, so the trailer fields start at 550.
			patch.setOpenMode(rxBuffer[551]);
			patch.setCloseMode(rxBuffer[552]);
			patch.setHandHeightDetection(rxBuffer[553]);
			patch.setMidiOutputChannel(getIntFromUByte(rxBuffer[554]));

			patch.setVelocityScalingOn(rxBuffer[555]);
			patch.setVelocityScalingOff(rxBuffer[556]);
			patch.setSpanBeams(getIntFromUByte(rxBuffer[557]));

			patch.setMidiInputChannel(getIntFromUByte(rxBuffer[558]));
			patch.setVisualStyle(getIntFromUByte(rxBuffer[559]));
			patch.setVisualTrigger(getIntFromUByte(rxBuffer[560]));

		}

		CommandResponse cmdResponse = new CommandResponse(patch);
		super.checkCommandResponse(cmdResponse);
		return cmdResponse;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#setCommandParameter(java
	 * .lang.Object)
	 */
	@Override
	public void setCommandParameter(Object parameter) {
		// The parameter must be an Integer and is a zero-based patch index.
		numeroPatch = ((Integer) parameter).intValue();
	}
	
	/**
	 * Cette fonction sert à transformer un Byte en UByte, contenu dans un int
	 * @param data
	 * @return Le UByte correspondant.
	 */
	private int getIntFromUByte(byte data){
		return (data & 0x000000FF);
	}
	
	/**
	 * Traduit le code midi en note.
	 * 
	 * @param rxBuffer
	 * @param pos 
	 * @param numOctet
	 * @return les notes décodées
	 */
	private ArrayList<MusicNote> decodeMidiNotes(byte[] rxBuffer, int pos, int numOctet) {
		ArrayList<MusicNote> notes = new ArrayList<MusicNote>();
		MusicNote musicNote = null;

		// This gives (numOctet - 1) / 2 notes, so 9 gives 4, and 0 or 1 gives none. With pos 33,
		// note 0 has its code at 34, velocity on at 35 and velocity off at 47.
		for (int i = 0; i < ((numOctet -1)/2); i++) {
			int midiCode = getIntFromUByte(rxBuffer[pos +1+ 2*i]);
			musicNote = MidiCodeNoteMapper.getMusicNoteFromMidiCode(midiCode);
			
			byte velocityOn = (byte) (rxBuffer[pos + 2 + 2*i] & 0xFF); 
			byte velocityOff = (byte) (rxBuffer[pos + 2 + 2*i + 12] & 0xFF);
						
			musicNote.setVelocityOn(velocityOn);
			musicNote.setVelocityOff(velocityOff);
			
			notes.add( musicNote);
		}
		
		return notes;

	}

	/**
	 * Defini le pattern en cours.
	 * @param gbConfig 
	 * @param rxBuffer
	 * @param pos 
	 * @param numOctet
	 * @return les boutons activés
	 */
	private ArrayList<MusicNote> decodePatternPart(byte[] rxBuffer, int pos, int numOctet, GrooveBoxConfiguration gbConfig) {
			
		ArrayList<MusicNote> activatedButtons = new ArrayList<MusicNote>();
		
		// A count of zero or less yields an empty list and leaves gbConfig untouched.
		if (numOctet > 0) {
			// The part number 0 to 15 is reported as button 1 to 16. State 0 means ON_BLINK; any
			// other value means ON.
			int partNumber = rxBuffer[pos] & 0x0F; //only low nibble
			//rxBuffer[pos+1] is ignored
			int partState = getIntFromUByte(rxBuffer[pos+2]);
			
			// Any exception is swallowed here. If it is thrown after the add, the button stays in
			// the list without a part state.
			try {
				activatedButtons.add(new MusicNote(Integer.toString(partNumber+1)));
				
				if(partState == 0){
					gbConfig.setPartState(partNumber+1, Constantes.PART_STATE.ON_BLINK);
				} else {
					gbConfig.setPartState(partNumber+1, Constantes.PART_STATE.ON);
				}
			
			} catch (Exception e) {
				//not covered case
			}
			
		}
		return activatedButtons;

	}

	private String decodeBank(byte[] buffer) {

		String output = "";
		
		// Bytes 21 to 28 form "xx xx xx/xx xx xx/xx xx". %02x prints a negative byte unsigned, so
		// -1 becomes "ff", then "FF".
		output += String.format("%02x ",buffer[21]);
		output += String.format("%02x ",buffer[22]);
		output += String.format("%02x/",buffer[23]);
		output += String.format("%02x ",buffer[24]);
		output += String.format("%02x ",buffer[25]);
		output += String.format("%02x/",buffer[26]);
		output += String.format("%02x ",buffer[27]);
		output += String.format("%02x",buffer[28]);
		
		return output.toUpperCase();
	}

}
