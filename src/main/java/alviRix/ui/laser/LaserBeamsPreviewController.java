/*
 * Drives the read-only preview strip from a Patch. It first rebuilds the strip when the patch type
 * changes. It then enables, activates and colors each beam panel from the patch's beams. Color
 * chooser input is ignored.
 */
package alviRix.ui.laser;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;

public class LaserBeamsPreviewController extends LaserBeamsColorControllerBase
{
	/**
	 * Field initializer run after super(c); casts the base's panel to the preview panel type.
	 */
	private LaserBeamsPreviewPanel panel = (LaserBeamsPreviewPanel) getPanel();
	private Patch currentPatch = null;


	public LaserBeamsPreviewController(Component c)
	{
		super(c);
	}

	/**
	 * Empty, so color choices never change the preview.
	 */
	@Override
	public void setLaserBeamColor(ColorChooserPanelGroup group,Constantes.Enums.ColorOnOffType colorOnOff,int couleur){
	}


	public void updatePatchLaserBeams(Patch patch)
	{
		// Update current panel
		if (currentPatch != null || patch != null)
		{
			if (patch == null)
			{
				this.panel.updateLaserBeamsPanel(Constantes.PATCH_TYPE.NOTE);
			}
			else if (currentPatch == null || currentPatch.getType() != patch.getType())
			{
				this.panel.updateLaserBeamsPanel(patch.getType());
			}
		}

		currentPatch = patch;

		// Retrieve Laser Panels
		HashMap<Integer, LaserBeamColorOnOffPanelBase> laserBeamColorOnOffPanels = this.panel.getLaserBeamColorOnOffPanels();

		// A missing, disabled or PLAYBACK patch greys out every beam panel.
		if (patch == null || patch != null && (!patch.isEnabled() || patch.getType() == Constantes.PATCH_TYPE.PLAYBACK))
		{
			for(Integer laserBeamNumber : laserBeamColorOnOffPanels.keySet())
			{
				laserBeamColorOnOffPanels.get(laserBeamNumber).getControler().setEnable(false);
			}
		}
		else if (patch.isEnabled())
		{
			// Retrieve Laser Beams
			ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();
			int nbOfLaserBeamToEnable = laserBeams.size();

			for(Integer laserBeamNumber : laserBeamColorOnOffPanels.keySet())
			{
				// Retrieve Laser Controler
				LaserBeamColorOnOffControllerBase controler = laserBeamColorOnOffPanels.get(laserBeamNumber).getControler();

				// Example: a patch with 3 beams enables keys 1 to 3, reading list indexes 0 to 2,
				// and disables the rest; colors are pushed only for activated beams.
				if (laserBeamNumber <= nbOfLaserBeamToEnable)
				{
					LaserBeam laserBeam = laserBeams.get(laserBeamNumber - 1);
					controler.setEnable(true);

					controler.setActivated(laserBeam.isActivated());

					if (laserBeam.isActivated())
					{
						// Init Laser Controler
						controler.setLaserBeamColorOn(laserBeam.getColorsRgbOn());
						controler.setLaserBeamColorOff(laserBeam.getColorsRgbOff());
					}
				}
				else
				{
					controler.setEnable(false);
				}
			}
		}
	}
}
