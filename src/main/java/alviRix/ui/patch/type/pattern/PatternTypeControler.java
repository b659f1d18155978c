/*
 * Controls the pattern patch type by handing instrument work to the groovebox controller inside
 * its panel. The constructor passes itself to that controller, which then reaches the selected
 * patch and laser beam configuration through it.
 */
package alviRix.ui.patch.type.pattern;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.patch.type.BaseTypeControler;

public class PatternTypeControler extends BaseTypeControler {

	private PatternTypePanel panel;

	public PatternTypeControler(Component c) {
		super(c);
		this.panel = (PatternTypePanel) this.getPanel();
		this.panel.getGrooveBoxPanel().getControler()
				.setPatternTypeControler(this);
	}

	@Override
	public void updateModel() {

	}

	@Override
	public void updateView() {
		super.updateView();
	}

	@Override
	public void resetInstrumentView() {

	}

	@Override
	public void updateInstrumentView() {
		// Reloads the sixteen part states from the selected patch into the groovebox lights.
		this.panel.getGrooveBoxPanel().getControler().updateView();
	}

	@Override
	public IMidiInstrumentControler getIMidiInstrumentControler() {
		return this.panel.getGrooveBoxPanel().getControler();
	}
}
