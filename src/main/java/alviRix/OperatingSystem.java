package alviRix;

/**
 * Informations sur le système d'exploitation (boîte "About")
 */
public class OperatingSystem {

	public static String getName() {
		return System.getProperty("os.name");
	}

	public static String getArchitecture() {
		return System.getProperty("os.arch");
	}

	public static String getVersion() {
		return System.getProperty("os.version");
	}
}
