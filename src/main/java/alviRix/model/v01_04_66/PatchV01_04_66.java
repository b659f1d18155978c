package alviRix.model.v01_04_66;

import java.util.ArrayList;

import alviRix.Constantes;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.Observable;

    /**
     * Gère la classe "Patch V 01_04_66" de la harpe laser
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
public class PatchV01_04_66 extends Observable implements Cloneable {

    /**
     * Ce <i>patch</i> est-il activé, ou non ?
     */
    private boolean enabled = false;

    /**
     * Numéro du <i>patch</i>.
     */
    private int numero = 0;

    /**
     * Nom du <i>patch</i>.
     */
    private String name = "";

    /**
     * Banque (<i>bank</i>) MIDI du <i>patch</i> : MSB, LSB et numéro de programme.
     */
    private String bank = "B0 00 57/B0 20 00/C0 00";

    /**
     * Liste des faisceaux (composants <i>LaserBeam</i>).
     */
    private ArrayList<LaserBeam> laserBeams = new ArrayList<>();

    /**
     * Type de <i>patch</i>.
     */
    private int type = Constantes.PATCH_TYPE.DEFAULT;

    /**
     * Mode d'ouverture du <i>patch</i>.
     */
    private int openMode = Constantes.OPEN_CLOSE_MODE_TYPE.DEFAULT;

    /**
     * Mode de fermeture du <i>patch</i>.
     */
    private int closeMode = Constantes.OPEN_CLOSE_MODE_TYPE.DEFAULT;

    /**
     * Détection de la hauteur de la main sur la harpe.
     */
    private int handHeightDetection = Constantes.HAND_HEIGHT_DETECTION_TYPE.DEFAULT;

    /**
     * Canal MIDI sur lequel le <i>patch</i> va jouer le son.
     */
    private int midiChannel = Constantes.MIDI_CHANNEL_TYPE.AUTO;

    /**
     * Mise à l'échelle de la vélocité au déclenchement de la note.
     */
    private int velocityScalingOn = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;

    /**
     * Mise à l'échelle de la vélocité à l'arrêt de la note.
     */
    private int velocityScalingOff = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;

    /**
     * L'espace entre les faisceaux (utilisé lorsque l'on utilise le préréglage de l'onglet <i>Vertical Span Beams</i>.
     */
    private int spanBeams = 100;

    /**
	 * L'objet permettant de gérer la configuration de la <i>GrooveBox</i>.
	 */
	private GrooveBoxConfiguration grooveBoxConfiguration = null;




    /**
     * Constructeur de la classe.
     */
	public PatchV01_04_66() {
		// Every new patch, including each clone, starts with eight fresh beams; clone then
		// replaces them with copies.
		init();
	}

    /**
     * Fonction utilisé pour initialiser le <i>patch</i> courant.
     */
    private void init() {
		// Eight beams is the default count for a new patch.
		setNumberOfLaserBeams(8);
	}

    /**
     * Récupère la <i>grooveBoxConfiguration</i> liée au <i>patch</i> courant.
     * @return La <i>grooveBoxConfiguration</i> du <i>patch</i>.
     */
	public GrooveBoxConfiguration getGrooveBoxConfiguration() {
		return grooveBoxConfiguration;
	}

    /**
        Supprime la <i>grooveBoxConfiguration</i> du <i>patch</i> courant.
     */
	public void removeGrooveBoxConfiguration() {
		this.grooveBoxConfiguration = null;
	}

    /**
     * Ajoute une <i>grooveBoxConfiguration</i> à dans le <i>patch</i> courant.
     */
    public void addGrooveBoxConfiguration() {
		// Creates a configuration only when none exists, so a second call keeps the existing one
		// and its part states.
		if (grooveBoxConfiguration == null)
			this.grooveBoxConfiguration = new GrooveBoxConfiguration();
	}

    /**
     * Récupère la détection de la hauteur de la main sur la harpe
     * @return handHeightDetection
     */
    public int getHandHeightDetection() {
        return handHeightDetection;
    }

    /**
        Modifie la détection de la hauteur de la main sur la harpe
     * @param handHeightDetection La valeur à spécifier.
     */
    public void setHandHeightDetection(int handHeightDetection) {
        this.handHeightDetection = handHeightDetection;
    }

    /**
        Remplace les faisceaux du <i>patch</i> par le nombre donné de nouveaux faisceaux.
     * @param numberOfLaserBeams Le nombre de faisceaux (composant <i>LaserBeam</i> composant le <i>patch</i>.
     */
    public void setNumberOfLaserBeams(int numberOfLaserBeams) {
        // The current list is cleared in place. If it came from setLaserBeams, the caller's own
        // list is emptied too. Zero or a negative count leaves the list empty.
        laserBeams.clear();
        for (int i=1; i<=numberOfLaserBeams; i++)
                laserBeams.add(new LaserBeam());
    }

    /**
     * Récupère l'activation du <i>patch</i> courant.
     * @return enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
        Active le <i>patch</i> courant.
     * @param enabled La valeur à spécifier.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Récupère le numéro du <i>patch</i> courant.
     * @return numero.
     */
    public int getNumero() {
        return numero;
    }

    /**
        Modifie le numéro du <i>patch</i> courant..
     * @param numero La valeur à spécifier.
     */
    public void setNumero(int numero) {
        this.numero = numero;
    }

    /**
     * Récupère le nom du <i>patch</i> courant.
     * @return name A value to return.
     */
    public String getName() {
        return name;
    }

    /**
        Modifie le nom du <i>patch</i> courant.
     * @param name La valeur à spécifier.
     */

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Recherche la liste de tous les faisceaux de la harpe.
     * @return laserBeams (référence vers la liste des faisceaux de la harpe).
     */
    public ArrayList<LaserBeam> getLaserBeams() {
        // Returns the live list; adding or removing beams through it changes this patch.
        return laserBeams;
    }

    /**
        Modifie la liste de tous les faisceaux de la harpe.
     * @param laserBeams La valeur à spécifier.
     */
    public void setLaserBeams(ArrayList<LaserBeam> laserBeams) {
        // Stores the caller's list itself, not a copy, so later changes on either side are shared.
        this.laserBeams = laserBeams;
    }

    /**
     * Récupère le type du <i>patch</i> courant.
     * @return type Type de <i>patch</i>.
     */
    public int getType() {
        return type;
    }

    /**
        Modifie le type du <i>patch</i> courant.
     * @param type La valeur à spécifier.
     */

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Récupère le mode d'ouverture du <i>patch</i> courant.
     * @return openMode Le mode d'ouverture à retourner.
     */
    public int getOpenMode() {
        return openMode;
    }

    /**
        Modifie le mode d'ouverture du <i>patch</i>.
     * @param openMode La valeur à spécifier.
     */

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    /**
     * Récupère le mode de fermeture du <i>patch</i> courant.
     * @return closeMode Le mode de fermeture à retourner.
     */
    public int getCloseMode() {
        return closeMode;
    }

    /**
        Modifie mode de fermeture du <i>patch</i> courant.
     * @param closeMode La valeur à spécifier.
     */

    public void setCloseMode(int closeMode) {
        this.closeMode = closeMode;
    }

    /**
     * Récupère le numéro du canal <i>MIDI</i> du <i>patch</i> courant.
     * @return midiChannel Le numéro du canal <i>MIDI</i>.
     */
    public int getMidiChannel() {
        return midiChannel;
    }

    /**
        Modifie le numéro du canal <i>MIDI</i> du <i>patch</i> courant.
     * @param midiChannel La valeur à spécifier.
     */
    public void setMidiChannel(int midiChannel) {
        this.midiChannel = midiChannel;
    }

    /**
     * Récupère la mise à l'échelle de la vélocité au déclenchement du <i>patch</i> courant.
     * @return velocityScalingOn A value to return.
     */
    public int getVelocityScalingOn() {
        return velocityScalingOn;
    }

    /**
        Modifie la mise à l'échelle de la vélocité au déclenchement du <i>patch</i> courant.
     * @param velocityScalingOn La valeur à spécifier.
     */
    public void setVelocityScalingOn(int velocityScalingOn) {
        this.velocityScalingOn = velocityScalingOn;
    }

    /**
     * Récupère la mise à l'échelle de la vélocité à l'arrêt du <i>patch</i> courant.
     * @return velocityScalingOff A value to return.
     */
    public int getVelocityScalingOff() {
        return velocityScalingOff;
    }

    /**
        Modifie la mise à l'échelle de la vélocité à l'arrêt du <i>patch</i> courant.
     * @param velocityScalingOff La valeur à spécifier.
     */
    public void setVelocityScalingOff(int velocityScalingOff) {
        this.velocityScalingOff = velocityScalingOff;
    }

    /**
     * Récupère la banque (<i>bank</i>) du <i>patch</i> courant.
     * @return bank A value to return.
     */
    public String getBank() {
        return bank;
    }

    /**
        Modifie la banque (<i>bank</i>) du <i>patch</i> courant.
     * @param bank La valeur à spécifier.
     */
    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * Récupère l'espace entre les faisceaux du <i>patch</i> courant.
     * @return spanBeams L'espace entre les faisceaux à retourner.
     */
    public int getSpanBeams() {
        return spanBeams;
    }

    /**
     * Changer l'espace entre les faisceaux du <i>patch</i> courant.
     * @param spanBeams La valeur à spécifier.
     */
    public void setSpanBeams(int spanBeams) {
        this.spanBeams = spanBeams;
    }

    /**
     * Retourne le <i>patch</i> courant sous forme de chaine de caractères.
     * @return La chaine de caractères du <i>patch</i> courant.
     */
    @Override
    public String toString() {
        String num;
        // Numbers below 10 get a leading zero: 7 gives "07 : name", 12 gives "12 : name".
        if (numero<10) num = "0"+numero;
        else num = ""+numero;
        return num+" : "+name;
    }

    /**
     * Clone l'objet.
     * @return objet Objet cloné.
     */
    @Override
    public Object clone() {
        // Built through the constructor rather than super.clone(), so the copy first gets eight
        // default beams that are then replaced.
        PatchV01_04_66 newPatch = new PatchV01_04_66();
        newPatch.setEnabled(this.enabled);
        newPatch.setNumero(this.numero);
        newPatch.setName(this.name);
        newPatch.setBank(this.bank);
        ArrayList<LaserBeam> newLaserBeams = new ArrayList<>();
        // Each beam is cloned, so the copy does not share beam objects with this patch.
        for (LaserBeam laserBeam : laserBeams) newLaserBeams.add((LaserBeam) laserBeam.clone());
        newPatch.setLaserBeams(newLaserBeams);
        // The remaining fields are ints and are copied by value.
        newPatch.setType(type);
        newPatch.setOpenMode(openMode);
        newPatch.setCloseMode(closeMode);
        newPatch.setHandHeightDetection(this.handHeightDetection);
        newPatch.setMidiChannel(midiChannel);
        newPatch.setVelocityScalingOn(velocityScalingOn);
        newPatch.setVelocityScalingOff(velocityScalingOff);
        newPatch.setSpanBeams(spanBeams);
        // A groove box configuration is copied only if this patch has one. The copy is a new
        // object filled with part states 1 to 16 inclusive, so later edits do not leak between the
        // two patches.
        if (this.grooveBoxConfiguration != null) {
        	newPatch.addGrooveBoxConfiguration();
        	GrooveBoxConfiguration newGbConfiguration = newPatch.getGrooveBoxConfiguration();
        	for (int i = 1; i <= 16; i++) {
        		try {
					// A failure on one part is printed and the loop goes on. The remaining parts
					// are still copied, and the caller gets no sign of the failure.
					newGbConfiguration.setPartState(i, this.grooveBoxConfiguration.getPartState(i));
				} catch (Exception exception) {
					exception.printStackTrace();
				}
        	}
        }
        return newPatch;
    }
}
