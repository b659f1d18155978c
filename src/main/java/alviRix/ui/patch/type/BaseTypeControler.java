/*
 * Base controller for patch-type panels: it casts its panel to BaseTypePanel and reaches the laser
 * beams configuration controller through that panel. Setting the patch detail controler also links
 * that laser controller back to this object, so it should happen before views are updated.
 * Subclasses supply model updates, instrument view handling and the MIDI instrument controller.
 */
package alviRix.ui.patch.type;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.BaseControler;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.laser.LaserBeamsConfigControler;

public abstract class BaseTypeControler extends BaseControler {

	protected PatchDetailControler patchDetailControler;
	private BaseTypePanel panel;

	public BaseTypeControler(Component parent) {
		super(parent);

		// The cast requires the panel from getPanel to be a BaseTypePanel, or construction throws
		// ClassCastException.
		panel = (BaseTypePanel) getPanel();
	}

	public void setPatchDetailControler(PatchDetailControler patchDetailControler) {
		this.patchDetailControler = patchDetailControler;

		// Registers this controller with the embedded laser beams controller every time a patch
		// detail controler is set.
		getLaserBeamsConfigControler().setBaseTypeControler(this);
	}

	public PatchDetailControler getPatchDetailControler() {
		return patchDetailControler;
	}

	public LaserBeamsConfigControler getLaserBeamsConfigControler() {
		return panel.getLaserBeamsConfigPanel().getControler();
	}

	public void updateView() {
		getLaserBeamsConfigControler().updateView();
	}

	public abstract void updateModel();

	public abstract void resetInstrumentView();

	public abstract void updateInstrumentView();

	public abstract IMidiInstrumentControler getIMidiInstrumentControler();

}
