/*
 * Controller for the playback patch type. It keeps a typed reference to its PlaybackTypePanel,
 * does nothing in every BaseTypeController callback and returns null as the MIDI instrument.
 */
package alviRix.ui.patch.playback;

import java.awt.Component;

import alviRix.model.instruments.MidiInstrument;
import alviRix.ui.patch.common.BaseTypeController;

public class PlaybackTypeController extends BaseTypeController {
	
	private PlaybackTypePanel panel;
	
	public PlaybackTypeController(Component panel) {
		super(panel);
		// The cast needs getPanel() to yield a PlaybackTypePanel, or it throws ClassCastException.
		this.panel = (PlaybackTypePanel)getPanel();
	}

	@Override
	public void updateModel() {	
	}

	@Override
	public void updateInstrumentView() {		
	}

	@Override
	public void resetInstrumentView() {		
	}

	@Override
	public MidiInstrument getMidiInstrument() {
		return null;
	}

	@Override
	public void updateMidiBankView(String sBank) {		
	}

	@Override
	public void updateMidiInstrumentView(String sInstrument, int octave,
			int velocity) {		
	}

}
