package alviRix.io.vcp.command.write;

import java.util.ArrayList;
import java.util.Arrays;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

/**
 * Commande d'écriture d'une playlist. 
 * 
 */
public class WritePlayListCommand extends Command
{
  /** 
   *  Constructeur de la classe WritePlayListCommand.
   *  
   */
  public WritePlayListCommand()
  {
    responseSize = 8;   
    numeroDeTrame = 1;  // 1 seul trame
    // This uses the same command code as a patch write. Byte 0 set to 2 marks the element as a
    // playlist.
    commande = 0x04;
    // 19 header and name bytes plus 58 three-byte entries gives 193.
    txData = new byte[193];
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
    PlayList playList = (PlayList)parameter;

    // Type d'élément 1 = identifiant de patch, 2 = identifiant de playlist
    txData[0] = 0x02;
    
    // Le numéro de la playlist
    txData[1] = (byte)(playList.getNumero()-1);
    
    // Est activé ou non
    txData[2] = encodeBooleanValue(playList.isEnable());    
    
    // Si la playlist est activée
    if (playList.isEnable() == true)
    {
      // Le nom
      // Efface le nom
      Arrays.fill(txData, 3, 19, (byte)32);
            
      // Réécrit le nom
      String name = playList.getName();
      // Bytes 3 to 18 were space-filled first, so up to 16 characters fit and shorter names end
      // space-padded.
      byte[] nameArray = name.getBytes();
      for (int i = 0; i < name.length(); i++)
      {
        txData[3+i] = nameArray[i];
      }
    
      // Les patchs de la playlist
      PlayListElement playListElement;  
      ArrayList<PlayListElement> playListElements = playList.getPlayListElements();
      // Entry i sits at 19+3i and holds open mode, patch number and close mode. The patch number
      // is sent as getNumero() unchanged, while byte 1 sends the playlist number minus one.
      for (int i=0; i<playListElements.size(); i++)
      {
        playListElement = playListElements.get(i);
        txData[19+i*3] = (byte)playListElement.getOpenMode();
        txData[20+i*3] = (byte)playListElement.getPatch().getNumero();
        txData[21+i*3] = (byte)playListElement.getCloseMode(); 
      }
    }
  }
}
