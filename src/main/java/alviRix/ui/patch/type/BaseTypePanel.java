/*
 * Abstract panel for a patch type that builds a titled laser beams configuration panel sized by
 * the number of laser beams used. The controler field is only read here, through getControler.
 */
package alviRix.ui.patch.type;

import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.patch.laser.LaserBeamsConfigPanel;

public abstract class BaseTypePanel extends LhrcPanel {

	protected int numberOfUsedLaserBeams;
	protected BaseTypeControler controler;
	protected LaserBeamsConfigPanel laserBeamsConfigPanel;

	public BaseTypePanel(int width, int height, int numberOfUsedLaserBeams) {
		super(width, height);

		// Must be stored before init runs, because init passes it to the laser beams panel.
		this.numberOfUsedLaserBeams = numberOfUsedLaserBeams;

		init();
	}

	private void init() {
		// LASER BEAMS CONFIG PANEL
		laserBeamsConfigPanel = new LaserBeamsConfigPanel(numberOfUsedLaserBeams);
		laserBeamsConfigPanel.setBorder(new LhrcTitleBorder("Laser beams configuration"));
	}

	public LaserBeamsConfigPanel getLaserBeamsConfigPanel() {
		return laserBeamsConfigPanel;
	}

	public BaseTypeControler getControler() {
		return controler;
	}

}
