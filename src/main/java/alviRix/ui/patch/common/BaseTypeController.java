/*
 * Abstract base for the controller of a patch-type panel. It links the panel's MIDI,
 * visual-effects and laser-beam sub-controllers back to itself and refreshes all three from the
 * selected patch. Subclasses supply the model update, the instrument views and the MIDI
 * instrument.
 */
package alviRix.ui.patch.common;

import java.awt.Component;

import alviRix.io.midi.IMidiControllerListener;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.instruments.MidiInstrument;
import alviRix.ui.BaseController;
import alviRix.ui.laser.LaserBeamsConfigController;
import alviRix.ui.patch.PatchDetailController;

public abstract class BaseTypeController extends BaseController implements IMidiControllerListener {

	protected PatchDetailController patchDetailControler;
	/**
	 * Initialized right after super(c), so getPanel() must yield a BaseTypePanel or construction
	 * fails with a ClassCastException.
	 */
	private BaseTypePanel panel = (BaseTypePanel) getPanel();

	public BaseTypeController(Component c) {
		super(c);

		this.panel.getMidiConfigPanel().getControler().setBaseTypeControler(this);
		this.panel.getVisualEffectsConfigPanel().getControler().setBaseTypeControler(this);
		this.getLaserBeamsConfigControler().setBaseTypeControler(this);
		
		// Registers this controller as the MIDI controller listener of the shared plug-in
		// instance.
		MidiPlugIn.instance.setIMidiControllerListener(this);
	}
	
	public void setPatchDetailControler(PatchDetailController controler){
		
		this.patchDetailControler = controler;
	}
	
	public PatchDetailController getPatchDetailControler() {
		
		return this.patchDetailControler;
	}

	public LaserBeamsConfigController getLaserBeamsConfigControler() {

		return this.panel.getLaserBeamsConfigPanel().getControler();
	}

	public void updateView() {

		VisualEffectsConfigController visualEffectsCfgControler = panel.getVisualEffectsConfigPanel()
				.getControler();
		// prepareComponents runs before updateView so that fields a pattern type does not use are
		// hidden before values are loaded. The laser controller has no such step.
		visualEffectsCfgControler.prepareComponents();
		visualEffectsCfgControler.updateView();

		MidiConfigController midiCfgControler = panel.getMidiConfigPanel().getControler();
		midiCfgControler.prepareComponents();
		midiCfgControler.updateView();

		getLaserBeamsConfigControler().updateView();
	}

	public abstract void updateModel();
	
	public abstract void resetInstrumentView();
	
	public abstract void updateInstrumentView();
	
	public abstract MidiInstrument getMidiInstrument();
}
