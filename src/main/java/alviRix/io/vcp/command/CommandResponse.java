/*
 * Wraps the object decoded from the board's reply together with two error signals: a local
 * checksum failure flag and a one-byte status code. Command.checkCommandResponse fills both from
 * the received frame. hasError then turns them into a verdict and a text, so getErrorMessage is
 * only meaningful after hasError has returned true.
 */
package alviRix.io.vcp.command;

/**
 * Classe d'enveloppe pour la r´ponse de la carte
 */
public class CommandResponse
{
	private Object response;
	private boolean isCheckSumError;
	private int responseType;
	private String errMsg;
	
	/**
	 * Constructeur la r´ponse de la carte HARPE
	 * @param response
	 */
	public CommandResponse(Object response)
	{
		this.response = response;
		isCheckSumError = false;
		// NONE (-1) means no one-byte status was received, which hasError treats as success.
		responseType = ResponseTypes.NONE;
		errMsg = "";
	}

	public Object getResponse()
	{
		return response;
	}
	
	/**
	 * Despite its name, this sets the flag rather than reading it.
	 */
	public void isCheckSumError(boolean checkSumError)
	{
		isCheckSumError = checkSumError;
	}
	
	public void setResponseType(int responseType)
	{
		this.responseType = responseType;
	}
	
	/**
	 * Empty until hasError has been called and found an error.
	 */
	public String getErrorMessage()
	{
		return errMsg;
	}
	
	public boolean hasError()
	{
		// Counts as success only when the checksum matched and the status is NONE or OK; in that
		// case errMsg is left untouched.
		if (!isCheckSumError && (responseType == ResponseTypes.NONE || responseType == ResponseTypes.OK))
		{
			return false;
		}
		else
		{
			// The local checksum flag is checked first, so it hides any status code the board also
			// sent.
			if (isCheckSumError)
			{
				errMsg = "CheckSum error";
			}
			else if (responseType == ResponseTypes.ERROR_CHECKSUM_PAQUET)
			{
				errMsg = "Checksum frame error";
			}
			else if (responseType == ResponseTypes.ERROR_COMMAND_INCONNU)
			{
				errMsg = "Unknown command error";
			}
			else if (responseType == ResponseTypes.ERROR_LONGUEUR)
			{
				errMsg = "Length error";
			}
			else if (responseType == ResponseTypes.ERROR_MEMOIRE_INCONNU)
			{
				errMsg = "Unknown memory error";
			}
			else if (responseType == ResponseTypes.ERROR_CHECKSUM_APPLI)
			{
				errMsg = "Checksum application error";
			}
			else if (responseType == ResponseTypes.ERROR_CHECKSUM_BOOT)
			{
				errMsg = "Checksum boot error";
			}
			else if (responseType == ResponseTypes.ERROR_ECRITURE_EEPROM_EXTERNE)
			{
				errMsg = "Write external eeprom";
			}
			else if (responseType == ResponseTypes.ERROR_ECRITURE_EEPROM_INTERNE)
			{
				errMsg = "Write internal eeprom";
			}
			else if (responseType == ResponseTypes.ERROR_CHECKSUM_APPLI2)
			{
				errMsg = "Checksum application error";
			}
			else
			{
				// Any status with no constant below, such as 9, ends up here.
				errMsg = "Unknown error";
			}
		}
		return true;
	}
	
	/**
	 * Classe d'enveloppe pour les type de r´ponse
	 */
	private static final class ResponseTypes
	{
		public static int NONE = -1;
		public static int OK = 0;
		public static int ERROR_CHECKSUM_PAQUET = 1;
		public static int ERROR_COMMAND_INCONNU = 2;
		public static int ERROR_LONGUEUR = 3;
		public static int ERROR_MEMOIRE_INCONNU = 4;
		public static int ERROR_CHECKSUM_APPLI = 5;
		public static int ERROR_CHECKSUM_BOOT = 6;
		public static int ERROR_ECRITURE_EEPROM_EXTERNE = 7;
		public static int ERROR_ECRITURE_EEPROM_INTERNE = 8;
		public static int ERROR_CHECKSUM_APPLI2 = 0xF1;
	}
}
