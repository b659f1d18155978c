package alviRix.model.v01_04_66;

/**
 * Gère la classe "Play List Element V 1.4.66" de la configuration <i>LaserHarpConfiguration</i>.
 * <p>
 * Informations sur la version pour laquelle est concernée ce type de fichier de configuration :
 * <ul>
 * 	<li>HARP_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FILE_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FIRMWARE_VERSION : <code>01.04.66</code>.</li>
 * </ul>
 * </p>
 */
public class PlayListElementV01_04_66 implements Cloneable {

    /**
     * Mode d'ouverture du patch.
     */
    private int openMode;

    /**
     * Patch à jouer.
     */
    private PatchV01_04_66 patch;

    /**
     * Mode de fermeture du patch.
     */
    private int closeMode;

    /**
        Accède au mode d'ouverture du patch.
     * @return openMode Mode d'ouverture.
     */
    public int getOpenMode() {
        return openMode;
    }

    /**
        Modifie le mode d'ouverture du patch.
     * @param openMode La valeur à spécifier.
     */
    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    /**
     * Accède au mode de fermeture du patch.
     * @return closeMode Mode de fermeture.
     */
    public int getCloseMode() {
        return closeMode;
    }

    /**
     * Modifie le mode de fermeture du patch.
     * @param closeMode La valeur à spécifier.
     */
    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    /**
        Accède au patch à jouer.
     * @return patch.
     */
    public PatchV01_04_66 getPatch() {
        return patch;
    }

    /**
        Modifie le patch à jouer.
     * @param patch La valeur à spécifier.
     */
    public void setPatch(PatchV01_04_66 patch) {
        this.patch = patch;
    }

    /**
     * Clone l'objet.
     * @return objet objet cloné
     */
    @Override
    public Object clone() {
        // Fields never set are copied as they are: openMode and closeMode as 0, patch as null.
        PlayListElementV01_04_66 newPlayListElement = new PlayListElementV01_04_66();
        newPlayListElement.setOpenMode(this.openMode);
        // Edits made through either element's patch are therefore seen by both the original and
        // the copy.
        newPlayListElement.setPatch(this.patch);    // même référence, le patch n'est pas cloné
        newPlayListElement.setCloseMode(this.closeMode);
        return newPlayListElement;
    }
}
