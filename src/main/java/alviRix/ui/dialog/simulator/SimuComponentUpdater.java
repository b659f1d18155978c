package alviRix.ui.dialog.simulator;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.model.instruments.GrooveBox;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.model.instruments.MidiInstrument;

/**
 * Met à jour les composants du simulateur:
 * - l'instrument midi
 * - l'afficheur 7 segments
 *
 */
public class SimuComponentUpdater {
	
	/** Instrument midi: dispositif midi typique du patch type NOTE (synthé clavier) ou PATTERN (groovebox). */
	private MidiInstrument midiInstrument = null;
	
	/** Composant graphique à 7 segments. */
	private SimuScreenDigitsUpdaterBase screenDigitsUpdater = null;
	
	/** Type du patch précédent. */
	private int patchType = -1;
	
	/**
	 * Synchronise les composants.
	 *
	 * @param patch patch à prendre en compte
	 */
	public void update(Patch patch) {
		/* 1 = afficheur 7 segments */
		int type = patch.getType();
		// The display updater is rebuilt for every patch. The instrument is recreated only when
		// the type changes, so consecutive patches of one type reuse the same instance.
		if(type == Constantes.PATCH_TYPE.NOTE) {
			screenDigitsUpdater = new SimuScreenDigitsUpdaterNote(patch);
			if (type != patchType) {
				midiInstrument = new MasterKeyboard();
			}
		}
		else if(type == Constantes.PATCH_TYPE.PATTERN) {
			screenDigitsUpdater = new SimuScreenDigitsUpdaterPattern(patch);
			if (type != patchType) {
				midiInstrument = new GrooveBox();
			}
		}
		else if (type == Constantes.PATCH_TYPE.PLAYBACK) {
			screenDigitsUpdater = new SimuScreenDigitsUpdaterPlayback(patch);
			// PLAYBACK and unknown types have no instrument, so the bank step below is skipped.
			midiInstrument = null;
		}
		else {
			screenDigitsUpdater = null;
			midiInstrument = null;
		}

		/* 2: banque */
		if (midiInstrument != null) {
			// Applied on every update, including when the instrument was reused from the previous
			// patch.
			midiInstrument.changeBank(patch.getBank());
		}
		
		// patchType starts at -1, so the first NOTE or PATTERN patch always creates an instrument.
		patchType = type;
	}

	/**
	 * Renvoie l'instrument midi.
	 *
	 * @return l'instrument midi
	 */
	public MidiInstrument getMidiInstrument() {
		return midiInstrument;
	}

	/**
	 * Renvoie l'objet à mettre à jour l'image du composant 7 segments.
	 *
	 * @return l'objet à mettre à jour l'image du composant 7 segments
	 */
	public SimuScreenDigitsUpdaterBase getScreenDigitsUpdater() {
		return screenDigitsUpdater;
	}
}
