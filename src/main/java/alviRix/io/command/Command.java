/*
 * Frames commands and checks replies for a device protocol. A subclass sets commande, responseSize
 * and txData in its constructor. getTxBuffer wraps getTxData's payload as STX, frame number,
 * command, big-endian length, payload, checksum and ETX. Replies arrive through setRxBuffer, and
 * the subclass decodes them and calls checkCommandResponse to record checksum and status.
 */
package alviRix.io.command;

import java.util.Arrays;

public abstract class Command {
	protected byte[] txBuffer;
	protected byte[] rxBuffer;

	// CODES ASCII
	protected final byte ZERO = 0x00;
	protected final byte STX = 0x02;
	protected final byte ETX = 0x03;
	protected final byte SPACE_CAR = 0x20;
	// CODES ASCII

	// TYPES
	protected final byte PATCH_TYPE_2 = 0x01;
	protected final byte PLAYLIST_TYPE = 0x02;

	// COMMANDES
	protected final byte READ_COPYRIGHT_COMMAND = 0x00;
	protected final byte READ_GENERAL_PARAMETERS_COMMAND = 0x01;
	protected final byte WRITE_GENERAL_PARAMETERS_COMMAND = 0x02;
	protected final byte READ_PATCH_COMMAND = 0x03;
	/**
	 * Shares 0x03 with READ_PATCH_COMMAND; the first payload byte, PATCH_TYPE_2 or PLAYLIST_TYPE,
	 * tells the two reads apart, and the same holds for the two writes.
	 */
	protected final byte READ_PLAYLIST_COMMAND = 0x03;
	protected final byte WRITE_PATCH_COMMAND = 0x04;
	protected final byte WRITE_PLAYLIST_COMMAND = 0x04;
	protected final byte REBOOT_COMMAND = 0x05;

	/**
	 * Seven framing bytes: STX, frame number, command, two length bytes, checksum and ETX.
	 */
	protected final byte minimumTxBufferSize = 7;
	protected final byte minimumRxBufferSize = 7;

	protected int numeroDeTrame;
	protected byte commande;
	protected byte txData[];
	protected int commandSize;
	protected int responseSize;

	protected byte encodeBooleanValue(boolean value) {
		if (value) {
			return 0x01;
		}
		return ZERO;
	}

	protected byte[] getNewBuffer(int bufferSize) {
		byte[] buffer = new byte[bufferSize];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = 0x00;
		}
		return buffer;
	}

	protected byte[] getDataSizeAsArray(int size) {
		byte[] bSize = new byte[2];
		// The low byte goes in index 0 and the high byte in index 1, so 300 gives {44, 1}, and
		// getTxBuffer writes index 1 first. Sizes above 65535 lose their upper bits.
		bSize[1] = (byte) (size / 256);
		bSize[0] = (byte) (size % 256);
		return bSize;
	}

	protected byte getTxBufferChecksum() {
		byte checksum = 0;
		// Adds every byte with byte wraparound, which gives the sum modulo 256. The checksum and
		// ETX slots are still zero when this runs, so only the header and payload count.
		for (int i = 0; i < txBuffer.length; i++) {
			checksum += txBuffer[i];
		}
		return checksum;
	}

	protected void checkCommandResponse(CommandResponse cmdResponse) {
		if (rxBuffer != null) {
			cmdResponse.isCheckSumError(!isCheckSumOk());
			int rxDataLength = getRxBufferDataLength();
			// a single data byte carries the device's response code
			if (rxDataLength == 1) {
				byte rxData[] = getRxData();
				cmdResponse.setResponseType(rxData[0]);
			}
		}
	}

	public abstract byte[] getTxData();

	public abstract void setCommandParameter(Object parameter);

	public abstract CommandResponse getCommandResponse();

	public byte[] getTxBuffer() {
		// The size comes from the txData field before getTxData refreshes it, so a subclass must
		// give txData its final length in advance. A null txData means an empty payload.
		int size = 0;
		if (txData != null) {
			size = txData.length;
		}
		txData = getTxData();
		byte dataSize[] = getDataSizeAsArray(size);
		txBuffer = getNewBuffer(size + minimumTxBufferSize);
		int n = 0;
		txBuffer[n++] = STX;
		txBuffer[n++] = (byte) numeroDeTrame;
		txBuffer[n++] = commande;
		txBuffer[n++] = dataSize[1];
		txBuffer[n++] = dataSize[0];
		for (int i = 0; i < size; i++) {
			txBuffer[n++] = txData[i];
		}
		txBuffer[n++] = getTxBufferChecksum();
		txBuffer[n++] = ETX;
		return txBuffer;
	}

	public void setNumeroDeTrame(int numero) {
		this.numeroDeTrame = numero;
	}

	public byte[] getRxBuffer() {
		return getNewBuffer(responseSize);
	}

	public void setRxBuffer(byte[] buffer) {
		this.rxBuffer = buffer;
	}

	public int getRxBufferDataLength() {
		int length = (rxBuffer[3] & 0xFF) << 8;
		length += rxBuffer[4] & 0xFF;
		return length;
	}

	public byte[] getRxData() {
		byte[] data = Arrays.copyOfRange(rxBuffer, 5, responseSize - 2);
		return data;
	}

	public boolean isCheckSumOk() {

		// The positions come from responseSize, not from the received length field. The checksum
		// sits at responseSize-2 and covers every byte before it, and only the low 8 bits are
		// compared.
		byte rxChecksum = rxBuffer[responseSize - 2];
		int checksum = 0;
		for (int i = 0; i < responseSize - 2; i++) {
			checksum += rxBuffer[i];
		}
		if (((byte) (rxChecksum & 0xFF)) == ((byte) (checksum & 0xFF))) {
			return true;
		}
		return false;

	}
}
