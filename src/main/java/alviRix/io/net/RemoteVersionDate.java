/*
 * Splits a version line from the update server into its version and date texts.
 */
package alviRix.io.net;

public class RemoteVersionDate {
	private String versionDate;
	private String version;
	private String date;
	
	public RemoteVersionDate(String versionDate) { 
		this.versionDate = versionDate;
		this.version = "";
		this.date = "";
		extractVersionDate(versionDate);
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * For "name:1.2 - stamp", the version is taken from after the colon up to the character before
	 * the dash ("1.2"), and the date from two characters past the dash ("stamp"). Without a dash,
	 * substring throws StringIndexOutOfBoundsException.
	 */
	private void extractVersionDate(String versionDate) {
		int colonIndex = versionDate.indexOf(":");
		int dashIndex = versionDate.indexOf("-");

		this.version = versionDate.substring(colonIndex + 1, dashIndex - 1);
		this.date = versionDate.substring(dashIndex + 2);
	}

	public String toString() {
		return this.versionDate;
	}
}
