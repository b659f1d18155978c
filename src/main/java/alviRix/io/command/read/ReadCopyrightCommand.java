package alviRix.io.command.read;

import alviRix.io.command.Command;
import alviRix.io.command.CommandResponse;
import alviRix.model.Copyright;

public class ReadCopyrightCommand extends Command {

	public ReadCopyrightCommand() {
		this.responseSize = 118;
		this.numeroDeTrame = 1;
		this.commande = READ_COPYRIGHT_COMMAND;
		this.txData = null;
	}

	@Override
	public CommandResponse getCommandResponse() {
		Copyright copyright = null;
		if (rxBuffer != null) {
			// Decodes with the platform charset and assumes one character per byte. Bytes 45 and
			// 104 between the fields are skipped.
			String buffer = new String(rxBuffer);
			copyright = new Copyright();
			copyright.setVersion(buffer.substring(5, 45));
			copyright.setNomLicence(buffer.substring(46, 104));
			copyright.setCodeLicence(buffer.substring(105, 116));
		}
		CommandResponse cmdResponse = new CommandResponse(copyright);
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
