package alviRix;

/**
 * Conversions entre chaînes hexadécimales et entiers
 */
public class NumberFormatConverter {

	// "B0" -> 176
	public static int hexToInt(String hex) {
		return Integer.parseInt(hex.trim(), 16);
	}

	// 5 -> "05"
	public static String intToHex(int value) {
		return String.format("%02X", value);
	}

	// "B0" -> 176 (octet non signé)
	public static int stringToUnsignedByte(String hex) {
		return hexToInt(hex) & 0xFF;
	}
}
