package alviRix.model.v01_04_66;

import java.util.ArrayList;

/**
 * Gère la classe <i>PlayList</i> pour la configuration <i>LaserHarpConfiguration</i>.
 * <p>
 * Informations sur la version pour laquelle est concernée ce type de fichier de configuration :
 * <ul>
 * 	<li>HARP_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FILE_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FIRMWARE_VERSION : <code>01.04.66</code>.</li>
 * </ul>
 * </p>
 */
public class PlayListV01_04_66 implements Cloneable {

    /**
     * Numéro du <i>playlist</i>.
     */
    private int numero = 0;

    /**
     * La <i>playlist</i> ets-elle activée actuellement ?
     */
    private boolean enable;

    /**
     * Nom de la <i>playlist</i>.
     */
    private String name = "";

    /**
     * Liste des éléments <i>PlayListElement</i>
     */
    private ArrayList<PlayListElementV01_04_66> playListElements;

    /**
     * Créé une <i>playlist</i> pour la version <strong>01.04.66</strong> d'une configuration de la harpe laser.
     */
    public PlayListV01_04_66() {
        // The constructor always creates the element list, so a new play list holds an empty list,
        // never null.
        enable = false;
        playListElements = new ArrayList<>();
    }

    /**
     * Recherche du numéro de <i>PlayList</i>.
     * @return numero
     */
    public int getNumero() {
        return numero;
    }
    
    /**
     * Modifie le numéro de <i>PlayList</i>.
     * @param numero La valeur à spécifier.
     */
    public void setNumero(int numero) {
        this.numero = numero;
    }

    /**
        Détermine si la playlist courante est activée ou non.
     * @return enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Activation/Désactivation de la <i>PlayList</i>.
     * @param enable La valeur à spécifier.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Recherche le nom de la <i>PlayList</i>.
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Modifie le nom de la <i>PlayList</i>.
     * @param name La valeur à spécifie.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Recherche la liste des éléments de la <i>PlayList</i>.
     * @return playListElements
     */
    public ArrayList<PlayListElementV01_04_66> getPlayListElements() {
        // Returns the live list; changes made through it alter this play list.
        return playListElements;
    }

    /**
     * Modifie la liste des éléments de la <i>PlayList</i>.
     * @param playListElements La valeur à spécifier.
     */
    public void setPlayListElements(ArrayList<PlayListElementV01_04_66> playListElements) {
        // The list is stored by reference, and a null argument is stored too. clone iterates the
        // list, so it throws NullPointerException once a null has been stored here.
        if (this.playListElements != null)
                this.playListElements = null;
        this.playListElements = playListElements;
    }

    /**
     * Retourne une chaine de caractères du <i>PlayList</i>.
     * @return <i>playlist</i> sous forme d'une chaine de caractères.
     */
    @Override
    public String toString() {
        String num;
        // Same padding rule as in the patch class: 5 gives "05 : name", 23 gives "23 : name".
        if (numero<10) num = "0"+numero;
        else num = ""+numero;
        return num+" : "+name;

    }

    /**
     * Clone l'objet.
     * @return objet cloné.
     */
    @Override
    public Object clone() {
        PlayListV01_04_66 newPlayList = new PlayListV01_04_66();
        newPlayList.setNumero(this.numero);
        newPlayList.setEnable(this.enable);
        newPlayList.setName(name);
        ArrayList<PlayListElementV01_04_66> newPlayListElements = new ArrayList<>();
        // Each element is cloned, so the copy gets its own element objects, but those elements
        // still point to the same patches as the original's.
        for (PlayListElementV01_04_66 playListElement : playListElements) newPlayListElements.add((PlayListElementV01_04_66) playListElement.clone());
        newPlayList.setPlayListElements(newPlayListElements);
        return newPlayList;
    }
}
