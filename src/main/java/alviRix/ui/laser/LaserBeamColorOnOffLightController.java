/*
 * Controller for the display-only beam tile, whose checkbox the panel disables. It changes the
 * checkbox and pane colors only. It saves no colors and notifies no config controller.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;

public class LaserBeamColorOnOffLightController extends LaserBeamColorOnOffControllerBase {
    
    private LaserBeamColorOnOffLightPanel panel = (LaserBeamColorOnOffLightPanel) getPanel();
    
    // Constructor
    
    public LaserBeamColorOnOffLightController(Component c) {
        super(c);
    }

    @Override
    public void setActivated(boolean activated) {
        // Deactivating clears both panes to a null background. Activating leaves them as they are,
        // because no colors were saved to restore.
        panel.getActivatedBeamCheckBox().setSelected(activated);
        if (! activated) {
            panel.getColorOnTextPane().setBackground(null);
            panel.getColorOffTextPane().setBackground(null);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        // The checkbox is checked to match enable but stays disabled, since the light panel turns
        // it off for user input.
        if (enable) {
            panel.getColorOnTextPane().setBackground(Constantes.GREEN);
            panel.getColorOffTextPane().setBackground(Constantes.GREEN);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.BLACK);
        } else {
            panel.getColorOnTextPane().setBackground(Constantes.GRAY);
            panel.getColorOffTextPane().setBackground(Constantes.GRAY);
            panel.getLaserBeamNumberLabel().setForeground(Constantes.GRAY);
        }
        panel.getActivatedBeamCheckBox().setSelected(enable);
    }

}
