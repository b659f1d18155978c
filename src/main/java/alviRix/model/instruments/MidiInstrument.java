package alviRix.model.instruments;

import java.util.Collection;

import alviRix.io.midi.MidiPlugIn;
import alviRix.model.MusicNote;

/**
 * Gère la classe de l'instrument <i>MIDI</i> spécifié.
 */
public abstract class MidiInstrument {

    /**
     * Instance de la classe abstraite <i>MidiPlugIn</i>, afin de gérer l'envoie des
     * données <i>MIDI</i>.
     * @see alviRix.io.midi.MidiPlugIn
     */
    protected MidiPlugIn midiPlugIn = MidiPlugIn.instance;


    /**
     * Envoyer sur le port MIDI la note passée en paramètre, afin de jouer l'instrument.
     * @param name La note MIDI pour le jeu.
     * @param velocity La vitesse de jeu (comprise entre 0 et 127).
     */
    public abstract void playSound(String name, int velocity);

    /**
     * Redonne le pas à l'instrument pour arrêter la lecture de la note passée en paramètre.
     * @param name la note MIDI pour le jeu.
     * @param velocity La vitesse de jeu (comprise entre 0 et 127).
     */
    public abstract void stopSound(String name, int velocity);

    /**
     * Envoyer sur le port MIDI la note passée en paramètre afin de jouer l'instrument.
     * @param note La note MIDI pour le jeu.
     */
    public abstract void playSound(MusicNote note);

    /**
     * Redonne le pas à l'instrument pour arrêter la lecture de la note passée en paramètre.
     * @param note La note MIDI que l'on veut arrêter.
     */
    public abstract void stopSound(MusicNote note);

    /**
     * Envoyer sur le port MIDI les notes passées en paramètre afin de jouer l'instrument.
     * @param notes Les notes MIDI pour le jeu.
     */
    public abstract void playSounds(Collection<MusicNote> notes);

    /**
     * Redonne le pas à l'instrument pour arrêter la lecture des notes passées en paramètre.
     * @param notes Les notes MIDI que l'on veut arrêter.
     */
    public abstract void stopSounds(Collection<MusicNote> notes);

    /**
     * Changer le bank pour l'instrument.
     * @param bank Le bank à charger.
     */
	public abstract void changeBank(String bank);

    /**
     * Vérifie si le _bank actuel est identique à celui passé en paramètre.
     * @param bank Le _bank à comparer.
     * @return <code>vrai</code> si le _bank actuel et passé en paramètre sont égaux, <code>faux</code> sinon.
     */
    protected boolean equalsMidiPlugInBank(String bank) {
        // The comparison is exact String equality, so the same bank written with other spacing or
        // letter case counts as different and changeBank resends it. A null argument gives false.
        // The call relies on getMidiBank() returning a non-null value, because equals is invoked
        // on it.
        return midiPlugIn.getMidiBank().equals(bank);
    }


}
