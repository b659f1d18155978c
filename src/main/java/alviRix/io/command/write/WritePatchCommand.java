/*
 * Serializes a Patch into the 577-byte payload of command 4, with 1 in byte 0. Bytes 3 to 15 hold
 * the space-padded name and 16 to 23 the bank from encodeBank. Byte 24 holds the beam count,
 * followed by one 26-byte block per beam from byte 25. Each block holds the on and off colours,
 * then two 12-byte sections, on then off, and each section is a length byte followed by MIDI
 * bytes.
 */
package alviRix.io.command.write;

import java.util.ArrayList;
import java.util.Arrays;

import alviRix.Constantes;
import alviRix.io.MidiCodeNoteMapper;
import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;

public class WritePatchCommand extends Command
{
	public WritePatchCommand()
	{
		responseSize = 9;
		numeroDeTrame = 1;
		commande = 4;

		txData = new byte[577];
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
		Patch patch = (Patch)parameter;
		int patchType = patch.getType();
		
		txData[0] = 1;
		// Patch numbers are stored zero-based, so patch 1 is sent as 0.
		txData[1] = (byte)(patch.getNumero() - 1);		
		txData[2] = encodeBooleanValue(patch.isEnabled());
		
		// A disabled patch writes only bytes 0 to 2, and the remaining bytes keep their earlier
		// contents.
		if(patch.isEnabled() == true)
		{
			//fill name with space character
			Arrays.fill(txData, 3, 3 + 13, (byte)0x20);
			//copy patch's name
			String name = patch.getName();
			// Names shorter than 13 bytes keep the trailing spaces filled above.
			byte[] nameArray = name.getBytes();
			for(int i = 0; i < name.length(); i++)
			{
				txData[3 + i] = nameArray[i];
			}
						
			encodeBank(txData, patch.getBank());
			
			ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();
			int nbLaser = laserBeams.size();
			// Beam i begins at byte 25 + 26*i, so the 520 bytes give room for 20 beams.
			txData[3 + 13 + 8] = (byte)nbLaser;
			
			for(int i = 0; i < nbLaser; i++)
			{
				LaserBeam laserBeam = laserBeams.get(i);
				
				if(! laserBeam.isActivated())
				{
					//set beams to black
					txData[3 + 13 + 8 + 1 + i * 26] = (byte)Constantes.COLOR_TYPE.NONE;
					txData[3 + 13 + 8 + 1 + 1 + i * 26] = (byte)Constantes.COLOR_TYPE.NONE;
				}
				else
				{
					//set color
					txData[3 + 13 + 8 + 1 + i * 26] = (byte)laserBeam.getColorsRgbOn();
					txData[3 + 13 + 8 + 1 + 1 + i * 26] = (byte)laserBeam.getColorsRgbOff();
					
					//set length
					ArrayList<MusicNote> musicNotes = laserBeam.getButtonsOrMusicNotes();
					// A beam with no notes gets only its colours, and its length and MIDI bytes
					// are left untouched.
					int nbMusicNotes = musicNotes.size();
					
					if(nbMusicNotes > 0)
					{
						// Note patches use the 0x90 note-on and 0x80 note-off status bytes. Each
						// length counts the status byte plus two bytes per note, so 3 notes give
						// 7.
						if(patchType == Constantes.PATCH_TYPE.NOTE)
						{
							//on:
							txData[3 + 13 + 8 + 1 + 1 + 1 + i * 26] = (byte)(nbMusicNotes * 2 + 1);
							
							//command
							txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + i * 26] = (byte)0x90;
							
							//off:
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + i * 26] = (byte)(nbMusicNotes * 2 + 1);

							//command
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + i * 26] = (byte)0x80;
							
							for(int j = 0; j < nbMusicNotes; j++)
							{
								//on:
								MusicNote musicNote = musicNotes.get(j);
								
								byte note = MidiCodeNoteMapper.getMidiCodeFromMusicNote(musicNote);
								// Note and velocity pairs follow the status byte. For beam 0, note
								// j lands at 29 + 2j in the on section and at 41 + 2j in the off
								// section.
								txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + 1 + i * 26 + j * 2] = note;
								txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + 1 + i * 26 + j * 2 + 1] = musicNote.getVelocityOn();
								
								//off:
								txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + 1 + i * 26 + j * 2] = note;
								txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + 1 + i * 26 + j * 2 + 1] = musicNote.getVelocityOff();
							}
						}
						else if(patchType == Constantes.PATCH_TYPE.PATTERN)
						{
							//get part number:
							int laserBeamPartNumber = Integer.valueOf(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName());
							
							//calculate command byte:
							byte partNumber = (byte)(0xb0 + (laserBeamPartNumber - 1) & 0xff);
							
							//get part state
							int partState = Constantes.PART_STATE.OFF;
							// If reading the groove box state throws, the state stays OFF, so the
							// value byte is 0. Only ON maps to 127.
							try
							{
								GrooveBoxConfiguration grooveBoxConfiguration = patch.getGrooveBoxConfiguration();
								partState = grooveBoxConfiguration.getPartState(laserBeamPartNumber);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
							byte hexPartState = (byte)(partState == Constantes.PART_STATE.ON ? 127 : 0);
							
							//on:
							txData[3 + 13 + 8 + 1 + 1 + 1 + i * 26] = 3;
							
							//command
							txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + i * 26] = (byte)(partNumber);
							// Each pattern section is 3 bytes: the status 0xb0 + part - 1 (part 3
							// gives 0xb2), the constant 88, then the part state value in the on
							// section and always 0 in the off section.
							txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + 1 + i * 26] = (byte)(88);
							txData[3 + 13 + 8 + 1 + 1 + 1 + 1 + 1 + 1 + i * 26] = hexPartState;
							
							//off:
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + i * 26] = 3;
							
							//command
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + i * 26] = (byte)(partNumber);
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + 1 + i * 26] = (byte)(88);
							txData[3 + 13 + 8 + 1 + 1 + 1 + 12 + 1 + 1 + 1 + i * 26] = 0;							
						}
					}
				}
			}
			
			//extra parameters
			txData[3 + 13 + 8 + 1 + 520] = (byte)patchType;
			// Extra parameters sit at fixed bytes 545 to 552 whatever the beam count, and bytes
			// 553 to 576 are not written here.
			txData[3 + 13 + 8 + 1 + 520 + 1] = (byte)patch.getOpenMode();
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1] = (byte)patch.getCloseMode();
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1 + 1] = (byte)patch.getHandHeightDetection();
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1 + 1 + 1] = (byte)patch.getMidiChannel();
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1 + 1 + 1 + 1] = (byte)(patch.getVelocityScalingOn() & 0xff);
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1 + 1 + 1 + 1 + 1] = (byte)(patch.getVelocityScalingOff() & 0xff);
			
			txData[3 + 13 + 8 + 1 + 520 + 1 + 1 + 1 + 1 + 1 + 1 + 1] = (byte)patch.getSpanBeams();
		}
	}
	
	private void encodeBank(byte txData[], String midiBank)
	{
		// The bank needs at least six space-separated hex fields, with fields 2 and 4 split on
		// '/'. Fewer fields or a missing slash throws ArrayIndexOutOfBoundsException. For example,
		// "1 2 3/4 5 6/7 8" fills bytes 16 to 23 with 1 to 8.
		String[] midiArray = midiBank.split(" ");
		String[] midiSubArray2 = midiArray[2].split("/");
		String[] midiSubArray4 = midiArray[4].split("/");
		
		txData[3 + 13] = stringToUnsignedByte(midiArray[0]);
		txData[3 + 13 + 1] = stringToUnsignedByte(midiArray[1]);
		
		txData[3 + 13 + 2] = stringToUnsignedByte(midiSubArray2[0]);
		txData[3 + 13 + 2 + 1] = stringToUnsignedByte(midiSubArray2[1]);

		txData[3 + 13 + 2 + 2] = stringToUnsignedByte(midiArray[3]);
		txData[3 + 13 + 2 + 2 + 1] = stringToUnsignedByte(midiSubArray4[0]);
		txData[3 + 13 + 2 + 2 + 2] = stringToUnsignedByte(midiSubArray4[1]);
		
		txData[3 + 13 + 2 + 2 + 3] = stringToUnsignedByte(midiArray[5]);
	}
	
	private byte stringToUnsignedByte(String value)
	{
		// Parses base 16, so "ff" gives 255, which is stored as byte -1. Non-hex text throws
		// NumberFormatException.
		int intValue = Integer.valueOf(value, 16);
		return (byte)(intValue & 0xff);
	}
}
