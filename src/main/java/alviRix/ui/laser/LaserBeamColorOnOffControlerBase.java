/*
 * Holds the state shared by the per-beam color on/off controllers: the beam number, a reference to
 * the laser beams config controller, and the panel whose on and off text panes show the colors.
 * Colors are set by color type and looked up through ColorManager, while subclasses decide how
 * enabling and activation change the panel.
 */
package alviRix.ui.laser;

import java.awt.Component;

import alviRix.ColorManager;
import alviRix.ui.BaseControler;

public abstract class LaserBeamColorOnOffControlerBase extends BaseControler {

	protected LaserBeamsConfigControler laserBeamsConfigControler;
	private LaserBeamColorOnOffPanelBase panel;
	private int laserBeamNumber;

	public LaserBeamColorOnOffControlerBase(Component panelOrDialog) {
		super(panelOrDialog);
		this.panel = (LaserBeamColorOnOffPanelBase)getPanel();
	}

	public void setLaserBeamsConfigControler(LaserBeamsConfigControler laserBeamsConfigControler) {
		this.laserBeamsConfigControler = laserBeamsConfigControler;
	}

	public int getLaserBeamNumber() {
		return laserBeamNumber;
	}

	public void setLaserBeamNumber(int laserBeamNumber) {
		this.laserBeamNumber = laserBeamNumber;
	}

	public void setLaserBeamColorOn(int colorType) {
		panel.getColorOnTextPane().setBackground(ColorManager.getColor(colorType));
	}

	public void setLaserBeamColorOff(int colorType) {
		panel.getColorOffTextPane().setBackground(ColorManager.getColor(colorType));
	}

	public abstract void setEnable(boolean isEnable);
	public abstract void setActivated(boolean active);
}
