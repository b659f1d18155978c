package alviRix.io.vcp.command.write;

import java.util.ArrayList;
import java.util.Arrays;

import alviRix.Constantes;
import alviRix.NumberFormatConverter;
import alviRix.io.midi.MidiCodeNoteMapper;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;

/**
 * Commande d'écriture d'un patch. 
 * 
 */
public class WritePatchCommand extends Command
{
  /** 
   *  Constructeur de la classe WritePatchCommand.
   *  
   */
  public WritePatchCommand()
  {
    responseSize = 8;   
    numeroDeTrame = 1;  // 1 seul trame
    commande = 0x04;
    // Layout: 3 header bytes, a 13-byte name, 8 bank bytes and the beam count. Twenty 26-byte beam
    // blocks follow from byte 25 to 544, then the patch settings from byte 545.
    txData = new byte[577];
  }
  
  /**
   * Retourne les données du message à envoyer via le port USB.
   */  
  public byte[] getTxData()
  {
    return txData;
  }
  
  /**
   * Retourne la réponse renvoyée par l'arduino lors de la réeption d'une
   * commande.
   */  
  public CommandResponse getCommandResponse()
  {
    CommandResponse cmdResponse = new CommandResponse(null);
    super.checkCommandResponse(cmdResponse);
    return cmdResponse;
  } 
  
  /**
   * Encode les paramètres de la commande sous forme de tableau d'octets.
   * 
   * @param Object paramètres de la commande
   */
  public void setCommandParameter(Object parameter)
  {
    // For a disabled patch only bytes 0 to 2 are written, and the rest keeps what the previous
    // call left. Numbers go 0-based on the wire, so patch 1 is sent as 0.
    Patch patch = (Patch)parameter;
    
    // Le type de patch
    int patchType = patch.getType();
    
    // Type d'élément 1 = identifiant de patch, 2 = identifiant de playlist
    txData[0] = 0x01;
    
    // Numéro
    txData[1] = (byte)(patch.getNumero()-1);
    
    // Est activé ou non
    txData[2] = encodeBooleanValue(patch.isEnabled());
    
    // Si le patch est activé
    if (patch.isEnabled() == true)
    {
      // Le nom
      // Efface le nom
      Arrays.fill(txData, 3, 16, (byte)32);
            
      // Réécrit le nom
      String name = patch.getName();
      // Bytes 3 to 15 were first filled with spaces, so a shorter name ends space-padded. At most
      // 13 characters fit.
      byte[] nameArray = name.getBytes();
      for (int i = 0; i < name.length(); i++)
      {
        txData[3+i] = nameArray[i];
      }

      // Les paramètres MIDI
      encodeBank(txData,patch.getBank());     
      
      // Les faisceaux  
      ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();
      // Beam i occupies bytes 25+26i to 50+26i. These hold its two colours, then an on message
      // (length at 27, data 28 to 38) and an off message (length at 39, data 40 to 50).
      int nbLaser = laserBeams.size();
      // Nombre de faisceaux
      txData[24] = (byte)nbLaser;
      
      // Indpendamment du nombre de faisceaux et de notes, la structure de données est fixe
      // Les messages MIDI et le nombre de notes et de faisceaux seuls seront pris en comptes
      LaserBeam laserBeam;
      
      // Parcours tous les faisceaux
      for (int i = 0; i < nbLaser; i++)
      {
        laserBeam = laserBeams.get(i);
        
        // Si le faisceau n'est pas activé, il faut en fait laisser des paramètres par défaut        
        if (laserBeam.isActivated()== false)
        {
          // Couleur désactivée
          txData[25+(i*26)] = (byte)Constantes.COLOR_TYPE.NONE;
          // A disabled beam gets only its two colour bytes. Its message bytes keep their previous
          // content.
          txData[26+(i*26)] = (byte)Constantes.COLOR_TYPE.NONE;
        }
        
        // Faisceau normalement activé
        else
        {
          // Couleurs
          txData[25+(i*26)] = (byte)laserBeam.getColorsRgbOn();
          txData[26+(i*26)] = (byte)laserBeam.getColorsRgbOff();
          
          // Tableau de notes MIDI
          ArrayList<MusicNote> musicNotes = laserBeam.getButtonsOrMusicNotes();
          int nbMusicNotes = musicNotes.size();
          
          if (nbMusicNotes > 0)
          {         
            // Note patch : la première note en ON et en OFF à la même valeur
            if (patchType == Constantes.PATCH_TYPE.NOTE)
            {
              // Tableau de notes MIDI
              MusicNote musicNote;
              // The length counts the status byte plus one note/velocity pair per note, so 3 notes
              // give 7. The 11-byte slot holds at most 5 notes.
              txData[27+(i*26)] = (byte)(2*nbMusicNotes+1);  // Longueur SysEx : 2 octets par note + 1
              txData[28+(i*26)] = (byte)0x90;                // Note On
              txData[39+(i*26)] = (byte)(2*nbMusicNotes+1);  // Longueur SysEx : 2 octets par note + 1
              txData[40+(i*26)] = (byte)0x80;                // Note Off
              for (int j = 0; j < nbMusicNotes; j++)
              {
                musicNote = musicNotes.get(j);
                byte note = MidiCodeNoteMapper.getMidiCodeFromMusicNote(musicNote);
                txData[29+(i*26)+j*2] = note;
                txData[29+(i*26)+j*2+1] = musicNote.getVelocityOn();
                txData[41+(i*26)+j*2] = note;
                txData[41+(i*26)+j*2+1] = musicNote.getVelocityOff();    
              }
            }
            
            // Patch de type "pattern"
            else if (patchType == Constantes.PATCH_TYPE.PATTERN)
            {
              // Numéro de part assigné au faisceau
              int laserBeamPartNumber = Integer.valueOf(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName());
              // The part number comes from the first entry's note name, which must parse as an
              // integer or a NumberFormatException is thrown. Part 1 gives 0xB0 and part 16 gives
              // 0xBF.
              byte partNumber = (byte)((byte)(0xB0) + ((byte)(laserBeamPartNumber-1) & 0xFF));
              // If the groove box lookup throws, the part stays OFF and only the stack trace is
              // printed.
              int partState = Constantes.PART_STATE.OFF;             
              
              try
              {
                GrooveBoxConfiguration grooveBoxConfiguration = patch.getGrooveBoxConfiguration();
                partState = grooveBoxConfiguration.getPartState(laserBeamPartNumber);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
     
              byte hexPartState = (byte)((partState == Constantes.PART_STATE.ON) ? 0x7F : 0x00);
              txData[27+(i*26)] = (byte)3;                // Longueur du message : 3 octets
              txData[28+(i*26)] = partNumber;             // Control change 0xB0 + canal 0-F (soit B0 - BF)
              txData[29+(i*26)] = (byte)(0x58);           // Paramètre part on/off 
              txData[30+(i*26)] = hexPartState;           // Paramètre part on/off OFF (0x00) ou ON (0x7F)            

              // The off message always switches the part off, whatever partState was.
              txData[39+(i*26)] = (byte)3;                // Longueur du message : 3 octets
              txData[40+(i*26)] = partNumber;             // Control change 0xB0 + canal 0-F (soit B0 - BF)
              txData[41+(i*26)] = (byte)(0x58);           // Paramètre part on/off 
              txData[42+(i*26)] = (byte)0;                // Paramètre part on/off OFF (0x00) ou ON (0x7F)               
            }            
          }
        }
      }
      
      // Type de patch
      txData[545] = (byte)patchType;

      // Open/close mode
      txData[546] = (byte)patch.getOpenMode();
      txData[547] = (byte)patch.getCloseMode();
      
      // Hand height detection
      txData[548] = (byte)patch.getHandHeightDetection();
      
      // Midi output channel
      txData[549] = (byte)patch.getMidiOutputChannel();
      
      // Velocity
      txData[550] = (byte)(patch.getVelocityScalingOn() & 0xFF);
      // Only the low 8 bits are kept, so 200 becomes 0xC8.
      txData[551] = (byte)(patch.getVelocityScalingOff() & 0xFF);
      
      // Span Beams
      txData[552] = (byte)patch.getSpanBeams();
      
      // Midi input channel
      txData[553] = (byte)patch.getMidiInputChannel();
      
      // Visual style
      txData[554] = (byte)patch.getVisualStyle();
      
      // Visual NoteTrigger
      txData[555] = (byte)patch.getVisualTrigger();
    }  
  }
  
  /**
   * Encode la chaine contenant les messages MIDI de la banque
   * 
   * @param txData Le tableau d'octet à remplir
   * @param midiBank La chaine de caractère contenant les messages MIDI
   */  
  private void encodeBank(byte[] txData, String midiBank)
  {
    // Expects at least six space-separated tokens, with the third and fifth written as "a/b". The
    // eight values fill bytes 16 to 23 in order. Fewer tokens throw
    // ArrayIndexOutOfBoundsException.
    String[] midiArray = midiBank.split(" ");
    String[] midiSubArray2 = midiArray[2].split("/");
    String[] midiSubArray4 = midiArray[4].split("/");   
    txData[16] = (byte)NumberFormatConverter.stringToUnsignedByte(midiArray[0]);
    txData[17] = (byte)NumberFormatConverter.stringToUnsignedByte(midiArray[1]);
    txData[18] = (byte)NumberFormatConverter.stringToUnsignedByte(midiSubArray2[0]);
    txData[19] = (byte)NumberFormatConverter.stringToUnsignedByte(midiSubArray2[1]);
    txData[20] = (byte)NumberFormatConverter.stringToUnsignedByte(midiArray[3]);
    txData[21] = (byte)NumberFormatConverter.stringToUnsignedByte(midiSubArray4[0]);
    txData[22] = (byte)NumberFormatConverter.stringToUnsignedByte(midiSubArray4[1]);
    txData[23] = (byte)NumberFormatConverter.stringToUnsignedByte(midiArray[5]);
  }
}
