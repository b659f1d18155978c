/*
 * Stores the hand height detection chosen in the combo box on the selected patch, enabling that
 * patch if it is not yet enabled. Resets, updates and MIDI instrument lookups are handed to the
 * master keyboard panel's controller.
 */
package alviRix.ui.patch.note;

import java.awt.Component;

import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.Patch;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.patch.common.BaseTypeControler;

public class NoteTypeControler extends BaseTypeControler {

	private NoteTypePanel panel;

	public NoteTypeControler(Component c) {

		super(c);		
		panel = (NoteTypePanel)getPanel();
		// Gives the keyboard panel's controller a back reference to this one before any of its
		// methods run.
		panel.getMasterKeyboardPanel().getControler().setNoteTypeControler(this);
	}

	@Override
	public void updateModel() {

		Patch patch = (patchDetailControler.getPatchesControler().getSelectedPatch()); 

		ComboBoxItems.Item item = ((ComboBoxItems.Item)(panel.getVisualEffectsConfigPanel().getHandHeightDetectionComboBox().getSelectedItem()));
		patch.setHandHeightDetection(item.getIndex());

		// The patch list is refreshed only when the patch changes from disabled to enabled.
		if (!patch.isEnabled()) {

			patch.setEnabled(true);
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}

	@Override
	public void resetInstrumentView() {

		panel.getMasterKeyboardPanel().getControler().resetPanel();			
	}

	@Override
	public void updateInstrumentView() {
		
		panel.getMasterKeyboardPanel().getControler().updateView();
	}
	
	@Override
	public IMidiInstrumentControler getIMidiInstrumentControler() {
		
		return panel.getMasterKeyboardPanel().getControler();
	}
}
