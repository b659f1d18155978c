/*
 * Moves MIDI settings between a MidiConfigPanel and the currently selected patch. updateView
 * copies the patch's channels, velocity scalings and bank into the panel with its listeners
 * detached. updateModel writes the four combo-box choices back, enables the patch if needed and
 * notifies its observers. Both reach the patch through the BaseTypeController, so
 * setBaseTypeControler must be called first.
 */
package alviRix.ui.patch.common;

import java.awt.Color;
import java.awt.Component;

import alviRix.io.midi.MidiPlugIn;
import alviRix.model.Patch;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.ComboBoxItems.Item;
import alviRix.ui.patch.PatchDetailController;
import alviRix.ui.patch.pattern.PatternTypeController;

public class MidiConfigController extends BaseController {

	private MidiConfigPanel panel = (MidiConfigPanel) this.getPanel();
	private BaseTypeController baseTypeControler;

	public MidiConfigController(Component c) {
		super(c);
		
		// Shows the General MIDI warning from the start if the global configuration already uses a
		// General MIDI instrument.
		this.setGeneralMidiWarningVisible(MidiPlugIn.instance.getMidiConfiguration()
				.isUseGeneralMidiInstrument());
	}

	public void setBaseTypeControler(BaseTypeController controler) {

		this.baseTypeControler = controler;
	}
	
	public void updateView() {

		// Listeners are detached while the combo boxes are set from the patch. This way those
		// selections cannot run updateModel and write back into, or auto-enable, the patch.
		this.panel.releaseEvents();

		PatchDetailController patchDetailControler = baseTypeControler.getPatchDetailControler();
		// A patch must be selected, since a null patch would fail on the first getter below.
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		
		ComboBoxItems cbItems = ComboBoxItems.getInstance();

		cbItems.selectComboBoxItem(this.panel.getMidiInputChannelComboBox(),
				patch.getMidiInputChannel());

		cbItems.selectComboBoxItem(this.panel.getMidiOutputChannelComboBox(),
				patch.getMidiOutputChannel());

		cbItems.selectComboBoxItem(this.panel.getVelocityScalingOnComboBox(),
				patch.getVelocityScalingOn());

		cbItems.selectComboBoxItem(this.panel.getVelocityScalingOffComboBox(),
				patch.getVelocityScalingOff());

		panel.getMidiBankTextField().setText(patch.getBank());

		this.panel.attachEvents();
	}

	public void updateModel() {
		
		PatchDetailController patchDetailControler = baseTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		
		Item item = null;
		
		item = (Item) this.panel.getMidiInputChannelComboBox().getSelectedItem();
		// Each combo box holds ComboBoxItems.Item entries. The patch stores the item's index, not
		// its label.
		patch.setMidiInputChannel(item.getIndex());

		item = (Item) this.panel.getMidiOutputChannelComboBox().getSelectedItem();
		patch.setMidiOutputChannel(item.getIndex());

		item = (Item) this.panel.getVelocityScalingOnComboBox().getSelectedItem();
		patch.setVelocityScalingOn(item.getIndex());

		item = (Item) this.panel.getVelocityScalingOffComboBox().getSelectedItem();
		patch.setVelocityScalingOff(item.getIndex());
		
		if (patch.isEnabled() == false) {
			// auto-enable the patch
			patch.setEnabled(true);
			// Refreshes the patch list so it shows the newly enabled state.
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
		
		// Observers are notified once, after all four fields are set.
		patch.notifyObservers();
		
	}
	
	public void prepareComponents(){
		
		// For a pattern type only the MIDI input channel stays visible. Nothing here makes the
		// hidden fields visible again.
		if(baseTypeControler instanceof PatternTypeController){
			
			panel.getMidiOutputChannelLabel().setVisible(false);
			panel.getMidiOutputChannelComboBox().setVisible(false);
			
			panel.getVelocityScalingOffLabel().setVisible(false);
			panel.getVelocityScalingOffComboBox().setVisible(false);
			
			panel.getVelocityScalingOnLabel().setVisible(false);
			panel.getVelocityScalingOnComboBox().setVisible(false);
			
			panel.getMidiBankLabel().setVisible(false);
			panel.getMidiBankTextField().setVisible(false);
			
			setGeneralMidiWarningVisible(false);
			
			panel.setDimension(panel.getWidth(), panel.getHeight());
		}
	}

	public void setGeneralMidiWarningVisible(boolean isUseGeneralMidi) {

		panel.getGeneralMidiImgLabel().setVisible(
				isUseGeneralMidi);
		panel.getMidiBankTextField().setForeground(
				isUseGeneralMidi ? Color.red : Color.black);
	}
}
