/*
 * Requests one playlist by zero-based index and decodes the 200-byte reply. It uses the same
 * command byte as a patch read, told apart by the playlist type marker. An enabled playlist yields
 * its 16-byte name and up to 40 elements, each a patch reference with open and close modes.
 */
package alviRix.io.command.read;

import java.util.ArrayList;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

public class ReadPlayListCommand extends Command {

	private int numeroPlayList;

	public ReadPlayListCommand() {
		this.responseSize = 200;
		this.numeroDeTrame = 1;
		this.commande = READ_PLAYLIST_COMMAND;
		this.numeroPlayList = 0;
		this.txData = new byte[2];
	}

	@Override
	public byte[] getTxData() {
		txData[0] = PLAYLIST_TYPE;
		txData[1] = (byte) numeroPlayList;
		return txData;
	}

	@Override
	public CommandResponse getCommandResponse() {
		PlayList playList = new PlayList();
		boolean isEnabled = rxBuffer[7] == 0x01;
		playList.setEnable(isEnabled);
		playList.setNumero(numeroPlayList + 1);
		if (isEnabled) {
			String name = new String(rxBuffer, 8, 16);
			playList.setName(name.trim());
			ArrayList<PlayListElement> playListElements = new ArrayList<PlayListElement>();
			// Slot i occupies bytes 24+3i to 26+3i, so the 40 slots end at byte 143. Slot 0 reads
			// the open mode at 24, the patch at 25 and the close mode at 26.
			for (int i = 0; i < 40; i++) {
				int openMode = rxBuffer[24 + i * 3];
				int patchNumber = rxBuffer[25 + i * 3];
				int closeMode = rxBuffer[26 + i * 3];
				// patch number 0 marks an empty slot
				if (patchNumber != 0) {
					Patch pTemp = new Patch();
					// Stored one lower than the device value, so 5 becomes 4.
					pTemp.setNumero(patchNumber - 1);
					PlayListElement playListElement = new PlayListElement();
					playListElement.setOpenMode(openMode);
					playListElement.setPatch(pTemp);
					playListElement.setCloseMode(closeMode);
					playListElements.add(playListElement);
				}
			}
			playList.setPlayListElements(playListElements);
		}
		CommandResponse cmdResponse = new CommandResponse(playList);
		super.checkCommandResponse(cmdResponse);
		return cmdResponse;
	}

	@Override
	public void setCommandParameter(Object parameter) {
		this.numeroPlayList = (Integer) parameter;
	}

}
