/*
 * Relays a click on a color swatch: it reads the panel's on/off mode and the swatch's color type
 * and forwards both to LaserBeamsConfigControler.
 */
package alviRix.ui.patch.laser;

import java.awt.Component;

import alviRix.ui.BaseControler;

public class ColorChooserControler extends BaseControler
{
    private ColorChooserPanel panel = (ColorChooserPanel)super.getPanel();
    private LaserBeamsConfigControler laserBeamsConfigControler;
    
    public ColorChooserControler(Component panel) {
        super(panel);
    }
    
    public void setLaserBeamColor(ColorTextPane textPane) {
        int colorOnOff = panel.getColorOnOff();
        int color = textPane.getColor();
        // setLaserBeamsConfigControler must have been called first; otherwise this field is null
        // and the call throws a NullPointerException.
        laserBeamsConfigControler.setLaserBeamColor(colorOnOff, color);
    }
    
    public void setLaserBeamsConfigControler(LaserBeamsConfigControler laserBeamsConfigControler) {
        this.laserBeamsConfigControler = laserBeamsConfigControler;
    }
}
