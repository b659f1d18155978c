/*
 * Keeps four combo boxes (span beams, hand height detection, visual style and visual trigger) in
 * step with the patch currently selected in the patch list. That patch is reached through the base
 * type controller, so setBaseTypeControler must be called before updateView, updateModel or
 * prepareComponents. updateView copies the patch values into the boxes. updateModel writes the
 * chosen item indices back to the patch.
 */
package alviRix.ui.patch.common;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.pattern.PatternTypeControler;

public class VisualEffectsConfigControler extends BaseControler {
    /**
     * Field initializers run after super(c) returns, so this cast relies on the base constructor
     * having already created the panel.
     */
    private VisualEffectsConfigPanel panel = (VisualEffectsConfigPanel) getPanel();
    private BaseTypeControler baseTypeControler;

    public VisualEffectsConfigControler(Component c) {
        super(c);
    }

    public void setBaseTypeControler(BaseTypeControler controler) {
        baseTypeControler = controler;
    }

    public void updateView() {
        // The selections are made while the panel's events are released, and the events are
        // attached again only after all four boxes are set.
        panel.releaseEvents();
        PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();
        Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
        ComboBoxItems cbItems = ComboBoxItems.getInstance();
        cbItems.selectComboBoxItem(panel.getSpanBeamsComboBox(), patch.getSpanBeams());
        cbItems.selectComboBoxItem(panel.getHandHeightDetectionComboBox(), patch.getHandHeightDetection());
        cbItems.selectComboBoxItem(panel.getVisualStyleComboBox(), patch.getVisualStyle());
        cbItems.selectComboBoxItem(panel.getVisualTriggerComboBox(), patch.getVisualTrigger());
        panel.attachEvents();
    }

    public void updateModel() {
        PatchDetailControler patchDetailControler = baseTypeControler.getPatchDetailControler();
        Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
        ComboBoxItems.Item item = null;
        // Each box must hold ComboBoxItems.Item entries, and the patch stores the item's index
        // rather than its text; with nothing selected, getIndex fails.
        item = (ComboBoxItems.Item) panel.getSpanBeamsComboBox().getSelectedItem();
        patch.setSpanBeams(item.getIndex());
        item = (ComboBoxItems.Item) panel.getHandHeightDetectionComboBox().getSelectedItem();
        patch.setHandHeightDetection(item.getIndex());
        item = (ComboBoxItems.Item) panel.getVisualStyleComboBox().getSelectedItem();
        patch.setVisualStyle(item.getIndex());
        item = (ComboBoxItems.Item) panel.getVisualTriggerComboBox().getSelectedItem();
        patch.setVisualTrigger(item.getIndex());
        // Changing any field enables a disabled patch, and the list is refreshed only when that
        // state actually changes.
        if (!patch.isEnabled()) {
            patch.setEnabled(true);
            patchDetailControler.getPatchesControler().updatePatchListUI();
        }
        // Observers are notified on every call, even when no value changed.
        patch.notifyObservers();
    }

    public void prepareComponents() {
        if (baseTypeControler instanceof PatternTypeControler) {
            // hide the fields a pattern patch does not use
            panel.getHandHeightDetectionLabel().setVisible(false);
            panel.getHandHeightDetectionComboBox().setVisible(false);
            panel.getVistualStyleLabel().setVisible(false);
            panel.getVisualStyleComboBox().setVisible(false);
            panel.getVisualTriggerLabel().setVisible(false);
            panel.getVisualTriggerComboBox().setVisible(false);
            // After the rows are hidden, the panel's current width and height are applied again.
            panel.setDimension(panel.getWidth(), panel.getHeight());
        }
    }
}
