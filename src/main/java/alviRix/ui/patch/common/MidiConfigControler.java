/*
 * Copies the selected patch's MIDI input and output channels, velocity scaling and bank into the
 * MIDI panel, and copies the channel and scaling choices back. It finds the patch through
 * baseTypeControler, then its PatchDetailControler, then PatchesControler. setBaseTypeControler
 * and both links further up must therefore be in place before updateView or updateModel.
 * prepareComponents trims the panel for pattern-type patches.
 */
package alviRix.ui.patch.common;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.pattern.PatternTypeControler;

public class MidiConfigControler extends BaseControler {
    private MidiConfigPanel panel = (MidiConfigPanel) getPanel();
    private BaseTypeControler baseTypeControler;

    public MidiConfigControler(Component c) {
        super(c);
    }

    public void setBaseTypeControler(BaseTypeControler controler) {
        baseTypeControler = controler;
    }

    /**
     * Each combo box is matched to the patch's stored index via ComboBoxItems, and the bank is
     * shown as text.
     */
    public void updateView() {
        panel.releaseEvents();
        PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();
        Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
        ComboBoxItems cbItems = ComboBoxItems.getInstance();
        cbItems.selectComboBoxItem(panel.getMidiInputChannelComboBox(), patch.getMidiInputChannel());
        cbItems.selectComboBoxItem(panel.getMidiOutputChannelComboBox(), patch.getMidiOutputChannel());
        cbItems.selectComboBoxItem(panel.getVelocityScalingOnComboBox(), patch.getVelocityScalingOn());
        cbItems.selectComboBoxItem(panel.getVelocityScalingOffComboBox(), patch.getVelocityScalingOff());
        panel.getMidiBankTextField().setText(patch.getBank());
        panel.attachEvents();
    }

    /**
     * Each setter stores the index of the selected ComboBoxItems.Item, the same value
     * selectComboBoxItem matches in updateView.
     */
    public void updateModel() {
        PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();
        Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
        ComboBoxItems.Item item = null;
        item = (ComboBoxItems.Item) panel.getMidiInputChannelComboBox().getSelectedItem();
        patch.setMidiInputChannel(item.getIndex());
        item = (ComboBoxItems.Item) panel.getMidiOutputChannelComboBox().getSelectedItem();
        patch.setMidiOutputChannel(item.getIndex());
        item = (ComboBoxItems.Item) panel.getVelocityScalingOnComboBox().getSelectedItem();
        patch.setVelocityScalingOn(item.getIndex());
        item = (ComboBoxItems.Item) panel.getVelocityScalingOffComboBox().getSelectedItem();
        patch.setVelocityScalingOff(item.getIndex());
        // As in PatchesControler.updateModel, editing a disabled patch enables it and repaints the
        // list.
        if (!patch.isEnabled()) {
            patch.setEnabled(true);
            patchDetailControler.getPatchesControler().updatePatchListUI();
        }
    }

    /**
     * Only a pattern controller changes the panel. It hides the output channel, both velocity
     * scaling fields and the bank, with their labels, and then calls setDimension with the panel's
     * current size. No branch here makes them visible again.
     */
    public void prepareComponents() {
        if (baseTypeControler instanceof PatternTypeControler) {
            // hide the fields a pattern patch does not use
            panel.getMidiOutputChannelLabel().setVisible(false);
            panel.getMidiOutputChannelComboBox().setVisible(false);
            panel.getVelocityScalingOffLabel().setVisible(false);
            panel.getVelocityScalingOffComboBox().setVisible(false);
            panel.getVelocityScalingOnLabel().setVisible(false);
            panel.getVelocityScalingOnComboBox().setVisible(false);
            panel.getMidiBankLabel().setVisible(false);
            panel.getMidiBankTextField().setVisible(false);
            panel.setDimension(panel.getWidth(), panel.getHeight());
        }
    }
}
