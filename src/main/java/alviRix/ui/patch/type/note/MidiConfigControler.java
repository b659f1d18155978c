/*
 * Keeps the MIDI channel, the velocity scaling on and off combo boxes and the bank text field in
 * step with the patch selected in the patch list. The parent NoteTypeControler must be set before
 * updateView or updateModel, since both reach the selected patch through it. updateView copies
 * patch values into the widgets, and updateModel copies the combo box choices back into the patch.
 */
package alviRix.ui.patch.type.note;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.PatchDetailControler;

public class MidiConfigControler extends BaseControler {

	private MidiConfigPanel panel;
	private NoteTypeControler noteTypeControler;

	public MidiConfigControler(Component parent) {
		super(parent);

		panel = (MidiConfigPanel) getPanel();
	}

	public void setNoteTypeControler(NoteTypeControler noteTypeControler) {
		this.noteTypeControler = noteTypeControler;
	}

	public void updateView() {
		PatchDetailControler patchDetailControler = noteTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();

		// Detach events
		panel.releaseEvents();

		// Update midi configuration combo boxes
		selectedComboBoxItem(panel.getMidiChannelComboBox(), patch.getMidiChannel());
		selectedComboBoxItem(panel.getVelocityScalingOnComboBox(), patch.getVelocityScalingOn());
		selectedComboBoxItem(panel.getVelocityScalingOffComboBox(), patch.getVelocityScalingOff());
		// Update midi bank text box
		panel.getMidiBankTextField().setText(patch.getBank());

		// Re attach events
		panel.attachEvents();
	}

	public void updateModel() {
		PatchDetailControler patchDetailControler = noteTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();

		Item item = null;

		// Each combo box holds Item objects, and the patch stores the Item index rather than its
		// list position.
		item = (Item) panel.getMidiChannelComboBox().getSelectedItem();
		patch.setMidiChannel(item.getIndex());
		item = (Item) panel.getVelocityScalingOnComboBox().getSelectedItem();
		patch.setVelocityScalingOn(item.getIndex());
		item = (Item) panel.getVelocityScalingOffComboBox().getSelectedItem();
		patch.setVelocityScalingOff(item.getIndex());

		// Any edit enables a disabled patch, then repaints the patch list so its label color shows
		// the new state.
		if (!patch.isEnabled()) {
			patch.setEnabled(true);
			// Update patch label colors in patch list (jlist)
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}

	/**
	 * Finds the first item whose index equals id and selects its list position. For example, with
	 * items of index 1 to 16, an id of 3 selects position 2. If no item matches, the current
	 * selection is left as it was.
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

}
