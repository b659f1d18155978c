package alviRix.io.vcp.command.write;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;

/**
 * Commande VCP d'écriture d'une page de 256 octets.
 * 
 */
public class Write256BytesPageCommand extends Command
{ 
  private int numeroPage;  
  
  /**
   * Constructeur.
   */
  public Write256BytesPageCommand()
  { 
    responseSize = 8;   
    numeroDeTrame = 1;    // 1 seul trame
    // The payload is a 3-byte page address followed by 256 data bytes, hence 259 bytes.
    commande = (byte)0xF1; 
    txData = new byte[259];
    numeroPage = 0;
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
  
  public void setNumeroPage(int value)
  {
    numeroPage = value;
  }
  
  /**
   * Encode les paramètres de la commande sous forme de tableau d'octets.
   * 
   * @param Object paramètres de la commande
   */
  public void setCommandParameter(Object parameter)
  {
    byte[] packet = (byte[])parameter;  
      
    // Byte address of the page. Page 3 gives 768, which is sent big-endian as 0x00 0x03 0x00.
    int page = 256 * numeroPage;  
    
    txData[0] = (byte)(page >> 16);
    txData[1] = (byte)(page >> 8);
    txData[2] = (byte)(page);
  
    // The packet must hold at most 256 bytes. A shorter packet leaves the bytes after it as the
    // previous call wrote them.
    for (int i = 0; i < packet.length; i++)
    {
      txData[i + 3] = packet[i];
    }  
  }  
}
