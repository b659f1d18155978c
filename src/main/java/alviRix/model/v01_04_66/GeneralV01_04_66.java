package alviRix.model.v01_04_66;

import alviRix.Constantes;

/**
 * Gère la classe <strong>"General"</strong> de la configuration <i>LaserHarpConfiguration</i>.<br>
 * Cet objet <i>General</i> stocke quelques informations générales de la harpe.
 * <p>
 * Informations sur la version pour laquelle est concernée ce type de fichier de configuration :
 * <ul>
 * 	<li>HARP_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FILE_VERSION : <code>01.04.66</code>.</li>
 * 	<li>HARP_FIRMWARE_VERSION : <code>01.04.66</code>.</li>
 * </ul>
 * </p>
 */
public class GeneralV01_04_66 {

    /**
     * Hiérarchisation des faisceaux :
     * <ul>
     *   <li> <i>false</i> : Dès qu'un faisceau en interrompu, le faisceau suivant (de "retard") s'active.</li>
     *   <li> <i>true</i> : Lorsqu'un premier faisceau est interrompu et que le second est activé "en retard", si un troisième ou d'autres faisceaux sont interrompus, seul le dernier faisceau est pris en compte.</li>
     * </ul>
     */
    private boolean visualEffectDelayNote = false;

    /**
     * Active l'effet visuel des notes fixes (correspondant aux cordes de la harpe).
     */
    private boolean visualEffectStringNote = false;

    /**
     * Sélectionne la mode de déclenchement des pédales bleues.
     */
    private int remoteSwitchBlue = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;

    /**
     * Sélectionne la mode de déclenchement des pédales blanches.
     */
    private int remoteSwitchWhite = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;

    /**
     * Sélectionne la mode de déclenchement des pédales rouges.
     */
    private int remoteSwitchRed = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;

    /**
     * Sélectionne la mode de déclenchement des pédales vertes.
     */
    private int remoteSwitchGreen = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;

    /**
     * Sélectionne la mode de déclenchement de la pédale.
     */
    private int remoteSwitchPedal = Constantes.HAND_HEIGHT_DETECTION_TYPE.DEFAULT;

    /**
     * Contrôle la localisation des faisceaux sur la harpe.
     */
    private int beamsPosition = Constantes.BEAMS_POSITION_TYPE.DEFAULT;

    /**
     * Active la modulation du Laser bleu.
     */
    private boolean laserModulationBlue = true;

    /**
     * Active la modulation du Laser vert.
     */
    private boolean laserModulationGreen = true;

    /**
     * Active la modulation du Laser rouge.
     */
    private boolean laserModulationRed = true;

    /**
     * Active le recopie des données MIDI par la sortie MIDI.
     */
    private boolean midiThru = false;

    /**
     * Active l'envoi des données contenu dans un bloc System eXclusive.
     */
    private boolean midiSysEx = false;

    /**
     * Active les commande MIDI Program_change.
     */
    private boolean midiProgramChange = false;

    /**
     * Retour sonore (beep) quand on utilise un menu.
     */
    private boolean systemBeep = true;

    /**
     * Flag for defined system notes; it starts false like the other MIDI and effect flags, and
     * this class only reads and writes it through isSystemNotesDefines and setSystemNotesDefines.
     */
    private boolean systemNotesDefines = false;


    /**
     * Détermine si la note de retard est prise en compte.
     * @return visualEffectDelayNote La valeur à tester.
     */
    public boolean isVisualEffectDelayNote() {
        return visualEffectDelayNote;
    }

    /**
     * Signale que la note de retard est prise en compte.
     * @param visualEffectDelayNote La valeur à spécifier.
     */
    public void setVisualEffectDelayNote(boolean visualEffectDelayNote) {
        // This class only stores the flag; nothing here applies either of the two beam behaviours
        // described on the field.
        this.visualEffectDelayNote = visualEffectDelayNote;
    }

    /**
     * Détermine si l'effet visuel des notes fixes est activé.
     * @return visualEffectStringNote La valeur à tester.
     */
    public boolean isVisualEffectStringNote() {
        return visualEffectStringNote;
    }

    /**
     * Active ou désactive l'effet visuel des notes fixes.
     * @param visualEffectStringNote La valeur à spécifier.
     */
    public void setVisualEffectStringNote(boolean visualEffectStringNote) {
        this.visualEffectStringNote = visualEffectStringNote;
    }

    /**
     * Récupère la configuration pour la pédale bleue.
     * @return remoteSwitchBlue La valeur à retourner.
     */
    public int getRemoteSwitchBlue() {
        return remoteSwitchBlue;
    }

    /**
     * Configure le type de pédale bleue.
     * @param remoteSwitchBlue La valeur à spécifier.
     */
    public void setRemoteSwitchBlue(int remoteSwitchBlue) {
        // No range check is made: any int is kept as given, including values outside
        // REMOTE_COLOR_SWITCHES_TYPE. The white, red and green setters behave the same way.
        this.remoteSwitchBlue = remoteSwitchBlue;
    }

    /**
     * Récupère la configuration pour la pédale blanche.
     * @return remoteSwitchWhite La valeur à retourner.
     */
    public int getRemoteSwitchWhite() {
        return remoteSwitchWhite;
    }

    /**
     * Configure le type de pédale  blanche.
     * @param remoteSwitchWhite La valeur à spécifier.
     */
    public void setRemoteSwitchWhite(int remoteSwitchWhite) {
        this.remoteSwitchWhite = remoteSwitchWhite;
    }

    /**
     * Récupère la configuration pour la pédale rouge.
     * @return remoteSwitchRed La valeur à retourner.
     */
    public int getRemoteSwitchRed() {
        return remoteSwitchRed;
    }

    /**
     * Configure le type de pédale rouge.
     * @param remoteSwitchRed La valeur à spécifier.
     */
    public void setRemoteSwitchRed(int remoteSwitchRed) {
        this.remoteSwitchRed = remoteSwitchRed;
    }

    /**
     * Récupère la configuration pour la pédale verte.
     * @return remoteSwitchGreen La valeur à retourner.
     */
    public int getRemoteSwitchGreen() {
        return remoteSwitchGreen;
    }

    /**
     * Configure le type de pédale verte.
     * @param remoteSwitchGreen La valeur à spécifier.
     */
    public void setRemoteSwitchGreen(int remoteSwitchGreen) {
        this.remoteSwitchGreen = remoteSwitchGreen;
    }

    /**
     * Récupère la configuration pour la pédale.
     * @return remoteSwitchPedal La valeur à retourner.
     */
    public int getRemoteSwitchPedal() {
    	return remoteSwitchPedal;
    }

    /**
     * Configure le type de switch à pédale.
     * @param remoteSwitchPedal La valeur à spécifier.
     */
    public void setRemoteSwitchPedal(int remoteSwitchPedal) {
		// Unlike the four colour switches, this field starts at
		// HAND_HEIGHT_DETECTION_TYPE.DEFAULT; the setter stores any int without checking it.
		this.remoteSwitchPedal = remoteSwitchPedal;
	}

    /**
     * Récupère la localisation des faisceaux sur la harpe.
     * @return beamsPosition La valeur à retourner.
     */
    public int getBeamsPosition() {
        return beamsPosition;
    }

    /**
     * Contrôle la localisation des faisceaux sur la harpe.
     * @param beamsPosition La valeur à spécifier.
     */
    public void setBeamsPosition(int beamsPosition) {
        // Stored unchecked; a fresh object holds BEAMS_POSITION_TYPE.DEFAULT until this is called.
        this.beamsPosition = beamsPosition;
    }

    /**
     * Détermine si la laser modulation bleu est pris en compte.
     * @return laserModulationBlue La valeur à tester.
     */
    public boolean isLaserModulationBlue() {
        return laserModulationBlue;
    }

    /**
     * Active la laser modulation bleu.
     * @param laserModulationBlue La valeur à spécifier.
     */
    public void setLaserModulationBlue(boolean laserModulationBlue) {
        // The three laser modulation flags start true, so a freshly built object reports all three
        // colours modulated until a setter turns one off.
        this.laserModulationBlue = laserModulationBlue;
    }

    /**
     * Détermine si la laser modulation vert est pris en compte.
     * @return laserModulationGreen La valeur à tester.
     */
    public boolean isLaserModulationGreen() {
        return laserModulationGreen;
    }

    /**
     * Active la laser modulation vert.
     * @param laserModulationGreen La valeur à spécifier.
     */
    public void setLaserModulationGreen(boolean laserModulationGreen) {
        this.laserModulationGreen = laserModulationGreen;
    }

    /**
     * Détermine si la laser modulation rouge est pris en compte.
     * @return laserModulationRed La valeur à tester.
     */
    public boolean isLaserModulationRed() {
        return laserModulationRed;
    }

    /**
     * Active la laser modulation rouge.
     * @param laserModulationRed La valeur à spécifier.
     */
    public void setLaserModulationRed(boolean laserModulationRed) {
        this.laserModulationRed = laserModulationRed;
    }

    /**
     * Détermine si la midi thru est pris en compte.
     * @return midiThru La valeur à tester.
     */
    public boolean isMidiThru() {
        return midiThru;
    }

    /**
     * Active la midi thru.
     * @param midiThru La valeur à spécifier.
     */
    public void setMidiThru(boolean midiThru) {
        // MIDI thru, SysEx and Program Change all start false, so a freshly built object reports
        // all three disabled.
        this.midiThru = midiThru;
    }

    /**
     * Détermine si la midi SysEx est pris en compte.
     * @return midiSysEx La valeur à tester.
     */
    public boolean isMidiSysEx() {
        return midiSysEx;
    }

    /**
     * Active la midi SysEx.
     * @param midiSysEx La valeur à spécifier.
     */
    public void setMidiSysEx(boolean midiSysEx) {
        this.midiSysEx = midiSysEx;
    }

    /**
     * Détermine si la midi program_change est pris en compte.
     * @return midiProgramChange La valeur à tester.
     */
	public boolean isMidiProgramChange() {
        return midiProgramChange;
    }

    /**
     * Active la midi program_change.
     * @param midiProgramChange La valeur à spécifier.
     */
    public void setMidiProgramChange(boolean midiProgramChange) {
        this.midiProgramChange = midiProgramChange;
    }

    /**
     * Détermine si la system beep est pris en compte.
     * @return systemBeep La valeur à tester.
     */
	public boolean isSystemBeep() {
        return systemBeep;
    }

    /**
     * Active la system beep.
     * @param systemBeep La valeur à spécifier.
     */
    public void setSystemBeep(boolean systemBeep) {
        // systemBeep starts true, the only system flag here that is enabled by default.
        this.systemBeep = systemBeep;
    }

    /**
     * Détermine si la system notes defines est pris en compte.
     * @return systemNotesDefines La valeur à tester.
     */
	public boolean isSystemNotesDefines() {
        return systemNotesDefines;
    }

    /**
     * Active la system notes defines.
     * @param systemNotesDefines La valeur à spécifier.
     */
    public void setSystemNotesDefines(boolean systemNotesDefines) {
        this.systemNotesDefines = systemNotesDefines;
    }

}
