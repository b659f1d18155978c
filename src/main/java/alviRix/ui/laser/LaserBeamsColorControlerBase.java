/*
 * Base for controllers that apply an int color to the laser beams of a color chooser panel group,
 * for the on or off state.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.Constantes;
import alviRix.ui.BaseControler;

public abstract class LaserBeamsColorControlerBase extends BaseControler {

	public LaserBeamsColorControlerBase(Component panelOrDialog) {
		super(panelOrDialog);
	}

	public abstract void setLaserBeamColor(ColorChooserPanelGroup colorChooserPanelGroup, Constantes.Enums.ColorOnOffType colorOnOff,
			int color);
}
