/*
 * Top-level controller that creates or wraps the main window, registers itself with it, and
 * forwards configuration loads and reads to the controller of the main panel. The no-argument
 * constructor also installs an empty default configuration. dispose releases the MIDI devices.
 */
package alviRix.ui;

import java.awt.Component;

import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserHarpConfiguration;

public class MainFrameControler extends BaseControler implements
		ILaserHarpConfigLoader {

	private MainFrame frame;

	public MainFrameControler() {
		// The frame is built and registered first, because loading the default configuration
		// reaches the main panel through the frame field set in the other constructor.
		this(new MainFrame());

		// Init default configuration
		loadNewLaserHarpConfiguration();
	}

	public MainFrameControler(Component c) {
		super(c);

		frame = (MainFrame) getFrame();
		frame.setControler(this);
	}

	public MainFrame getMainFrame() {
		return frame;
	}

	public void showFrame() {
		frame.setVisible(true);
	}

	public LaserHarpConfiguration getLaserHarpConfiguration() {
		return frame.getMainPanel().getControler()
				.getLaserHarpConfiguration();
	}

	public void loadNewLaserHarpConfiguration() {
		frame.getMainPanel()
				.getControler().setNewLaserHarpConfiguration();
	}

	@Override
	public void loadLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig) {
		frame.getMainPanel()
				.getControler().setLaserHarpConfiguration(laserHarpConfig);
	}

	public void dispose(){
		MidiPlugIn.instance.releaseDevices();
	}
}
