package alviRix.model.instruments;

import java.util.Collection;

import alviRix.Constantes;
import alviRix.NumberFormatConverter;
import alviRix.model.MusicNote;

/**
 * Gère la classe de l'instrument <i>Master Keyboard</i>.
 */
public class MasterKeyboard extends MidiInstrument {

    /**
     * <i>MIDI note</i> de test.
     */
    public static final String TEST_NOTE = "C4";


    /**
     * @see alviRix.model.instruments.MidiInstrument#playSound(java.lang.String, int)
     */
    @Override
    public void playSound(String name, int velocity) {
        // The first argument is the only difference between starting and stopping a note: 1 here,
        // 0 in stopSound, with the same name and velocity.
        midiPlugIn.sendMusicNote(1, name, velocity);
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSound(java.lang.String, int)
     */
    @Override
    public void stopSound(String name, int velocity) {
        midiPlugIn.sendMusicNote(0, name, velocity);
    }

    /**
     * Joue la note passée en paramètre avec la vélocité statique.
     * @param name La note à jouer.
     */
    public void playSound(String name) {
        // Ignores any per-note velocity and always sends the STATIC_ON constant; stopSound(String)
        // pairs it with STATIC_OFF.
        midiPlugIn.sendMusicNote(1, name, Constantes.VELOCITY_SCALING_TYPE.STATIC_ON);
    }

    /**
     * Arrêt du son de la note passée en paramètre avec la vélocité statique.
     * @param name La note dont on veut arrêter le son.
     */
    public void stopSound(String name) {
        midiPlugIn.sendMusicNote(0, name, Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#playSound(alviRix.model.MusicNote)
     */
    @Override
    public void playSound(MusicNote note) {
        playSound(note.getNoteName(), note.getVelocityOn());

    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSound(alviRix.model.MusicNote)
     */
    @Override
    public void stopSound(MusicNote note) {
        // Stopping uses the note's off velocity, not the on velocity that playSound(MusicNote)
        // sent.
        stopSound(note.getNoteName(), note.getVelocityOff());
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#playSounds(java.util.Collection)
     */
    @Override
    public void playSounds(Collection<MusicNote> notes) {
        // Notes are sent one at a time in the collection's iteration order; an empty collection
        // sends nothing.
        for (MusicNote note : notes)
            playSound(note);
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSounds(java.util.Collection)
     */
    @Override
    public void stopSounds(Collection<MusicNote> notes) {
        for (MusicNote note : notes)
            stopSound(note);
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#changeBank(java.lang.String)
     */
	@Override
	public void changeBank(String bank) {

		// With General MIDI instruments in use, bank changes are skipped entirely, even when the
		// bank differs.
		if (midiPlugIn.getMidiConfiguration().isUseGeneralMidiInstrument())
			return;

		/* Si le nouveau _bank est identique à l'ancien on ne fait rien */
		if (equalsMidiPlugInBank(bank))
			return;

		/* Décompose le _bank pour extraire les données à envoyer... */
    	String[] parts = bank.split("/");

    	// Expects three "/" groups such as "B0 00 57/B0 20 00/C0 00"; the first token of each
    	// group is never read. For "B0 00 57", bankMSB comes from "00" and bankMSBdata from "57".
    	// Too few groups or tokens throws ArrayIndexOutOfBoundsException before anything is sent.
    	String[] controlChangeBankMSB = parts[0].split(" ");
    	String[] controlChangeBankLSB = parts[1].split(" ");
		String[] programChangeProgNumber = parts[2].split(" ");

		int bankMSB = NumberFormatConverter.hexToInt(controlChangeBankMSB[1]);
		int bankMSBdata = NumberFormatConverter.hexToInt(controlChangeBankMSB[2]);
		int bankLSB = NumberFormatConverter.hexToInt(controlChangeBankLSB[1]);
		int bankLSBdata = NumberFormatConverter.hexToInt(controlChangeBankLSB[2]);
		int programNumber = NumberFormatConverter.hexToInt(programChangeProgNumber[1]);

		/* ...et on envoies les commandes MIDI sur le _port */
		midiPlugIn.sendProgramChange(bank, bankMSB, bankMSBdata, bankLSB, bankLSBdata, programNumber);
	}
}
