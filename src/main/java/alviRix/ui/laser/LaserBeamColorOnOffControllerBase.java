/*
 * Shared logic for the controller of one laser beam's ON/OFF color tile. It holds the beam number
 * and an optional link to the beams configuration controller. It also sets the tile's ON and OFF
 * pane backgrounds from a color code via ColorManager. Subclasses decide what enabling and
 * activating a tile does.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.ColorManager;
import alviRix.ui.BaseController;

public abstract class LaserBeamColorOnOffControllerBase extends BaseController {
    protected LaserBeamsConfigController laserBeamsConfigControler;
    /**
     * Cast from the component given to the constructor, so it must be a
     * LaserBeamColorOnOffPanelBase.
     */
    private LaserBeamColorOnOffPanelBase panel = (LaserBeamColorOnOffPanelBase) getPanel();
    private int laserBeamNumber;



    public LaserBeamColorOnOffControllerBase(Component c) {
        super(c);
    }

    // Getters / Setters
    public void setLaserBeamsConfigControler(LaserBeamsConfigController controler) {
        this.laserBeamsConfigControler = controler;
    }

    public int getLaserBeamNumber() {
        return laserBeamNumber;
    }

    public void setLaserBeamNumber(int laserBeamNumber) {
        this.laserBeamNumber = laserBeamNumber;
    }

    // Public Methods
    public void setLaserBeamColorOn(int colorType) {
        // The code is turned into a Color by ColorManager.getColor before it is painted.
        panel.getColorOnTextPane().setBackground(ColorManager.getColor(colorType));
    }

    public void setLaserBeamColorOff(int colorType) {
        panel.getColorOffTextPane().setBackground(ColorManager.getColor(colorType));
    }

    public abstract void setEnable(boolean enable);
    public abstract void setActivated(boolean activated);

}
