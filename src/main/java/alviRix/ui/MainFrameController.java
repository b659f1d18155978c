/*
 * Drives the main window by forwarding each configuration read or load to the controller of the
 * frame's main panel, and releases all MIDI devices on dispose.
 */
package alviRix.ui;

import java.awt.Component;

import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserHarpConfiguration;

public class MainFrameController extends BaseController implements ILaserHarpConfigLoader
{

	private MainFrame frame;

	public MainFrameController()
	{
		this(new MainFrame());
		// Runs only after the chained constructor has set frame, since the call goes through it;
		// the Component constructor on its own loads no configuration.
		loadNewLaserHarpConfiguration();
	}

	public MainFrameController(Component component)
	{
		super(component);
		frame = (MainFrame) this.getFrame();
		frame.setControler(this);
	}

	public MainFrame getMainFrame()
	{
		return frame;
	}

	public void showFrame()
	{
		frame.setVisible(true);
	}

	public LaserHarpConfiguration getLaserHarpConfiguration()
	{
		return frame.getMainPanel().getControler().getLaserHarpConfiguration();
	}

	public void loadNewLaserHarpConfiguration()
	{
		frame.getMainPanel().getControler().setNewLaserHarpConfiguration();
	}

	@Override
	public void loadLaserHarpConfiguration(
			LaserHarpConfiguration laserHarpConfig)
	{
		frame.getMainPanel().getControler().setLaserHarpConfiguration(
				laserHarpConfig);
	}

	public void dispose()
	{
		// All MIDI devices are released
		MidiPlugIn.instance.releaseDevices();
	}
}
