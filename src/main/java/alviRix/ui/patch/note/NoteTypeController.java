package alviRix.ui.patch.note;

import java.awt.Component;

import alviRix.model.Patch;
import alviRix.model.instruments.MidiInstrument;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.patch.common.BaseTypeController;

/**
 * Controller for note-type patches. It writes combo and bank changes into the selected patch and
 * forwards MIDI view updates to the master keyboard controller.
 */
public class NoteTypeController extends BaseTypeController {

    /*** Fields ***/
    private NoteTypePanel panel = (NoteTypePanel) getPanel();

    /*** Constructors ***/
    public NoteTypeController(Component c) {
        // The panel field is initialised after super() returns, so it is set before the
        // registration below uses it.
        super(c);
        // Register this controller in the master keyboard controller
        getMasterKeyboardControler().setNoteTypeControler(this);
    }

    /*** Methods ***/

    /**
     * Update the selected patch with the hand height detection chosen in the combo box
     */
    @Override
    public void updateModel() {

        // Hand height
        ComboBoxItems.Item item = (ComboBoxItems.Item) panel.getVisualEffectsConfigPanel().getHandHeightDetectionComboBox().getSelectedItem();
        // The item index is stored as the detection value.
        getSelectedPatch().setHandHeightDetection(item.getIndex());

        updateSelectedPatch();
    }

    /**
     * Assumes a patch is selected. Every update below writes into it.
     */
    private Patch getSelectedPatch() {
        return patchDetailControler.getPatchesControler().getSelectedPatch();
    }

    private void updateSelectedPatch() {

        // Enable the selected patch if it is not yet enabled

        Patch patch = getSelectedPatch();
        // Editing a disabled patch enables it. The patch list is refreshed only when this state
        // changes, while observers are notified on every update.
        if (!patch.isEnabled()) {
            patch.setEnabled(true);
            patchDetailControler.getPatchesControler().updatePatchListUI(); // Update patch UI
        }

        // Notify patch observers
        patch.notifyObservers();
    }

    /**
     * Reset the master keyboard view
     */
    @Override
    public void resetInstrumentView() {
        getMasterKeyboardControler().resetPanel();
    }

    /**
     * Update the master keyboard view
     */
    @Override
    public void updateInstrumentView() {
        getMasterKeyboardControler().updateView();
    }

    /**
     * Press or release the given key on the master keyboard view
     */
    @Override
    public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity) {
        getMasterKeyboardControler().manageKeyNote(keyName, noteOnOffType, velocity);
    }

    /**
     * Update input text field for MIDI bank
     */
    @Override
    public void updateMidiBankView(String bank) {
        // The text field is updated first. The bank is then stored in the patch, which also
        // enables the patch.
        panel.getMidiConfigPanel().getMidiBankTextField().setText(bank);

        // Update selected patch
        getSelectedPatch().setBank(bank);
        updateSelectedPatch();
    }

    @Override
    public MidiInstrument getMidiInstrument() {
        return getMasterKeyboardControler().getMasterKeyboard();
    }

    private MasterKeyboardController getMasterKeyboardControler() {
        return panel.getMasterKeyboardPanel().getControler();
    }
}
