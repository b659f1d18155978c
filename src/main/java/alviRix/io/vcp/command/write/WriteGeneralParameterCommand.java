package alviRix.io.vcp.command.write;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.General;

/**
 * Commande d'écriture de paramètres généraux. 
 * 
 */
public class WriteGeneralParameterCommand extends Command
{
  /** 
   *  Constructeur de la classe WriteGeneralParameterCommand.
   *  
   */
  public WriteGeneralParameterCommand()
  {
    responseSize = 8;   
    numeroDeTrame = 1;  // 1 seul trame
    commande = 0x02;
    // Bytes 0 to 15 are never written here and stay zero. Only bytes 16 to 27 carry settings.
    txData = new byte[28];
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
    General generalParameters = (General)parameter;
    
    // Each int value keeps only its low 8 bits when stored.
    txData[16] = (byte)generalParameters.getRemoteSwitchBlue();
    txData[17] = (byte)generalParameters.getRemoteSwitchWhite();
    txData[18] = (byte)generalParameters.getRemoteSwitchRed();
    txData[19] = (byte)generalParameters.getRemoteSwitchGreen();
    txData[20] = (byte)generalParameters.getRemoteSwitchPedal();    
    txData[21] = (byte)generalParameters.getBeamsPosition();    
    
    // The arguments follow the helper's red, blue, green parameter order, not the bit order.
    txData[22] = encodeLaserModulation(generalParameters.isLaserModulationRed(), generalParameters.isLaserModulationBlue(), generalParameters.isLaserModulationGreen());  
    
    txData[23] = encodeBooleanValue(generalParameters.isMidiThru());
    txData[24] = encodeBooleanValue(generalParameters.isMidiSysEx());
    txData[25] = encodeBooleanValue(generalParameters.isMidiProgramChange());
    txData[26] = encodeBooleanValue(generalParameters.isSystemBeep());
    txData[27] = encodeBooleanValue(generalParameters.isSystemNotesDefines());
  }
  
  /**
   * Encode la configuration de modulpation laser dans un octet.
   * 
   * @param laserModulationRed Modulation sur le laser rouge
   * @param laserModulationBlue Modulation sur le laser bleu
   * @param laserModulationGreen Modulation sur le laser vert
   * @return Octet représentant la configuration de modulation laser 
   */
  private byte encodeLaserModulation(boolean laserModulationRed, boolean laserModulationBlue, boolean laserModulationGreen)
  {
    // The upper five bits are always set. Red is bit 0, green bit 1 and blue bit 2. Red and blue
    // on gives 0xF8 | 0x01 | 0x04 = 0xFD.
    int laserModulation = 0xF8;
  
    if (laserModulationRed == true)
      laserModulation = laserModulation | 0x01;
    
    if (laserModulationGreen == true)
      laserModulation = laserModulation | 0x02;
    
    if (laserModulationBlue == true)
      laserModulation = laserModulation | 0x04;
    
    return (byte)laserModulation;
  }  
}
