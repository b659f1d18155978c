/*
 * Connects a ColorChooserPanel to a shared beams-color controller. A click on a color pane passes
 * the pane's color code, the panel's ON/OFF kind and the owning group to that controller.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;
import alviRix.ui.BaseController;

public class ColorChooserController extends BaseController {
    private ColorChooserPanel panel = (ColorChooserPanel) getPanel();
    private LaserBeamsColorControllerBase laserBeamsColorControler;
    private ColorChooserPanelGroup colorChooserPanelGroup;

    public ColorChooserController(Component c) {
        super(c);
    }
    
    /**
     * Both setters must run before the first click, because this method only forwards the stored
     * group and controller and never checks them.
     */
    public void setLaserBeamColor(ColorTextPane textPane) {
        Constantes.Enums.ColorOnOffType colorOnOff = panel.getColorOnOff();
        int color = textPane.getColor();
        
        laserBeamsColorControler.setLaserBeamColor(colorChooserPanelGroup, colorOnOff, color);
    }
    
    public void setLaserBeamsColorControler(LaserBeamsColorControllerBase controler) {
        laserBeamsColorControler = controler;
    }

    public void setColorChooserPanelGroup(ColorChooserPanelGroup group) {
        colorChooserPanelGroup = group;
    }
}
