/*
 * Carries a decoded reply object together with two error signals: a checksum mismatch flag and the
 * device's status code. Both start clear, with the status at NONE meaning that no status byte was
 * received. Command.checkCommandResponse fills them after decoding, and hasError combines them.
 */
package alviRix.io.command;

public class CommandResponse {
	private Object response;
	private boolean isCheckSumError;
	private int responseType;

	public CommandResponse(Object response) {
		this.response = response;
		this.isCheckSumError = false;
		responseType = ResponseTypes.NONE;
	}

	public Object getResponse() {
		return response;
	}

	public void isCheckSumError(boolean b) {
		isCheckSumError = b;
	}

	public void setResponseType(int responseType) {
		this.responseType = responseType;
	}

	public boolean hasError() {
		// Passes only when the checksum matched and the status is NONE or OK. A checksum error
		// alone returns true without printing, and status 7 has no message but also returns true.
		if (!isCheckSumError && (responseType == ResponseTypes.NONE || responseType == ResponseTypes.OK)) {
			return false;
		}
		if (responseType == ResponseTypes.ERROR_CHECKSUM_PAQUET) {
			System.out.print("Checksum frame error");
		} else if (responseType == ResponseTypes.ERROR_COMMAND_INCONNU) {
			System.out.print("Unknown command error");
		} else if (responseType == ResponseTypes.ERROR_LONGUEUR) {
			System.out.print("Length error");
		} else if (responseType == ResponseTypes.ERROR_MEMOIRE_INCONNU) {
			System.out.print("Unknown memory error");
		} else if (responseType == ResponseTypes.ERROR_CHECKSUM_APPLI) {
			System.out.print("Checksum application error");
		} else if (responseType == ResponseTypes.ERROR_CHECKSUM_BOOT) {
			System.out.print("Checksum boot error");
		}
		return true;
	}

	private static final class ResponseTypes {
		public static int NONE = -1;
		public static int OK = 0;
		public static int ERROR_CHECKSUM_PAQUET = 1;
		public static int ERROR_COMMAND_INCONNU = 2;
		public static int ERROR_LONGUEUR = 3;
		public static int ERROR_MEMOIRE_INCONNU = 4;
		public static int ERROR_CHECKSUM_APPLI = 5;
		public static int ERROR_CHECKSUM_BOOT = 6;
		public static int ERROR_ECRIRE_EEPROM = 7;
	}

}
