/*
 * Requests one playlist and decodes the reply into a PlayList. The request is sub-command 0x02 of
 * command 0x03, and the playlist is chosen by the index given to setCommandParameter. The index
 * must be set before getTxData runs, because getTxData writes it into the payload.
 * getCommandResponse reports the index plus one as the playlist number.
 */
package alviRix.io.vcp.command.read;

import java.util.ArrayList;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

/**
 * Cette classe procurera de l'accès à tout ce qui concerne les paramètres des
 * playlists.
 * 
 */
public class ReadPlayListCommand extends Command {

	/**
	 * Zero-based index written into the request.
	 */
	private int numeroPlayList;

	/**
	 * Première initialisation.
	 */
	public ReadPlayListCommand() {
		responseSize = 200;
		numeroDeTrame = 1;
		commande = 0x03;
		numeroPlayList = 0x0;
		txData = new byte[2];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#getTxData()
	 */
	@Override
	public byte[] getTxData() {
		txData[0] = (byte) 0x02;
		// The cast keeps only the low 8 bits, so an index of 300 is sent as 44.
		txData[1] = (byte) numeroPlayList;

		return txData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#getCommandResponse()
	 */
	@Override
	public CommandResponse getCommandResponse() {

		PlayList playList = new PlayList();

		boolean isEnabled = rxBuffer[7] == 1;

		playList.setEnable(isEnabled);
		playList.setNumero(numeroPlayList + 1);

		if (isEnabled) {
			// The name occupies bytes 8 to 23, and padding is removed by trim.
			String name = new String(rxBuffer, 8, 16);
			playList.setName(name.trim());

			ArrayList<PlayListElement> playListElements = new ArrayList<PlayListElement>();

			// There are 40 slots of three bytes each, starting at byte 24 and ending at byte 143.
			// For example, slot 2 reads bytes 30, 31 and 32.
			for (int i = 0; i < 40; i++) {
				int openMode = rxBuffer[24 + i * 3];
				int patchNumber = rxBuffer[25 + i * 3];
				int closeMode = rxBuffer[26 + i * 3];

				// seul le numéro du patch est connu ici, pas son contenu
				if (patchNumber != 0) {
					Patch pTemp = new Patch();
					// A patch byte of 5 gives numero 4. Slots whose patch byte is 0 are skipped,
					// so the list can hold fewer than 40 elements.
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * alviRix.io.vcp.command.Command#setCommandParameter(java
	 * .lang.Object)
	 */
	@Override
	public void setCommandParameter(Object parameter) {
		// The parameter must be a non-null Integer, or the cast or unboxing throws.
		numeroPlayList = ((Integer) parameter).intValue();
	}
}
