/*
 * Builds command 5 with the fixed one-byte payload 0x01 and takes no parameter; its response is
 * created with null content and passed to the base class check before being returned.
 */
package alviRix.io.command.write;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;

public class RebootCommand extends Command
{
	public RebootCommand()
	{
		responseSize = 8;
		numeroDeTrame = 0;
		commande = 5;

		txData = new byte[1];
		txData[0] = 0x01;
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
	}
}
