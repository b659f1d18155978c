package alviRix.ui.dialog;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import alviRix.io.midi.MidiConfiguration;
import alviRix.io.midi.MidiInfoDevice;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.components.LhrcSlider;
import alviRix.ui.components.LhrcTextField;

/**
 * Controller for the MIDI settings dialog. Every change is written straight into the
 * MidiConfiguration held by MidiPlugIn.instance, so there is no separate apply or cancel step.
 */
public class MidiSettingsController extends BaseController {
    private MidiSettingsDialog dialog;
    private MidiConfiguration midiConfiguration;
    private MasterKeyboard masterKeyboard;
    private MidiPlugIn midiPlugIn;
    private MidiSettingsDialog.GeneralMidiSettingsPanel generalMidiSettingsPanel;
    private MidiSettingsDialog.VelocityScalingSettingsPanel velocityScalingSettingsPanel;
    
    
    /**
     * Added to the selected instrument index in updateMidiInstrumentComboBox, so -1 moves one
     * entry up and 1 moves one entry down.
     */
    public final static int PREVIOUS_INSTRUMENT = -1;
    public final static int NEXT_INSTRUMENT = 1;
    
    // Identifies which velocity slider triggered an update
    private final int VELOCITY_NOTE_ON = 1;
    /**
     * Tells updateVelocityScalingSettingsPanel which configuration field to save when the sliders
     * are not locked.
     */
    private final int VELOCITY_NOTE_OFF = 2;
    
    /**
     * Class constructor
     */
    public MidiSettingsController(Component parent) {
        super(parent);
        
        this.dialog = (MidiSettingsDialog)getDialog();
        this.midiPlugIn = MidiPlugIn.instance;
        this.midiConfiguration = midiPlugIn.getMidiConfiguration();
        
        this.generalMidiSettingsPanel = dialog.getGeneralMidiSettingsPanel();
        this.velocityScalingSettingsPanel = dialog.getVelocityScalingSettingsPanel();
        
        this.masterKeyboard = new MasterKeyboard();
        
        // Must run before initMidiPlugin, because the update methods called there read the
        // combo-box selections made here.
        prepareComponents();
        
        // Pushes the shown selections back into the configuration and opens the input and output
        // drivers.
        initMidiPlugin();
    }
    
    
    /**
     * Do initialization chores to set-up the Swing components
     * for this modal dialog
     *
     */
    private void prepareComponents() {
    	// The device lists are refreshed before they are copied into the combo boxes.
    	midiPlugIn.findMidiInfoDevices();

        LhrcComboBox cb = dialog.getOutputMidiDeviceComboBox();
        for (MidiInfoDevice midiInfoDevice: midiPlugIn.getOutputMidiInfoDevices()) {
            cb.addItem(midiInfoDevice);
        }
        // The stored device is matched by description. If it is null or not found, the combo keeps
        // whatever selection it already had.
        selectComboBoxItem(cb, midiConfiguration.getOutputMidiInfoDevice());
        
        cb = dialog.getInputMidiDeviceComboBox();
        for (MidiInfoDevice midiInfoDevice: midiPlugIn.getInputMidiInfoDevices()) {
            cb.addItem(midiInfoDevice);
        }    
        selectComboBoxItem(cb, midiConfiguration.getInputMidiInfoDevice());

        
        // Populate the Midi Channels combo-box and select the default value
        ComboBoxItems cbInstance = ComboBoxItems.getInstance();
        cb = dialog.getOutputChannelComboBox();
        cb.setModel(new DefaultComboBoxModel<ComboBoxItems.Item>(cbInstance.getMidiDeviceChannelItems()));      
        cbInstance.selectComboBoxItem(cb, midiConfiguration.getOutputMidiChannel());
        
        // Populate the Midi Instruments combo-box and select the default value
        cb = generalMidiSettingsPanel.getMidiInstrumentComboBox();
        cb.setModel(new DefaultComboBoxModel<ComboBoxItems.Item>(cbInstance.getMidiInstrumentItems()));
        cbInstance.selectComboBoxItem(cb, midiConfiguration.getGeneralMidiProgramNumber());
        
        // Select the use general midi instrument checkbox
        boolean isUseGeneralMidi = midiConfiguration.isUseGeneralMidiInstrument();
        dialog.getUseGeneralMidiCheckbox().setSelected(isUseGeneralMidi);
        // Must follow the instrument selection above, because the button states depend on the
        // selected index.
        updatePreviousNextInstrumentButtons();
        
        // Set the value of the sustain slider and the sustain text field from the configuration
        int sustainValue = midiConfiguration.getGeneralMidiSustain();
    	generalMidiSettingsPanel.getSustainSlider().setValue(sustainValue);
    	generalMidiSettingsPanel.getSustainTextField().setText(Integer.toString(sustainValue));
        
        // Enable or disable the related general midi settings
        setMidiSettingsEnabled(isUseGeneralMidi);
        
        // Set the value of the sliders and text fields from the configuration for the note off velocity
        int noteOffVelocity = midiConfiguration.getNoteOffVelocity();
        velocityScalingSettingsPanel.getNoteOffVelocitySlider().setValue(noteOffVelocity);
        velocityScalingSettingsPanel.getNoteOffVelocityTextField().setText(Integer.toString(noteOffVelocity));
                
        // Set the value of the sliders and text fields from the configuration for the note on velocity
        int noteOnVelocity = midiConfiguration.getNoteOnVelocity();
        velocityScalingSettingsPanel.getNoteOnVelocitySlider().setValue(noteOnVelocity);
        velocityScalingSettingsPanel.getNoteOnVelocityTextField().setText(Integer.toString(noteOnVelocity));
        
        // Select the lock slider checkbox
        boolean noteOnOffVelocityLocked = midiConfiguration.isNoteOnOffVelocityLocked();
        velocityScalingSettingsPanel.getLockSliderCheckbox().setSelected(noteOnOffVelocityLocked);
        velocityScalingSettingsPanel.setLockLabelIcon(noteOnOffVelocityLocked);
        
        //    Select the "Use Custom Velocity Scaling" checkbox
        boolean isUseCustomVelocityScaling = midiConfiguration.isUseCustomVelocityScaling();
    	dialog.getUseCustomVelocityScalingCheckbox().setSelected(isUseCustomVelocityScaling);
        
        // Enable or disable the related custom velocity scaling settings
        setCustomVelocityScalingEnabled(isUseCustomVelocityScaling);        
    }
    
    
    /**
     * Initialize Midi Plugin
     * 
     */
    private void initMidiPlugin() {
    	updateInputMidiDevice();
    	// This call ends in updateMidiInstrument, so the newly opened output receives the selected
    	// program when general MIDI is on.
    	updateOutputMidiDevice();
    	updateOutputChannel();
    }
    
    
    /**
     * Set the Input Midi Info Device inside the Configuration according the selected 
     * entry inside the combo-box and initialize the driver
     * 
     */
    public void updateInputMidiDevice() {
        LhrcComboBox cb = dialog.getInputMidiDeviceComboBox();
        int i = cb.getSelectedIndex();
        // The index is -1 when the list is empty or nothing is selected. The configuration then
        // keeps its previous device, but the driver is still re-initialised.
        if(i >= 0) 
            midiConfiguration.setInputMidiInfoDevice((MidiInfoDevice)cb.getItemAt(i));
        midiPlugIn.initInputMidiDevice();
    }


    /**
     * Set the Output Midi Info Device inside the Configuration according the selected 
     * entry inside the combo-box and initialize the driver
     * 
     */
    public void updateOutputMidiDevice() {
        LhrcComboBox cb = dialog.getOutputMidiDeviceComboBox();
        int i = cb.getSelectedIndex();
        if(i >= 0) 
            midiConfiguration.setOutputMidiInfoDevice((MidiInfoDevice)cb.getItemAt(i));
        midiPlugIn.initOutputMidiDevice();
        // Resends the current instrument so the newly initialised output device gets it.
        updateMidiInstrument();
    }
    
    
    /**
     * Store the selected Midi Output Channel inside the configuration
     */
    public void updateOutputChannel() {
	    ComboBoxItems.Item item = (ComboBoxItems.Item) dialog.getOutputChannelComboBox().getSelectedItem();
	    // The stored channel is the Item index, not its position in the combo box.
	    midiConfiguration.setOutputMidiChannel(item.getIndex());
    }
        

    /**
     * Enable or disable the midi settings according to the "use general midi" control checkbox
     * @param selected
     */
    public void setMidiSettingsEnabled(boolean selected) {
        // Every direct child of the panel follows the checkbox.
        Component[] comp = generalMidiSettingsPanel.getComponents();
        for (int i=0; i<comp.length; i++)
            comp[i].setEnabled(selected);
        
        updateMidiInstrument();

    }
    
    /**
     * Enable or disable the custom velocity scaling elements according to the "use custom velocity scaling" control checkbox
     * @param selected
     */
    public void setCustomVelocityScalingEnabled(boolean selected) {
        Component[] comp = velocityScalingSettingsPanel.getComponents();
        for (int i=0; i<comp.length; i++)
        	comp[i].setEnabled(selected);
        
        // Unlike the rest of the panel, the lock label stays enabled either way.
        velocityScalingSettingsPanel.getLockLabel().setEnabled(true);

        updateMidiNoteVelocity();

    }
    
    /**
     * Update the "useGeneralMidiInstrument" property inside the configuration
     * 
     */
    public void updateMidiInstrument() {
    	
    	// The flag is stored whether checked or not. The program number is stored and a program
    	// change is sent only when checked.
    	boolean isChecked = dialog.getUseGeneralMidiCheckbox().isSelected();
    	midiConfiguration.setUseGeneralMidiInstrument(isChecked);
    	
    	if(isChecked) {
	        LhrcComboBox cb = generalMidiSettingsPanel.getMidiInstrumentComboBox();
	        ComboBoxItems.Item item = (ComboBoxItems.Item) cb.getSelectedItem();
	        
	        int programNumber = item.getIndex(); 
	    	midiConfiguration.setGeneralMidiProgramNumber(programNumber);
	        midiPlugIn.sendGeneralMidiProgramChange(programNumber);
	        
	        updatePreviousNextInstrumentButtons();
    	}
    	
        // Observers are notified in both cases.
        midiConfiguration.notifyObservers();
    }
    
    
    /**
     * Update the "useCustomVelocityScaling" property inside the configuration
     * and update the note off/on velocity members accordingly
     */
    public void updateMidiNoteVelocity () {
    	
    	boolean isChecked = dialog.getUseCustomVelocityScalingCheckbox().isSelected();
    	midiConfiguration.setUseCustomVelocityScaling(isChecked);
    	
    	if(isChecked) {
			// When custom scaling is off, the configuration keeps its earlier velocity and lock
			// values.
			midiConfiguration.setNoteOffVelocity(velocityScalingSettingsPanel.getNoteOffVelocitySlider().getValue());
			midiConfiguration.setNoteOnVelocity(velocityScalingSettingsPanel.getNoteOnVelocitySlider().getValue());

			midiConfiguration.setNoteOnOffVelocityLocked(velocityScalingSettingsPanel.getLockSliderCheckbox().isSelected());
    	} 
    }
    
    
    /**
     * When the General Midi instrument is loaded, we can send a preview of a sound
     */
    public void playGeneralMidiInstrument() {
    	// Preview and stop must use the same note, or the preview note is not released.
    	masterKeyboard.playSound("C4");
    }
    
    /**
     * Stop the Preview sound
     */
    public void stopGeneralMidiInstrument() {
    	masterKeyboard.stopSound("C4");
    }
    
    
    /**
     * Update the selected combobox item
     * @param comboBox the combox to be updated
     * @param midiInfoDeviceToSelect midiInfoDeviceToSelect
     */
    private void selectComboBoxItem(JComboBox<MidiInfoDevice> comboBox, MidiInfoDevice midiInfoDeviceToSelect) {
    	// Null means no stored device, and the current selection is left unchanged.
    	if (midiInfoDeviceToSelect == null)
    		return;
    	
    	int comboBoxItemsCount = comboBox.getItemCount();
    	
    	for (int i = 0; i < comboBoxItemsCount; i++) {
    		MidiInfoDevice midiInfoDevice = (MidiInfoDevice) comboBox.getItemAt(i);
    		// The first entry with an equal description wins; later duplicates are ignored.
    		if (midiInfoDevice.getDescription().equals(midiInfoDeviceToSelect.getDescription())) {
    			comboBox.setSelectedIndex(i);
                break;
    		}

    	}
    }
    
    
    /**
     * Update the value of the Sustain text box and the midi configuration to send out a CC message
     * @param isAdjustingValue whether update should happen right away or wait until user finishes
     * adjusting the value by releasing it on the slider
     */
    public void updateSustain(boolean isAdjustingValue) {
    	// The text field follows every drag step. The CC message and the saved value only change
    	// on release.
    	int sustainValue = generalMidiSettingsPanel.getSustainSlider().getValue();
    	generalMidiSettingsPanel.getSustainTextField().setText(Integer.toString(sustainValue));
    
    	// if user is not adjusting the value of the slider, that means the user released the slider
    	// and current value of the slider can be saved into midi configuration
    	if(!isAdjustingValue) {
			midiPlugIn.sendControlChangeSustain(sustainValue);
			midiConfiguration.setGeneralMidiSustain(sustainValue);
    	}
    }
    
    
    /**
     * direction must be PREVIOUS_INSTRUMENT or NEXT_INSTRUMENT. Dialog events stay released while
     * the selection is changed in code, and are re-attached at the end.
     */
    public void updateMidiInstrumentComboBox(int direction) {
    	dialog.releaseEvents(); // disable events temporarily
    	
        LhrcComboBox cb = generalMidiSettingsPanel.getMidiInstrumentComboBox();
        int i = cb.getSelectedIndex();
        
        // Nothing moves at either end of the list. For example, with 5 entries, NEXT at index 4 or
        // PREVIOUS at index 0 leaves the selection as it is.
        if ((direction == PREVIOUS_INSTRUMENT && i > 0) ||
            (direction == NEXT_INSTRUMENT && i < (cb.getModel().getSize() - 1))) {
        	cb.setSelectedIndex(i + direction);
        	updateMidiInstrument();
        }
        
        // The buttons and observers are refreshed even when the selection did not move.
        updatePreviousNextInstrumentButtons();
        
        MidiPlugIn.instance.getMidiConfiguration().notifyObservers();
        
        dialog.attachEvents();
    }
    
    
    private void updatePreviousNextInstrumentButtons() {
        LhrcComboBox cb = generalMidiSettingsPanel.getMidiInstrumentComboBox();
        int index = cb.getSelectedIndex();
        int max = cb.getModel().getSize() - 1;        
        
        // Previous is disabled on the first entry and Next on the last entry.
        generalMidiSettingsPanel.getMidiInstrumentPreviousButton().setEnabled(index==0? false : true);
        generalMidiSettingsPanel.getMidiInstrumentNextButton().setEnabled(index==max? false : true);
    }
    
    
    /**
     * Centralized dialog dispose operation that releases the dialog events before closing it
     * 
     */
    public void dispose() {
        // Dont forget to remove ourselves as a listener...
    	dialog.releaseEvents();
        // Hidden first, then disposed, after the listeners have been released.
        dialog.setVisible(false);
        dialog.dispose();
    }
    

    /**
     * Update the Velocity sliders on the Velocity Scaling Settings page
     * @param slider					the trigger slider
     * @param isAdjustingValue	        whether update should happen right away or wait until user finishes
     * 		                            adjusting the value by releasing it on the slider
     */
    public void updateVelocity(LhrcSlider slider, boolean isAdjustingValue) {
    	// If user is setting note-off values and if lock is checked
    	// then he also changes the note-on values 
    	if (slider == velocityScalingSettingsPanel.getNoteOffVelocitySlider()) {
    		// When the lock is on, the note-off slider drives the note-on slider.
    		updateVelocityScalingSettingsPanel(
    				velocityScalingSettingsPanel.getNoteOffVelocitySlider(), 
    				velocityScalingSettingsPanel.getNoteOnVelocitySlider(), 
    				velocityScalingSettingsPanel.getNoteOffVelocityTextField(), 
    				velocityScalingSettingsPanel.getNoteOnVelocityTextField(), 
    				isAdjustingValue, 
    				VELOCITY_NOTE_OFF);
    	} 
    	// If user is setting note-on values and if lock is checked
    	// then he also changes the note-off values
    	else if (slider == velocityScalingSettingsPanel.getNoteOnVelocitySlider()) {
    		// When the lock is on, the note-on slider drives the note-off slider.
    		updateVelocityScalingSettingsPanel(
    				velocityScalingSettingsPanel.getNoteOnVelocitySlider(), 
    				velocityScalingSettingsPanel.getNoteOffVelocitySlider(),
    				velocityScalingSettingsPanel.getNoteOnVelocityTextField(),
    				velocityScalingSettingsPanel.getNoteOffVelocityTextField(),
    				isAdjustingValue,
    				VELOCITY_NOTE_ON
    				);
    	}
    }
    

    /**
     * Update the Velocity sliders on the Velocity Scaling Settings page
     * @param slider1					the trigger slider. 
     * @param slider2                	the slider to be moved along with the trigger slider 
     * @param textField1				the text field corresponding to slider1
     * @param textField2				the text field corresponding to slider2
     * @param isAdjustingValue	        whether update should happen right away or wait until user finishes
     * 		                            adjusting the value by releasing it on the slider
     * @param velocityNoteType          VELOCITY_NOTE_OFF or VELOCITY_NOTE_ON
     */
    private void updateVelocityScalingSettingsPanel(
    		LhrcSlider slider1,
    		LhrcSlider slider2,
    		LhrcTextField textField1,
    		LhrcTextField textField2,
    		boolean isAdjustingValue,
    		int velocityNoteType) {
    	
	    // Events stay released while slider2 and the text fields are set in code, and are
	    // re-attached at the end of the method.
	    velocityScalingSettingsPanel.releaseEvents(); // disable events temporarily
	    
    	// updates the first slider and its text field
	    int velocityValue = slider1.getValue();
	    textField1.setText(Integer.toString(velocityValue));
    	
	    // if the slider is in the locked mode, update the second slider and text field
    	if(velocityScalingSettingsPanel.getLockSliderCheckbox().isSelected()) {
    		// When locked, both sliders take slider1's value. For example, a note-off of 90 also
    		// sets note-on to 90.
    		slider2.setValue(velocityValue);
    		textField2.setText(Integer.toString(velocityValue));
    	}
    	
    	// if user is not adjusting the value of the slider, save the velocity into midiConfiguration:
    	// both noteOffVelocity and noteOnVelocity when locked, otherwise only the one of the given type
    	if(!isAdjustingValue) {
    		
			if (velocityScalingSettingsPanel.getLockSliderCheckbox().isSelected()) {
				midiConfiguration.setNoteOffVelocity(velocityValue);
				midiConfiguration.setNoteOnVelocity(velocityValue);	
			} else {
				// This re-reads the same slider1 value, because slider1 is not changed above.
				velocityValue = slider1.getValue();
				if(velocityNoteType == VELOCITY_NOTE_OFF) 
					midiConfiguration.setNoteOffVelocity(velocityValue);
				if(velocityNoteType == VELOCITY_NOTE_ON)
					midiConfiguration.setNoteOnVelocity(velocityValue);
			}
			
    	}
    	
    	velocityScalingSettingsPanel.attachEvents(); // re-enable events
    }
    
    
    
    /**
     * React to the toggling in the state of the Lock Slider check box:
     * update the lock icon, store the lock state and sync the sliders
     */
    public void updateLockLabelIcon() {
    	// Locking passes isAdjustingValue false, so both velocities are saved from the note-off
    	// slider. Unlocking passes true, so nothing is saved and only note-off's text field is
    	// refreshed.
    	boolean isSelected	= velocityScalingSettingsPanel.getLockSliderCheckbox().isSelected();
    	velocityScalingSettingsPanel.setLockLabelIcon(isSelected);
    	midiConfiguration.setNoteOnOffVelocityLocked(isSelected);
    	
    	// update the note-on slider and text field according to the note-off slider
    	updateVelocityScalingSettingsPanel(
				velocityScalingSettingsPanel.getNoteOffVelocitySlider(), 
				velocityScalingSettingsPanel.getNoteOnVelocitySlider(), 
				velocityScalingSettingsPanel.getNoteOffVelocityTextField(), 
				velocityScalingSettingsPanel.getNoteOnVelocityTextField(), 
				!isSelected, 
				VELOCITY_NOTE_ON);
    }
}
