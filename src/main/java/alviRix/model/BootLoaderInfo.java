package alviRix.model;

/**
 * Informations du bootloader de la harpe (lues à la place du copyright)
 */
public class BootLoaderInfo {

	/**
	 * Plain strings kept exactly as set, with no parsing; each one stays null until its setter is
	 * called.
	 */
	private String header;
	private String version;
	private String date;

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
