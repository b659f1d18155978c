/*
 * Abstract base panel for a patch type. It creates the laser-beam, visual-effects and MIDI
 * configuration sub-panels, gives each a titled border, and exposes them and the controller
 * through getters.
 */
package alviRix.ui.patch.common;

import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTitleBorder;
import alviRix.ui.laser.LaserBeamsConfigPanel;

public abstract class BaseTypePanel extends LhrcPanel {

	protected int patchType;
	/**
	 * Not assigned in this class. getControler returns whatever is stored here, or null.
	 */
	protected BaseTypeController controler;
	protected LaserBeamsConfigPanel laserBeamsConfigPanel;
	protected VisualEffectsConfigPanel visualEffectsConfigPanel;
	protected MidiConfigPanel midiConfigPanel;

	public BaseTypePanel(int width, int height, int patchType) {
		super(width, height);

		// Stored before init because the laser beams panel is built from the patch type.
		this.patchType = patchType;

		init();
	}

	private void init() {

		// Laser beams configuration panel
		laserBeamsConfigPanel = new LaserBeamsConfigPanel(patchType);
		laserBeamsConfigPanel.setBorder(new LhrcTitleBorder("Laser beams configuration"));

		// Visual effects configuration
		visualEffectsConfigPanel = new VisualEffectsConfigPanel();
		visualEffectsConfigPanel.setBorder(new LhrcTitleBorder("Visual effects"));

		// MIDI settings
		midiConfigPanel = new MidiConfigPanel();
		midiConfigPanel.setBorder(new LhrcTitleBorder("MIDI settings"));
	}

	public BaseTypeController getControler() {
		
		return this.controler;
	}

	public LaserBeamsConfigPanel getLaserBeamsConfigPanel() {
	
		return this.laserBeamsConfigPanel;
	}

	public VisualEffectsConfigPanel getVisualEffectsConfigPanel() {
	
		return this.visualEffectsConfigPanel;
	}

	public MidiConfigPanel getMidiConfigPanel() {
	
		return this.midiConfigPanel;
	}

}
