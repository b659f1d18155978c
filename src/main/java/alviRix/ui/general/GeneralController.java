/*
 * Moves the general settings between a GeneralPanel's widgets and a General object.
 * initComboBoxesItems fills the six combo boxes with item lists from ComboBoxItems.
 * getGeneralConfig then reads each selection as an index and each check box as a boolean into a
 * new General, and setGeneralConfig writes those same values back onto the widgets. Selections are
 * exchanged as positions, so a stored combo index only has meaning against the item list that box
 * was filled with.
 */
package alviRix.ui.general;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;

import alviRix.model.General;
import alviRix.ui.BaseController;
import alviRix.ui.ComboBoxItems;

/**
 * Contrôleur du panneau des paramètres généraux
 */
public class GeneralController extends BaseController {

    /**
     * Panneau des paramètres généraux
     */
    private GeneralPanel panel = (GeneralPanel) getPanel();

    /**
     * Constructeur
     *
     * @param panel Panneau associé au contrôleur
     */
    public GeneralController(Component panel) {
        // Instance field initializers run only after this call returns, so the panel field is cast
        // from getPanel() once the base constructor has run; the cast throws ClassCastException if
        // that value is not a GeneralPanel.
        super(panel);
    }

    /**
     * Initialisation des alternatives des combo box des paramètres généraux
     */
    public void initComboBoxesItems() {
        ComboBoxItems items = ComboBoxItems.getInstance();
        // Each combo box gets its own new model; a Swing combo model also holds the current
        // selection, so one model shared between boxes would make them all show the same choice.
        this.panel.getRemoteSwitchBlueComboBox().setModel(new DefaultComboBoxModel(items.getRemoteColorSwitchesItems()));
        this.panel.getRemoteSwitchWhiteComboBox().setModel(new DefaultComboBoxModel(items.getRemoteColorSwitchesItems()));
        this.panel.getRemoteSwitchRedComboBox().setModel(new DefaultComboBoxModel(items.getRemoteColorSwitchesItems()));
        this.panel.getRemoteSwitchGreenComboBox().setModel(new DefaultComboBoxModel(items.getRemoteColorSwitchesItems()));
        // The pedal selector takes the hand-height detection list, not the colour-switch list used
        // by the four coloured switches above.
        this.panel.getRemoteSwitchPedalComboBox().setModel(new DefaultComboBoxModel(items.getHandHeightDetectionTypeItems()));
        this.panel.getPositionComboBox().setModel(new DefaultComboBoxModel(items.getBeamsPositionItems()));
    }

    /**
     * Récupération des paramètres généraux depuis l'interface utilisateur
     *
     * @return Paramètres généraux
     */
    public General getGeneralConfig() {
        // A fresh General is built on every call, and the widget values are read once, at call
        // time.
        General general = new General();

        // getSelectedIndex gives the zero-based position in the list (2 for the third item) or -1
        // when nothing is selected, and that raw position is what gets stored.
        general.setRemoteSwitchBlue(this.panel.getRemoteSwitchBlueComboBox().getSelectedIndex());
        general.setRemoteSwitchWhite(this.panel.getRemoteSwitchWhiteComboBox().getSelectedIndex());
        general.setRemoteSwitchRed(this.panel.getRemoteSwitchRedComboBox().getSelectedIndex());
        general.setRemoteSwitchGreen(this.panel.getRemoteSwitchGreenComboBox().getSelectedIndex());
        general.setRemoteSwitchPedal(this.panel.getRemoteSwitchPedalComboBox().getSelectedIndex());
        general.setBeamsPosition(this.panel.getPositionComboBox().getSelectedIndex());
        general.setLaserModulationRed(this.panel.getLaserModulationRedCheckBox().isSelected());
        general.setLaserModulationBlue(this.panel.getLaserModulationBlueCheckBox().isSelected());
        general.setLaserModulationGreen(this.panel.getLaserModulationGreenCheckBox().isSelected());
        general.setMidiThru(this.panel.getMidiThruCheckBox().isSelected());
        general.setMidiSysEx(this.panel.getMidiSysExMMcCheckBox().isSelected());
        general.setMidiProgramChange(this.panel.getMidiProgramChangeCheckBox().isSelected());
        general.setSystemBeep(this.panel.getSystemBeepCheckBox().isSelected());
        general.setSystemNotesDefines(this.panel.getSystemNotesDefinesCheckBox().isSelected());

        return general;
    }

    /**
     * Définition des valeurs des paramètres généraux dans l'interface utilisateur
     *
     * @param general Paramètres généraux
     */
    public void setGeneralConfig(General general) {
        // setSelectedIndex throws IllegalArgumentException for any index below -1 or at or past
        // the item count, so the boxes must already be filled by initComboBoxesItems and each
        // stored index must fit its current list; -1 clears the selection.
        this.panel.getRemoteSwitchBlueComboBox().setSelectedIndex(general.getRemoteSwitchBlue());
        this.panel.getRemoteSwitchWhiteComboBox().setSelectedIndex(general.getRemoteSwitchWhite());
        this.panel.getRemoteSwitchRedComboBox().setSelectedIndex(general.getRemoteSwitchRed());
        this.panel.getRemoteSwitchGreenComboBox().setSelectedIndex(general.getRemoteSwitchGreen());
        this.panel.getRemoteSwitchPedalComboBox().setSelectedIndex(general.getRemoteSwitchPedal());
        this.panel.getPositionComboBox().setSelectedIndex(general.getBeamsPosition());
        // Check-box states need no range check, so writing back what getGeneralConfig returned
        // restores both these states and the combo selections above.
        this.panel.getLaserModulationRedCheckBox().setSelected(general.isLaserModulationRed());
        this.panel.getLaserModulationGreenCheckBox().setSelected(general.isLaserModulationGreen());
        this.panel.getLaserModulationBlueCheckBox().setSelected(general.isLaserModulationBlue());
        this.panel.getMidiThruCheckBox().setSelected(general.isMidiThru());
        this.panel.getMidiSysExMMcCheckBox().setSelected(general.isMidiSysEx());
        this.panel.getMidiProgramChangeCheckBox().setSelected(general.isMidiProgramChange());
        this.panel.getSystemBeepCheckBox().setSelected(general.isSystemBeep());
        this.panel.getSystemNotesDefinesCheckBox().setSelected(general.isSystemNotesDefines());
    }
}
