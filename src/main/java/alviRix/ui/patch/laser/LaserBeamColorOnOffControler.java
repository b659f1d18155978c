package alviRix.ui.patch.laser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTextPane;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.ui.BaseControler;

/**
 *<p> 
 * This class handle user event for a LaserBeam object on the UI
 *</p>
 */
public class LaserBeamColorOnOffControler extends BaseControler
{
    private LaserBeamColorOnOffPanel panel =(LaserBeamColorOnOffPanel) super.getPanel();
    
    // Used to know if the beam is selected for modification
    private boolean isSelected = false;
    // Used to know if the beam is enable or disable
    private boolean isEnable = true;
    // Save the colorOn and colorOff for restoring them when activated back
    private Color oldColorOn;
    private Color oldColorOff;
    // Used to reference the laser beam this controller is attach to according to the order they appear on the UI
    private int laserBeamNumber;
    // Instance of main controler for this window
    private LaserBeamsConfigControler laserBeamsConfigControler;

    public LaserBeamColorOnOffControler(Component panel) {
        super(panel);
    }
    
    /**
     * <p>
     * Called when LaserBeam's panel is clicked
     * - Controller will pass the key pressed at time of click
     * (Control, Shift or none) to the main controller, which
     * handles the selection of the laser beams
     *</p>
     * @param mouseEvent The event
     */
    public void selectLaserBeam(MouseEvent mouseEvent) {
        int keyDown;
        // Control takes precedence when both Control and Shift are held.
        if (mouseEvent.isControlDown()) {
            keyDown = Constantes.KEY_DOWN_TYPE.CONTROL;
        }
        else if (mouseEvent.isShiftDown()) {
            keyDown = Constantes.KEY_DOWN_TYPE.SHIFT;
        }
        else {
            keyDown = Constantes.KEY_DOWN_TYPE.NONE;
        }
        // Only activated harp beam can be selected
        if (isLaserBeamActivated()) {
            // Needs setLaserBeamsConfigControler to have been called, or a click on an active beam
            // throws NullPointerException.
            laserBeamsConfigControler.selectLaserBeams(this, keyDown);
        }
    }
    
    public void setLaserBeamsConfigControler(LaserBeamsConfigControler laserBeamsConfigControler) {
        this.laserBeamsConfigControler = laserBeamsConfigControler;
    }
    
    /**
     * <p>
     * Returns the state of the checkbox on the laser beam
     * panel
     * </p>
     * @return True if checkbox is checked false otherwise
     */
    public boolean isLaserBeamActivated() {
        return panel.getActivatedBeamCheckBox().isSelected();
    }
    
    /**
     * <p>
     * Sets the activated state of this laser beam and refreshes
     * the patch list UI
     * </p>
     * @param activated
     */
    public void updateModel(boolean activated) {
        setActivated(activated);
        // must update UI or else the UI will not be update at least on multi-selection
        laserBeamsConfigControler.updatePatchListUI();
    }

    /**
     * <p>
     * Set the activated attribute to the <code>LaserBeamColorOnOffPanel</code> UI
     * </p>
     * @param activated The state of the laser beam
     */
    public void setActivated(boolean activated) {
        // JCheckBox.setSelected fires no ActionEvent, so this does not loop back into updateModel
        // through the panel's listener.
        panel.getActivatedBeamCheckBox().setSelected(activated);
        if (activated) {
            // Restores the colors saved by the last deactivation.
            panel.getColorOnTextPane().setBackground(oldColorOn);
            panel.getColorOffTextPane().setBackground(oldColorOff);
        }
        else {
            // Saves the current colors before clearing them, so a later activation can restore the
            // user's choice.
            oldColorOn = panel.getColorOnTextPane().getBackground();
            oldColorOff = panel.getColorOffTextPane().getBackground();
            // With a null background, each pane shows its parent's background.
            panel.getColorOnTextPane().setBackground(null);
            panel.getColorOffTextPane().setBackground(null);
        }
        // The null check lets this run before the config controller is wired in. updateModel and
        // selectLaserBeam have no such check.
        if (laserBeamsConfigControler != null) {
            laserBeamsConfigControler.setActivedLaserBeam(this, activated);
        }
    }
    
    /**
     * <p>
     * Returns the activated state of this laser beam
     * </p>
     * @return True if laser beam is activated False otherwise
     */
    public boolean isActivated() {
        // Reads the same checkbox state as isLaserBeamActivated.
        return panel.getActivatedBeamCheckBox().isSelected();
    }
    
    /**
     * @param enable if true, the checkbox is checked and enabled, the colors are set to green
     * and the labels to black; if false, the checkbox is unchecked and disabled and the colors
     * and labels are set to gray
     */
    public void setEnable(boolean enable) {
        // Overwrites both colors with green or gray without touching oldColorOn and oldColorOff. A
        // later setActivated(true) restores whatever was saved before.
        if (enable) {
            panel.getColorOnTextPane().setBackground(Constantes.GREEN);
            panel.getColorOffTextPane().setBackground(Constantes.GREEN);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
            panel.getNumberOfNotesLabel().setForeground(Constantes.BLACK);
        }
        else {
            panel.getColorOnTextPane().setBackground(Constantes.GRAY);
            panel.getColorOffTextPane().setBackground(Constantes.GRAY);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
            panel.getNumberOfNotesLabel().setForeground(Constantes.GRAY);
        }
        // This sets the checkbox directly, so setActivated is not called: no colors are saved and
        // the config controller is not told.
        panel.getActivatedBeamCheckBox().setSelected(enable);
        panel.getActivatedBeamCheckBox().setEnabled(enable);
        // Tracked apart from the checkbox. A disabled beam also reads as not activated because its
        // box is unchecked.
        isEnable = enable;
    }
    
    public boolean isEnable() {
        return isEnable;
    }
    
    /**
     * <p>
     * Called to select this laser beam
     * </p>
     * @param selected if true, border will be set to dark gray
     */
    public void setSelected(boolean selected) {
        if (selected) {
            // init() starts the panel with the light gray border, so an unselected beam matches
            // its initial look.
            panel.setBorder(new LineBorder(Constantes.DARK_GRAY));
        }
        else {
            panel.setBorder(new LineBorder(Constantes.LIGHT_GRAY));
        }
        isSelected = selected;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    /**
     * <p>
     * Called to change beam's color on to given color type
     * </p>
     * @param colorType
     */
    public void setLaserBeamColorOn(int colorType) {
        setTextPaneColor(panel.getColorOnTextPane(), colorType);
    }
    
    /**
     * <p>
     * Called to change beam's color off to given color type
     * </p>
     * @param colorType
     */
    public void setLaserBeamColorOff(int colorType) {
        setTextPaneColor(panel.getColorOffTextPane(), colorType);
    }
    
    private void setTextPaneColor(JTextPane textPane, int colorType) {
        // An unknown color type leaves the background unchanged.
        if (colorType == Constantes.COLOR_TYPE.BLUE) {
            textPane.setBackground(Constantes.BLUE);
        }
        else if (colorType == Constantes.COLOR_TYPE.GREEN) {
            textPane.setBackground(Constantes.GREEN);
        }
        else if (colorType == Constantes.COLOR_TYPE.TURQUOISE) {
            textPane.setBackground(Constantes.TURQUOISE);
        }
        else if (colorType == Constantes.COLOR_TYPE.RED) {
            textPane.setBackground(Constantes.RED);
        }
        else if (colorType == Constantes.COLOR_TYPE.PURPLE) {
            textPane.setBackground(Constantes.PURPLE);
        }
        else if (colorType == Constantes.COLOR_TYPE.YELLOW) {
            textPane.setBackground(Constantes.YELLOW);
        }
        else if (colorType == Constantes.COLOR_TYPE.WHITE) {
            textPane.setBackground(Constantes.WHITE);
        }
    }

    public int getLaserBeamNumber()
    {
        return laserBeamNumber;
    }

    public void setLaserBeamNumber(int laserBeamNumber)
    {
        // Set by the LaserBeamColorOnOffPanel constructor from the beam number it was given.
        this.laserBeamNumber = laserBeamNumber;
    }

    /**
     * <p>
     * Change the label at the bottom of the laser beam ui indicating 
     * how many midi notes this laser beam is linked to
     * </p>
     * @param nbNotes
     */
    public void setNumberOfNotes(int nbNotes)
    {
        // -1 shows a single space instead of a count.
        if (nbNotes == -1) {
            panel.getNumberOfNotesLabel().setText(" ");
        }
        else {
            panel.getNumberOfNotesLabel().setText(String.valueOf(nbNotes));
        }
    }
}
