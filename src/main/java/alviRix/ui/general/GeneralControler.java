/*
 * Moves the general configuration between the General model and the widgets of the general panel.
 * initComboBoxesItems fills the six combo boxes with their item lists. getGeneralConfig reads the
 * selected indexes and check box states into a new General, and setGeneralConfig writes a General
 * back. Combo box values are stored as selection indexes, so the item lists must be set first and
 * must keep their order for a saved index to mean the same entry.
 */
package alviRix.ui.general;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;

import alviRix.model.General;
import alviRix.ui.BaseControler;
import alviRix.ui.ComboBoxItems;

public class GeneralControler extends BaseControler {

	private GeneralPanel panel;

	public GeneralControler(Component panelOrDialog) {
		super(panelOrDialog);
		this.panel = (GeneralPanel)getPanel();
	}

	/**
	 * Each combo box gets its own DefaultComboBoxModel, because a Swing model holds the selection
	 * and a shared model would give the color switches one common selection. The four color
	 * switches use the same item list, while the pedal switch uses the hand height detection
	 * items.
	 */
	public void initComboBoxesItems() {
		ComboBoxItems comboBoxItems = ComboBoxItems.getInstance();
		// General panel
		panel.getRemoteSwitchBlueComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getRemoteColorSwitchesItems()));
		panel.getRemoteSwitchWhiteComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getRemoteColorSwitchesItems()));
		panel.getRemoteSwitchRedComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getRemoteColorSwitchesItems()));
		panel.getRemoteSwitchGreenComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getRemoteColorSwitchesItems()));
		panel.getRemoteSwitchPedalComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getHandHeightDetectionTypeItems()));
		panel.getPositionComboBox().setModel(new DefaultComboBoxModel<String>(comboBoxItems.getBeamsPositionItems()));
	}

	/**
	 * Builds a fresh General on each call; a combo box with nothing selected gives -1 as its
	 * index.
	 */
	public General getGeneralConfig() {
		General general = new General();
		general.setRemoteSwitchBlue(panel.getRemoteSwitchBlueComboBox().getSelectedIndex());
		general.setRemoteSwitchWhite(panel.getRemoteSwitchWhiteComboBox().getSelectedIndex());
		general.setRemoteSwitchRed(panel.getRemoteSwitchRedComboBox().getSelectedIndex());
		general.setRemoteSwitchGreen(panel.getRemoteSwitchGreenComboBox().getSelectedIndex());
		general.setRemoteSwitchPedal(panel.getRemoteSwitchPedalComboBox().getSelectedIndex());
		general.setBeamsPosition(panel.getPositionComboBox().getSelectedIndex());
		general.setLaserModulationRed(panel.getLaserModulationRedCheckBox().isSelected());
		general.setLaserModulationBlue(panel.getLaserModulationBlueCheckBox().isSelected());
		general.setLaserModulationGreen(panel.getLaserModulationGreenCheckBox().isSelected());
		general.setMidiThru(panel.getMidiThruCheckBox().isSelected());
		general.setMidiSysEx(panel.getMidiSysExMMcCheckBox().isSelected());
		general.setMidiProgramChange(panel.getMidiProgramChangeCheckBox().isSelected());
		general.setSystemBeep(panel.getSystemBeepCheckBox().isSelected());
		general.setSystemNotesDefines(panel.getSystemNotesDefinesCheckBox().isSelected());
		return general;
	}

	/**
	 * JComboBox throws IllegalArgumentException for an index below -1 or past its item count, so
	 * initComboBoxesItems must run before this; an index of -1 clears the selection.
	 */
	public void setGeneralConfig(General general) {
		panel.getRemoteSwitchBlueComboBox().setSelectedIndex(general.getRemoteSwitchBlue());
		panel.getRemoteSwitchWhiteComboBox().setSelectedIndex(general.getRemoteSwitchWhite());
		panel.getRemoteSwitchRedComboBox().setSelectedIndex(general.getRemoteSwitchRed());
		panel.getRemoteSwitchGreenComboBox().setSelectedIndex(general.getRemoteSwitchGreen());
		panel.getRemoteSwitchPedalComboBox().setSelectedIndex(general.getRemoteSwitchPedal());
		panel.getPositionComboBox().setSelectedIndex(general.getBeamsPosition());
		// The laser modulation boxes are set here in red, green, blue order, while
		// getGeneralConfig reads them in red, blue, green order; each box still maps to its own
		// field.
		panel.getLaserModulationRedCheckBox().setSelected(general.isLaserModulationRed());
		panel.getLaserModulationGreenCheckBox().setSelected(general.isLaserModulationGreen());
		panel.getLaserModulationBlueCheckBox().setSelected(general.isLaserModulationBlue());
		panel.getMidiThruCheckBox().setSelected(general.isMidiThru());
		panel.getMidiSysExMMcCheckBox().setSelected(general.isMidiSysEx());
		panel.getMidiProgramChangeCheckBox().setSelected(general.isMidiProgramChange());
		panel.getSystemBeepCheckBox().setSelected(general.isSystemBeep());
		panel.getSystemNotesDefinesCheckBox().setSelected(general.isSystemNotesDefines());
	}
}
