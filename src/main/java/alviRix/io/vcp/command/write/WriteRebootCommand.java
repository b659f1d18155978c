package alviRix.io.vcp.command.write;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;

/**
 * Commande de redémarrage de la harpe. 
 * 
 */
public class WriteRebootCommand extends Command
{
  /** 
   *  Constructeur de la classe WriteRebootCommand.
   *  
   */
  public WriteRebootCommand()
  {
    responseSize = 8;   
    numeroDeTrame = 1;  // 1 seul trame
    commande = 0x05;
    txData = new byte[1];
    // The payload is fixed at the single byte 0x01 set here. setCommandParameter ignores its
    // argument, so nothing overwrites it.
    txData[0]=0x01;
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
  }
}
