package alviRix.model.v01_04_66;

/**
 * Gère la classe de configuration "Laser Harp V 1.4.66".
 * <strong>LaserHarpConfiguration HARP_VERSION : 01.04.66</strong>
 * <p>
 * Informations sur la version pour laquelle est concernée ce type de fichier de configuration :
 * <ul>
 * 	<li>HARP_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FILE_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FIRMWARE_VERSION : <code>01.04.66</code>.</li>
 * </ul>
 * </p>
 */
public class LaserHarpConfigurationV01_04_66 {

    /**
     * Liste de patches.
     * @see alviRix.model.v01_04_66.PatchV01_04_66
     */
    private PatchV01_04_66[] patches = null;

    /**
     * Liste de PlayList
     * @see alviRix.model.v01_04_66.PlayListV01_04_66
     */
    private PlayListV01_04_66[] playLists = null;

    /**
     * Configuration générale de la harpe laser.
     * @see alviRix.model.v01_04_66.GeneralV01_04_66
     */
    private GeneralV01_04_66 general = null;


    /**
     * Récupère l'objet <i>General</i>.
     * @return La configuration générale de la harpe laser.
     */
    public GeneralV01_04_66 getGeneral() {
		// All three members start null, so a new configuration returns null from getGeneral,
		// getPatches and getPlayLists until the matching setter has run.
		return general;
	}

    /**
     * Configure la harpe version 01_04_66
     * @param general L'objet <i>General</i> générale à intégrer.
     */
	public void setGeneral(GeneralV01_04_66 general) {
		this.general = general;
	}

    /**
     * Récupère le tableau de <i>patch</i> configuré pour la harpe 01_04_66.
     * @return La liste de <i>patch</i> de cette version.
     */
    public PatchV01_04_66[] getPatches() {
        // The array is returned by reference, and setPatches keeps the caller's array without
        // copying. Writing an element on either side changes this configuration. The same holds
        // for the play list array.
        return patches;
    }

    /**
        Configure le tableau de <i>patch</i> pour la version 01_04_66 de la harpe laser.
     * @param patches La liste que l'on veut intégrer dans la configuration.
     */
    public void setPatches(PatchV01_04_66[] patches) {
        this.patches = patches;
    }

    /**
     * Récupère la liste des <i>play list</i> de la harpe.
     * @return Le tableau de <i>play list</i>.
     */
    public PlayListV01_04_66[] getPlayLists() {
        return playLists;
    }

    /**
     * Configure les <i>play list</i> pour la harpe.
     * @param playLists Le tableau de <i>play list</i>.
     */
    public void setPlayLists(PlayListV01_04_66[] playLists) {
        this.playLists = playLists;
    }
}
