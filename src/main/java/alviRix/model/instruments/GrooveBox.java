package alviRix.model.instruments;

import java.util.Collection;

import alviRix.model.MusicNote;

/**
 * Gère la classe de l'instrument <i>GrooveBox</i>.
 * <p>
 * Cet instrument n'est pas encore implémenté : toutes ses méthodes sont sans effet.
 * </p>
 */
public class GrooveBox extends MidiInstrument {

    /**
     * @see alviRix.model.instruments.MidiInstrument#playSound(java.lang.String, int)
     */
    @Override
    public void playSound(String name, int velocity)  {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSound(java.lang.String, int)
     */
    @Override
    public void stopSound(String name, int velocity)  {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#playSound(alviRix.model.MusicNote)
     */
    @Override
    public void playSound(MusicNote note)  {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSound(alviRix.model.MusicNote)
     */
    @Override
    public void stopSound(MusicNote note)  {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#playSounds(java.util.Collection)
     */
    @Override
    public void playSounds(Collection<MusicNote> notes) {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#stopSounds(java.util.Collection)
     */
    @Override
    public void stopSounds(Collection<MusicNote> notes) {
    }

    /**
     * @see alviRix.model.instruments.MidiInstrument#changeBank(java.lang.String)
     */
	@Override
	public void changeBank(String bank) {
	}
}
