/*
 * Controller for the playback patch type: it reports no MIDI instrument controller, and its model
 * and view update hooks do nothing.
 */
package alviRix.ui.patch.type.playback;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.patch.type.common.BaseTypeControler;

public class PlaybackTypeControler extends BaseTypeControler {
	
	//References
	private PlaybackTypePanel panel = (PlaybackTypePanel)this.getPanel();

	public PlaybackTypeControler(Component panel) {
		super(panel);
	}

	@Override
	public IMidiInstrumentControler getIMidiInstrumentControler() { return null; }

	@Override
	public void updateModel() { }

	@Override
	public void updateInstrumentView() { }

	@Override
	public void resetInstrumentView() { }
	
}
