/*
 * Abstract target for palette clicks: subclasses apply a chosen color code, as the ON or OFF
 * color, for the given palette group.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;
import alviRix.ui.BaseController;

public abstract class LaserBeamsColorControllerBase extends BaseController {
    public LaserBeamsColorControllerBase(Component c) {
        super(c);
    }
    
    public abstract void setLaserBeamColor(
            ColorChooserPanelGroup colorChooserPanelGroup,
            Constantes.Enums.ColorOnOffType colorOnOff,
            int color);

}
