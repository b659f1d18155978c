/*
 * Controller for the interactive beam tile. It turns clicks into selection requests carrying the
 * modifier key held, and it reacts to the activation checkbox. It also shows enabled, selected and
 * note-count states. Activation state is kept in the checkbox itself. Deactivating clears both
 * color panes and saves their previous colors so reactivating can restore them. Each activation
 * change is reported to the LaserBeamsConfigController when one is set.
 */
package alviRix.ui.laser;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.border.LineBorder;

import alviRix.Constantes;

public class LaserBeamColorOnOffFullController extends LaserBeamColorOnOffControllerBase {
    private LaserBeamColorOnOffFullPanel panel = (LaserBeamColorOnOffFullPanel) getPanel();

    private boolean isSelected = false;
    private boolean isEnable = true;
    
    /**
     * Colors saved when the beam is deactivated, restored on reactivation. They stay null until
     * the first deactivation.
     */
    private Color oldColorOn;
    private Color oldColorOff;


    // Constructor
    
    public LaserBeamColorOnOffFullController(Component c) {
        super(c);
    }
    
    // Public Methods
    
    public void selectLaserBeam(MouseEvent e) {
        int keyDown;
        // Control is checked first, so holding both Control and Shift counts as Control.
        if (e.isControlDown()) {
            keyDown = Constantes.KEY_DOWN_TYPE.CONTROL;
        } else if (e.isShiftDown()) {
            keyDown = Constantes.KEY_DOWN_TYPE.SHIFT;
        } else {
            keyDown = Constantes.KEY_DOWN_TYPE.NONE;
        }


        // Clicks on a deactivated beam are ignored; it cannot be selected.
        if (this.isLaserBeamActivated()) {
            laserBeamsConfigControler.selectLaserBeamColorOnOffPanels(panel, keyDown);
        }

    }
    
    public boolean isLaserBeamActivated() {
        return panel.getActivatedBeamCheckBox().isSelected();
    }
    
    /**
     * Called when the user toggles the checkbox. It applies the new state and then asks the config
     * controller to refresh the patch list. Unlike setActivated, it needs
     * laserBeamsConfigControler to be set.
     */
    public void updateModel(boolean activated) {
        setActivated(activated);
        laserBeamsConfigControler.updatePatchListUI();
    }

    // Getters / Setters

    @Override
    public void setActivated(boolean activated) {
        panel.getActivatedBeamCheckBox().setSelected(activated);
        
        if (activated) {
            // If the beam was never deactivated first, the saved colors are still null and the
            // panes get a null background.
            panel.getColorOnTextPane().setBackground(oldColorOn);
            panel.getColorOffTextPane().setBackground(oldColorOff);
        } else {
            // Colors are saved before clearing. Deactivating twice in a row therefore saves the
            // already-null backgrounds.
            oldColorOn = panel.getColorOnTextPane().getBackground();
            oldColorOff = panel.getColorOffTextPane().getBackground();
            panel.getColorOnTextPane().setBackground(null);
            panel.getColorOffTextPane().setBackground(null);
        }
        
        
        // The null check lets setActivated run before the config controller is set.
        if (laserBeamsConfigControler != null) {
            laserBeamsConfigControler.setActivedLaserBeam(this, activated);
        }
    }

    public boolean isActivated() {
        return panel.getActivatedBeamCheckBox().isSelected();
    }

    @Override
    public void setEnable(boolean enable) {
        // Enabling resets both panes to green and the labels to black. Disabling grays them out.
        // In both cases the checkbox is checked and enabled to match the enable flag. Colors saved
        // by setActivated are not touched here.
        if (enable) {
            panel.getColorOnTextPane().setBackground(Constantes.GREEN);
            panel.getColorOffTextPane().setBackground(Constantes.GREEN);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
            panel.getNumberOfNotesLabel().setForeground(Constantes.BLACK);
        } else {
            panel.getColorOnTextPane().setBackground(Constantes.GRAY);
            panel.getColorOffTextPane().setBackground(Constantes.GRAY);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
            panel.getNumberOfNotesLabel().setForeground(Constantes.GRAY);
        }
        panel.getActivatedBeamCheckBox().setSelected(enable);
        panel.getActivatedBeamCheckBox().setEnabled(enable);
        isEnable = enable;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            // The unselected light gray border matches the border the panel base sets initially.
            panel.setBorder(new LineBorder(Constantes.DARK_GRAY));
        } else {
            panel.setBorder(new LineBorder(Constantes.LIGHT_GRAY));
        }
        
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNumberOfNotes(int nbNotes) {
        // -1 means no count to show. A single space is displayed rather than an empty string.
        if (nbNotes == -1) {
            panel.getNumberOfNotesLabel().setText(" ");
        } else {
            panel.getNumberOfNotesLabel().setText(String.valueOf(nbNotes));
        }
    }
}
