/*
 * Serializes a PlayList into the 193-byte payload of command 4, with 2 in byte 0 where patches use
 * 1. It then writes the zero-based list number, the enable flag, a 16-byte space-padded name from
 * byte 3, and 3-byte entries from byte 19.
 */
package alviRix.io.command.write;

import java.util.ArrayList;
import java.util.Arrays;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

public class WritePlayListCommand extends Command 
{
	public WritePlayListCommand()
	{
		responseSize = 9;
		numeroDeTrame = 1;
		commande = 4;

		txData = new byte[193];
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
		PlayList playList = (PlayList)parameter;
		
		txData[0] = 2;
		txData[1] = (byte)(playList.getNumero() - 1);		
		txData[2] = encodeBooleanValue(playList.isEnable());
		
		// A disabled list writes only bytes 0 to 2.
		if(playList.isEnable() == true)
		{
			//fill name with space character
			Arrays.fill(txData, 3, 3 + 16, (byte)0x20);
			//copy playList's name
			String name = playList.getName();
			byte[] nameArray = name.getBytes();
			for(int i = 0; i < name.length(); i++)
			{
				txData[3 + i] = nameArray[i];
			}
			
			ArrayList<PlayListElement> playListElements = playList.getPlayListElements();
			
			for(int i = 0; i < playListElements.size(); i++)
			{
				PlayListElement playListElement = playListElements.get(i);
				
				// Entry i occupies bytes 19 + 3i to 21 + 3i as open mode, patch number and close
				// mode, so entry 1 uses bytes 22 to 24. The patch number is written unchanged.
				txData[19 + i * 3] = (byte)playListElement.getOpenMode();
				txData[20 + i * 3] = (byte)playListElement.getPatch().getNumero();
				txData[21 + i * 3] = (byte)playListElement.getCloseMode();
			}
		}
	}
}
