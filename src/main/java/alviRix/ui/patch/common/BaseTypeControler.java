/*
 * Base for the controllers of the type-specific patch sub-panels. Its constructor links the MIDI,
 * visual-effects and laser-beam child controllers back to it. updateView prepares and refreshes
 * all three. Subclasses supply model writing, the instrument view and the MIDI instrument
 * controller. patchDetailControler stays null until PatchDetailControler sets it, and the children
 * reach the selected patch through it, so updateView only works after that link exists.
 */
package alviRix.ui.patch.common;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.ui.BaseControler;
import alviRix.ui.laser.LaserBeamsConfigControler;
import alviRix.ui.patch.PatchDetailControler;

public abstract class BaseTypeControler extends BaseControler {
    protected PatchDetailControler patchDetailControler;
    private BaseTypePanel panel = (BaseTypePanel) getPanel();

    public BaseTypeControler(Component c) {
        super(c);
        // At construction time the children only store this reference. They do not read the patch
        // until updateView.
        panel.getMidiConfigPanel().getControler().setBaseTypeControler(this);
        panel.getVisualEffectsConfigPanel().getControler().setBaseTypeControler(this);
        getLaserBeamsConfigControler().setBaseTypeControler(this);
    }

    public void setPatchDetailControler(PatchDetailControler controler) {
        patchDetailControler = controler;
    }

    public PatchDetailControler getPatchDetailControler() {
        return patchDetailControler;
    }

    public LaserBeamsConfigControler getLaserBeamsConfigControler() {
        return panel.getLaserBeamsConfigPanel().getControler();
    }

    /**
     * Each child runs prepareComponents before updateView, so fields are hidden or shown before
     * they are filled.
     */
    public void updateView() {
        VisualEffectsConfigControler visualEffectsCfgControler = panel.getVisualEffectsConfigPanel()
                .getControler();
        visualEffectsCfgControler.prepareComponents();
        visualEffectsCfgControler.updateView();
        MidiConfigControler midiCfgControler = panel.getMidiConfigPanel().getControler();
        midiCfgControler.prepareComponents();
        midiCfgControler.updateView();
        getLaserBeamsConfigControler().updateView();
    }

    abstract public void updateModel();

    abstract public void resetInstrumentView();

    abstract public void updateInstrumentView();

    abstract public IMidiInstrumentControler getIMidiInstrumentControler();
}
