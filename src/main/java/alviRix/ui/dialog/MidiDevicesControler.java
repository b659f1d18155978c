/*
 * Fills the dialog's channel and MIDI device combo boxes when it is built, preselecting the values
 * held in the shared MidiConfiguration. initMidiSettings later writes the user's choices back into
 * that same configuration object, initialises the MIDI plugin and gives it the instrument
 * controler taken from the patch detail panel. The combo boxes are loaded in the constructor, so
 * their selections are ready before initMidiSettings reads them.
 */
package alviRix.ui.dialog;

import java.awt.Component;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import alviRix.io.midi.MidiConfiguration;
import alviRix.io.midi.MidiInfoDevice;
import alviRix.io.midi.MidiPlugIn;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.MainFrame;
import alviRix.ui.components.LhrcComboBox;
import alviRix.ui.patch.common.BaseTypeControler;

public class MidiDevicesControler extends BaseControler {

	private MidiDevicesDialog dialog = (MidiDevicesDialog) getDialog();
	private BaseTypeControler baseTypeControler;
	private MidiConfiguration midiConfiguration = MidiPlugIn.instance.getMidiConfiguration();

	public MidiDevicesControler(Component c) {
		super(c);
		// Resolved once at construction through the main frame, so the main panel and its patch
		// detail panel must already exist when this dialog is opened.
		baseTypeControler = MainFrame.instance.getMainPanel().getPatchesPanel()
				.getPatchDetailPanel().getControler().getBaseTypeControler();
		preLoadComboBoxes();
	}

	
	private void preLoadComboBoxes() {
		ComboBoxItems comboBoxItems = ComboBoxItems.getInstance();
		
		LhrcComboBox outputChannelComboBox = dialog.getOutputChannelComboBox();
		outputChannelComboBox
				.setModel(new DefaultComboBoxModel<>(comboBoxItems.getMidiDeviceChannelItems()));

		// load input and output midi deviceComboBox
		LhrcComboBox outputMidiDeviceComboBox = dialog.getOutputMidiDeviceComboBox();
		LhrcComboBox inputMidiDeviceComboBox = dialog.getInputMidiDeviceComboBox();

		// Each device is opened only to read its capabilities. If one is unavailable, its stack
		// trace is printed and the loop goes on with the next device.
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
		for (int i=0; i<infos.length; i++) {
			try {
				MidiDevice midiDevice = MidiSystem.getMidiDevice(infos[i]);
				MidiInfoDevice midiInfoDevice = new MidiInfoDevice(midiDevice);
				// A device with no transmitters can only receive, so it is listed as an output. A
				// device with no receivers is listed as an input. A device with both counts
				// non-zero, or with -1 for unlimited, appears in neither list. One with both
				// counts at zero goes to the output list, because that test comes first.
				if (midiDevice.getMaxTransmitters() == 0) {
					outputMidiDeviceComboBox.addItem(midiInfoDevice);
				} else if (midiDevice.getMaxReceivers() == 0) {
					inputMidiDeviceComboBox.addItem(midiInfoDevice);
				}
			} catch (MidiUnavailableException e) {
				e.printStackTrace();}
		}
		
		// preselect configured midiInfoDevices
		ComboBoxItems.getInstance()
		.selectComboBoxItem(outputChannelComboBox,midiConfiguration.getOutputMidiChannel());
		
		// Matching is done by description, so a stored device is found again even though the combo
		// box holds new MidiInfoDevice objects.
		selectComboBoxItem(inputMidiDeviceComboBox, midiConfiguration.getInputMidiInfoDevice());
		selectComboBoxItem(outputMidiDeviceComboBox, midiConfiguration.getOutputMidiInfoDevice());
	}

	/**------------------------------------------------------------------------------------------
	 *  This method stores the selected midi settings and initialises the midi plugIn 
	 *-------------------------------------------------------------------------------------------*/
	public void initMidiSettings() {
		
		MidiPlugIn midiPlugIn = MidiPlugIn.instance;

		LhrcComboBox outputMidiDeviceComboBox = dialog.getOutputMidiDeviceComboBox();
		LhrcComboBox inputMidiDeviceComboBox = dialog.getInputMidiDeviceComboBox();
		
		// getSelectedIndex is -1 when the list is empty or nothing is selected, and the configured
		// device is then left unchanged.
		int i = outputMidiDeviceComboBox.getSelectedIndex();
		if(i>=0) 
			midiConfiguration.setOutputMidiInfoDevice((MidiInfoDevice)outputMidiDeviceComboBox.getItemAt(i));

		i = inputMidiDeviceComboBox.getSelectedIndex();
		if(i>=0) 
			midiConfiguration.setInputMidiInfoDevice((MidiInfoDevice)inputMidiDeviceComboBox.getItemAt(i));
		
		midiConfiguration.setOutputMidiChannel(
				((ComboBoxItems.Item) dialog.getOutputChannelComboBox().getSelectedItem()).getIndex());

		// finally, initialise midi settings
		midiPlugIn.init();
		
		// set the instrument controler used by the midi plugIn
		midiPlugIn.setIMidiInstrumentControler(baseTypeControler.getIMidiInstrumentControler());
	}

	/**
	 * Select loaded elements if equals to one of ComboBox items  
	 */
	private void selectComboBoxItem(
			JComboBox<MidiInfoDevice> comboBox, MidiInfoDevice midiInfoDeviceToSelect) {
		// A null device means none has been configured, so the combo box keeps its default
		// selection.
		if (midiInfoDeviceToSelect == null)
			return;
		
		for(int i=0; i< comboBox.getItemCount(); i++) {
			MidiInfoDevice midiInfoDevice = comboBox.getItemAt(i);
			if(midiInfoDevice.getDescription()
					.equals(midiInfoDeviceToSelect.getDescription())) {
				comboBox.setSelectedIndex(i);
				// Only the first item with an equal description is selected.
				break;
			}
		}
		
	}
}
