/*
 * Fits the pattern patch type into the base type controller, passing view refresh and the MIDI
 * instrument to the groovebox controller and leaving model updates, resets and MIDI events empty.
 */
package alviRix.ui.patch.pattern;

import java.awt.Component;

import alviRix.model.instruments.MidiInstrument;
import alviRix.ui.patch.common.BaseTypeController;

public class PatternTypeController extends BaseTypeController {
	private PatternTypePanel panel;

	public PatternTypeController(Component c) {
		super(c);
		// get panel reference
		this.panel = (PatternTypePanel)getPanel();
		// Registers itself so the groovebox controller can reach the selected patch and the laser
		// beam controller through it.
		getGrooveboxControler().setPatternTypeControler(this);
	}

	@Override
	public void updateModel() {

	}

	@Override
	public void resetInstrumentView() {
		// empty
	}

	@Override
	public void updateInstrumentView() {
		getGrooveboxControler().updateView();
	}

	@Override
	public void updateMidiInstrumentView(String keyName,
			int noteOnOffType,
			int velocity) {
		// empty
	}

	@Override
	public void updateMidiBankView(String bank) {
		// empty
	}

	@Override
	public MidiInstrument getMidiInstrument() {
		return this.getGrooveboxControler().getGrooveBox();
	}

	private GrooveboxController getGrooveboxControler() {
		return panel.getGrooveBoxPanel().getControler();
	}
}
