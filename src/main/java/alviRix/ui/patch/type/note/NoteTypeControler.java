/*
 * Ties the note-type patch editor to the selected Patch: it copies the hand-height-detection
 * choice from the NoteTypePanel into the patch and back, and forwards view updates to the MIDI
 * configuration and keyboard sub-controllers. On construction it registers itself with both
 * sub-controllers so they can call back into it.
 */
package alviRix.ui.patch.type.note;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.Patch;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.type.BaseTypeControler;

public class NoteTypeControler extends BaseTypeControler {

	private NoteTypePanel panel;
	
	/**
	 * The cast assumes getPanel returns the NoteTypePanel passed in; that panel must already hold
	 * its sub-panels and their controlers.
	 */
	public NoteTypeControler(Component c) {
		super(c);
		panel = (NoteTypePanel) getPanel();
		panel.getMidiConfigPanel().getControler().setNoteTypeControler(this);
		panel.getMidiKeyboardPanel().getControler().setNoteTypeControler(this);
	}

	@Override
	public void updateModel() {
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		// hand height detection
		Item item = (Item) panel.getHandHeightDetectionComboBox().getSelectedItem();
		patch.setHandHeightDetection(item.getIndex());
		
		// enable
		if (!patch.isEnabled()) {
			patch.setEnabled(true);
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}

	@Override
	public void updateView() {
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		// hand height detection
		panel.releaseEvents();
		selectedComboBoxItem(panel.getHandHeightDetectionComboBox(), patch.getHandHeightDetection());
		panel.attachEvents();
		// update midi configuration panel
		panel.getMidiConfigPanel().getControler().updateView();
		super.updateView();
	}

	@Override
	public void resetInstrumentView() {
		panel.getMidiKeyboardPanel().getControler().resetPanel();
	}

	@Override
	public void updateInstrumentView() {
		panel.getMidiKeyboardPanel().getControler().updateView();
	}

	/**
	 * Searches by the Item's own index, not its position: with items whose indexes are 3 and 5, id
	 * 5 selects position 1; if no item matches, the current selection stays.
	 */
	private void selectedComboBoxItem(JComboBox<Item> comboBox, int id) {
		ComboBoxModel<Item> cbModel = comboBox.getModel();
		int modelSize = cbModel.getSize();
		for (int i = 0; i < modelSize; i++) {
			Item item = cbModel.getElementAt(i);
			if (item.getIndex() == id) {
				comboBox.setSelectedIndex(i);
				break;
			}
		}
	}

	@Override
	public IMidiInstrumentControler getIMidiInstrumentControler() {
		return panel.getMidiKeyboardPanel().getControler();
	}
}
