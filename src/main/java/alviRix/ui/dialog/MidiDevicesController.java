/*
 * Connects the MIDI devices dialog to the MIDI configuration held by MidiPlugIn.instance. On
 * construction it scans for devices and fills the dialog's combo boxes, checkbox and sustain
 * slider from the stored configuration. It then writes those selections back and initializes the
 * input and output devices. After that, the dialog's listeners call the public update methods, and
 * each one copies a widget value into the configuration. Where it applies, the value is also sent
 * through the plug-in as a General MIDI program change or a sustain control change.
 */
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
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.components.LhrcComboBox;

public class MidiDevicesController extends BaseController{
	
	/**
	 * Field initializers run after super(component) returns, so getDialog() is called on a built
	 * base controller; its result must be a MidiDevicesDialog or the cast fails.
	 */
	private MidiDevicesDialog dialog = (MidiDevicesDialog)getDialog();
	private MidiConfiguration midiConfiguration;
	private MasterKeyboard masterKeyboard;
	private MidiPlugIn midiPlugIn = MidiPlugIn.instance;
	
	/**
	 * Step values for updateMidiInstrumentComboBox; they are added directly to the selected index.
	 */
	public static final int PREVIOUS_INSTRUMENT = -1;
	public static final int NEXT_INSTRUMENT = 1;
	
	
	public MidiDevicesController(Component component){
		super(component);
		
		midiConfiguration = midiPlugIn.getMidiConfiguration();
		
		masterKeyboard = new MasterKeyboard();
		
		// prepareComponents must run first, because initMidiPlugin reads the combo-box selections
		// it sets.
		prepareComponents();
		
		initMidiPlugin();
	}
	
	private void prepareComponents(){
		// Refreshes the device lists before they are read, so the combo boxes list the devices
		// found now.
		midiPlugIn.findMidiInfoDevices();
		
		/*********************
		 * output MIDI combo box
		 *********************/
		LhrcComboBox cb = dialog.getOutputMidiDeviceComboBox();
		for(MidiInfoDevice midiInfoDevice : midiPlugIn.getOutputMidiInfoDevices())
			cb.addItem(midiInfoDevice);
		
		// The stored device is matched by description, not by object identity.
		selectComboBoxItem(cb, midiConfiguration.getOutputMidiInfoDevice());
		
		/********************
		 * input MIDI combo box
		 ********************/
		cb = dialog.getInputMidiDeviceComboBox();
		
		for(MidiInfoDevice midiInfoDevice : midiPlugIn.getInputMidiInfoDevices())
			cb.addItem(midiInfoDevice);
		
		selectComboBoxItem(cb, midiConfiguration.getInputMidiInfoDevice());
		
		
		/*******************************
		 * output MIDI channel combo box
		 *******************************/
		ComboBoxItems cbInstance = ComboBoxItems.getInstance();
		cb = dialog.getOutputChannelComboBox();
		cb.setModel(new DefaultComboBoxModel<>(cbInstance.getMidiDeviceChannelItems()));
		cbInstance.selectComboBoxItem(cb, midiConfiguration.getOutputMidiChannel());
		
		/*******************
		 * MIDI instruments
		 *******************/
		cb = dialog.getMidiInstrumentComboBox();
		cb.setModel(new DefaultComboBoxModel<>(cbInstance.getMidiInstrumentItems()));
		cbInstance.selectComboBoxItem(cb, midiConfiguration.getGeneralMidiProgramNumber());
		
		boolean isUseGeneralMidi = midiConfiguration.isUseGeneralMidiInstrument();
		dialog.getUseGeneralMidiCheckbox().setSelected(isUseGeneralMidi);
		updatePreviousNextInstrumentButtons();
		
		/********
		 * Sustain
		 ********/
		int sustainValue = midiConfiguration.getGeneralMidiSustain();
		dialog.getSustainSlider().setValue(sustainValue);
		dialog.getSustainTextField().setText(Integer.toString(sustainValue));
		
		// Enables the General MIDI group to match the stored flag; this also runs
		// updateMidiInstrument, which sends the stored program when the flag is on.
		setMidiSettingsEnabled(isUseGeneralMidi);
	}
	
	private void initMidiPlugin(){
		updateInputMidiDevice();
		updateOutputMidiDevice();
		updateOutputChannel();
	}
	
	public void updateInputMidiDevice(){
		LhrcComboBox cb = dialog.getInputMidiDeviceComboBox();
		int i = cb.getSelectedIndex();
		
		// With no selection (index -1, e.g. no device found) the configuration keeps its previous
		// device, but the device is still re-initialized.
		if(i >= 0)
			midiConfiguration.setInputMidiInfoDevice( (MidiInfoDevice)cb.getItemAt(i) );
		
		midiPlugIn.initInputMidiDevice();
	}
	
	public void updateOutputMidiDevice(){
		LhrcComboBox cb = dialog.getOutputMidiDeviceComboBox();
		int i = cb.getSelectedIndex();
		
		if(i >= 0)
			midiConfiguration.setOutputMidiInfoDevice( (MidiInfoDevice)cb.getItemAt(i) );
		
		midiPlugIn.initOutputMidiDevice();
		
		// Re-sends the selected program, when General MIDI is on, so the newly opened output
		// receives it.
		updateMidiInstrument();
	}
	
	public void updateOutputChannel(){
		Item item = (Item)dialog.getOutputChannelComboBox().getSelectedItem();
		midiConfiguration.setOutputMidiChannel( item.getIndex() );
	}
	
	public void setMidiSettingsEnabled(boolean selected) {
		dialog.getGeneralMidiSettingsPanel().setEnabled(selected);
		dialog.getMidiInstrumentLabel().setEnabled(selected);
		dialog.getMidiInstrumentComboBox().setEnabled(selected);
		dialog.getMidiInstrumentPreviousButton().setEnabled(selected);
		dialog.getMidiInstrumentNextButton().setEnabled(selected);
		dialog.getSoundOnOffButton().setEnabled(selected);
		dialog.getSustainLabel().setEnabled(selected);
		dialog.getSustainSlider().setEnabled(selected);
		dialog.getSustainTextField().setEnabled(selected);
		updateMidiInstrument();
	}
	
	public void updateMidiInstrument(){
		boolean isChecked = dialog.getUseGeneralMidiCheckbox().isSelected();	
		midiConfiguration.setUseGeneralMidiInstrument(isChecked);
		
		if(isChecked){
			LhrcComboBox cb = dialog.getMidiInstrumentComboBox();			
			Item item = (Item)cb.getSelectedItem();
			int programNumber = item.getIndex();
			midiConfiguration.setGeneralMidiProgramNumber(programNumber);
			midiPlugIn.sendGeneralMidiProgramChange(programNumber);	
	
			// Observers are notified only in the checked branch; the unchecked case stores the
			// flag silently.
			midiConfiguration.notifyObservers();
			
			updatePreviousNextInstrumentButtons();
		}
	}

	public void playGeneralMidiInstrument(){
		masterKeyboard.playSound("C4");
	}
	
	public void stopGeneralMidiInstrument(){
		masterKeyboard.stopSound("C4");
	}
	
	/**
	 * Does nothing for a null device; otherwise selects the first item with an equal description,
	 * leaving the selection unchanged when none matches.
	 */
	private void selectComboBoxItem(JComboBox<MidiInfoDevice>comboBox, MidiInfoDevice midiInfoDeviceToSelect){
		if(midiInfoDeviceToSelect == null)
			return;
		
		for(int i = 0; i < comboBox.getItemCount(); i++)
		{
			MidiInfoDevice midiInfoDevice = comboBox.getItemAt(i);
			if(midiInfoDevice.getDescription().equals(midiInfoDeviceToSelect.getDescription())){
				comboBox.setSelectedIndex(i);
				break;
			}
		}
	}


	/**
	 * The text follows every slider move, but the control change is sent and stored only once the
	 * value settles: dragging 0 to 64 updates the text at each step and sends 64 once.
	 */
	public void updateSustain(boolean isAdjustingValue) {
		int sustainValue = dialog.getSustainSlider().getValue();
		dialog.getSustainTextField().setText(Integer.toString(sustainValue));
		
		if(isAdjustingValue == false){
			midiPlugIn.sendControlChangeSustain(sustainValue);
			midiConfiguration.setGeneralMidiSustain(sustainValue);
		}
	}

	/**
	 * Listeners are detached so setSelectedIndex does not fire itemStateChanged and run
	 * updateMidiInstrument a second time; attachEvents restores them at the end.
	 */
	public void updateMidiInstrumentComboBox(int increment){
		dialog.releaseEvents();
		
		LhrcComboBox cb = dialog.getMidiInstrumentComboBox();
		int i = cb.getSelectedIndex();
		// Steps only inside the list: index 0 with PREVIOUS_INSTRUMENT or the last index with
		// NEXT_INSTRUMENT changes nothing, while index 5 with NEXT_INSTRUMENT selects 6.
		if(increment == PREVIOUS_INSTRUMENT && i>0 ||
		   increment == NEXT_INSTRUMENT && i<cb.getModel().getSize()-1){
			cb.setSelectedIndex( i+increment);	
			updateMidiInstrument();
		}
		
		updatePreviousNextInstrumentButtons();
		
		MidiPlugIn.instance.getMidiConfiguration().notifyObservers();
		
		dialog.attachEvents();
	}
	
	/**
	 * Previous is disabled on the first entry and Next on the last, so one entry disables both; an
	 * empty list gives index and max both -1, disabling only Next.
	 */
	private void updatePreviousNextInstrumentButtons(){
		LhrcComboBox cb = dialog.getMidiInstrumentComboBox();
		int index = cb.getSelectedIndex();
		int max = cb.getModel().getSize() -1;
		
		dialog.getMidiInstrumentPreviousButton().setEnabled( index == 0 ? false : true);
		dialog.getMidiInstrumentNextButton().setEnabled( index == max ? false : true);
	}
}
