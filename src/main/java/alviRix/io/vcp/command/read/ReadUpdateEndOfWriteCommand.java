package alviRix.io.vcp.command.read;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;

/**
 * Cette classe sera utilisée en fin d'écriture d'une mise à jour.
 * 
 *
 */
public class ReadUpdateEndOfWriteCommand extends Command{
	
	public ReadUpdateEndOfWriteCommand(){
		responseSize = 8;
		numeroDeTrame = 1;
		commande = -14;
		txData = null;
	}

	@Override
	public CommandResponse getCommandResponse() {
		// aucune donnée à décoder pour cette réponse
		CommandResponse cmdResponse = new CommandResponse(null);
		// The 8-byte reply has no payload, so the response content is always null.
		super.checkCommandResponse(cmdResponse);
		return cmdResponse;
	}

	@Override
	public byte[] getTxData() {
		return txData;
	}

	@Override
	public void setCommandParameter(Object parameter) {
	}

}
