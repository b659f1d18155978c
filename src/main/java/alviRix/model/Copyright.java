/*
 * Holds a version string plus a licence name and code, and tells whether that version is below a
 * fixed minimum of 01.05.05.
 */
package alviRix.model;

public class Copyright {

    private String version;
    private String nomLicence;
    private String codeLicence;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getNomLicence() {
        return nomLicence;
    }

    public void setNomLicence(String nomLicence) {
        this.nomLicence = nomLicence;
    }

    public String getCodeLicence() {
        return codeLicence;
    }

    public void setCodeLicence(String codeLicence) {
        this.codeLicence = codeLicence;
    }

    /**
     * Expects the version as some text, a hyphen, then major.minor.patch. For example,
     * "X-01.04.09" gives major 1 (equal), then minor 4 < 5, so the result is true. Fields are
     * parsed as ints, so leading zeros do not matter, and 01.05.05 itself returns false. A null
     * version, a missing hyphen or fewer than three fields throws, and non-numeric fields throw
     * NumberFormatException.
     */
    public boolean isOldVersion() {
        String[] parts = version.split("-");
        String[] versionParts = parts[1].split("\\.");

        int major = Integer.parseInt(versionParts[0]);
        int minor = Integer.parseInt(versionParts[1]);
        int patch = Integer.parseInt(versionParts[2]);

        String currentVersion = "01.05.05";
        String[] minVersionParts = currentVersion.split("\\.");
        int minMajor = Integer.parseInt(minVersionParts[0]);
        int minMinor = Integer.parseInt(minVersionParts[1]);
        int minPatch = Integer.parseInt(minVersionParts[2]);


        // The first field that differs decides the result. true means that field is smaller than
        // the minimum's.
        if(major < minMajor) {
            return true;
        } else if (major == minMajor) {
            if (minor < minMinor) {
                return true;
            } else if (minor == minMinor) {
                if (patch < minPatch) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
