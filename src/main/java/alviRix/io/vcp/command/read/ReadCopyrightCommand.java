package alviRix.io.vcp.command.read;

import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.CommandResponse;
import alviRix.model.BootLoaderInfo;
import alviRix.model.Copyright;

/**
 * Cette commande permet de récupérer le "Copyright" de la Laserharp choisie
 * dans le pool.
 *
 */
public class ReadCopyrightCommand extends Command {

	public ReadCopyrightCommand() {
		responseSize = 118;
		numeroDeTrame = 1;
		commande = 0x00;
		txData = null;
	}

	@Override
	public CommandResponse getCommandResponse() {
		Copyright copyright = null;
		BootLoaderInfo bootLoaderInfo = null;
		CommandResponse cmdResponse = null;

		if (rxBuffer != null) {
			String buffer = new String(rxBuffer);
			// When the marker is absent, the text is cut at fixed character offsets. For example,
			// the version is taken from characters 5 to 44, so a reply shorter than 116 characters
			// makes substring throw.
			if (buffer.indexOf("BOOTLH") == -1) {
				copyright = new Copyright();
				copyright.setVersion(buffer.substring(5, 45));
				copyright.setNomLicence(buffer.substring(46, 104));
				copyright.setCodeLicence(buffer.substring(105, 116));
				cmdResponse = new CommandResponse(copyright);
			} else {
				bootLoaderInfo = new BootLoaderInfo();
				// The boot-loader part must split on "-" into at least four fields, or the
				// indexing below throws.
				String[] data = buffer.substring(5, 49).split("-");
				// les deux premiers champs forment l'en-tête, puis version et date
				bootLoaderInfo.setHeader(data[0] + "-" + data[1]);
				bootLoaderInfo.setVersion(data[2]);
				bootLoaderInfo.setDate(data[3]);
				cmdResponse = new CommandResponse(bootLoaderInfo);
			}

		}
		// cmdResponse is still null here when nothing was received.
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
