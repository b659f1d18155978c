/*
 * Holds shared logic for colour-preset detail controllers. It reads the laser beams of the patch
 * owned by a ColorPresetsController and writes on/off colours into them by beam index. Indexes
 * beyond the beam list and beams that are not activated are skipped. setColorPresetsControler must
 * be called before any colour method, because both the patch and the view refresh come from that
 * controller.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.Constantes.Enums.ColorOnOffType;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.laser.LaserBeamsColorControllerBase;

public abstract class ColorPresetDetailControllerBase extends LaserBeamsColorControllerBase
{
	/**
	 * Indexes of every beam, built on first use from the beam count at that moment and reused
	 * afterwards.
	 */
	private int[] laserBeamIndexes;
	protected ColorPresetDetailPanelBase panel;
	
	/**
	 * Stays null until setColorPresetsControler is called; getPatch and the view refreshes depend
	 * on it.
	 */
	protected ColorPresetsController colorPresetsControler = null;
	
	public ColorPresetDetailControllerBase(Component c)
	{
		super(c);
		
		panel = (ColorPresetDetailPanelBase)getPanel();
		
		laserBeamIndexes = null;
	}

	
	public void setColorPresetsControler(ColorPresetsController controler)
	{
		this.colorPresetsControler = controler;
	}

	/**
	 * This cast holds only when the panel is a two-colour subclass.
	 */
	protected ColorPresetTwoColorsAbstractDetailPanel getColorPresetTwoColorsSubDetailPanel()
    {
        return (ColorPresetTwoColorsAbstractDetailPanel)panel;
    }
	
	protected Patch getPatch()
	{
		return colorPresetsControler.getPatch();
	}
	
	protected void setNoteColors(boolean isLockColor, ColorOnOffType colorOnOff, int colorType)
	{
		createLaserBeamIndexes();
		setNoteColors(laserBeamIndexes, isLockColor, colorOnOff, colorType);
	}
	
	/**
	 * Exchanges colours between two groups. Group 1 receives color2's on and off values and group
	 * 2 receives color1's, for example on 3/off 5 against on 7/off 1 gives group 1 on 7/off 1. The
	 * lock flag is false so on and off are written separately. The view is refreshed once at the
	 * end.
	 */
	protected void swapColor1OnOffColor2OnOff(int[] indexes1,
	                                          int color1On,
	                                          int color1Off,
	                                          int[] indexes2,
	                                          int color2On,
	                                          int color2Off)
	{
		setNoteColors(indexes1, false, ColorOnOffType.ON, color2On);
		setNoteColors(indexes1, false, ColorOnOffType.OFF, color2Off);
		setNoteColors(indexes2, false, ColorOnOffType.ON, color1On);
		setNoteColors(indexes2, false, ColorOnOffType.OFF, color1Off);
		colorPresetsControler.updateView();
	}
	
	/**
	 * With isLockColor the same colour goes to both on and off, and colorOnOff is ignored.
	 */
	protected void setNoteColors(int[] notesIndexes, boolean isLockColor, ColorOnOffType colorOnOff, int colorType)
	{
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		
		for(int i : notesIndexes)
		{
			// Out-of-range indexes are skipped rather than throwing.
			if(i < laserBeams.size())
			{
				LaserBeam laserBeam = laserBeams.get(i);
				
				if(laserBeam.isActivated())
				{
					if(isLockColor)
					{
						laserBeam.setColorsRgbOn(colorType);
						laserBeam.setColorsRgbOff(colorType);
					}
					else if(colorOnOff == ColorOnOffType.ON)
					{
						laserBeam.setColorsRgbOn(colorType);
					}
					else
					{
						laserBeam.setColorsRgbOff(colorType);
					}	
				}
			}
		}
	}

	
	protected void swapOnOffColors()
	{
		createLaserBeamIndexes();
		swapColors(laserBeamIndexes);		
	}
	
	private void createLaserBeamIndexes()
    {
        if(laserBeamIndexes == null)
        {
            ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
            
            laserBeamIndexes = new int[laserBeams.size()];
            
            for(int i=0; i<laserBeams.size() ; i++)
            {
                laserBeamIndexes[i] = i;
            }
        }
    }
	
	/**
	 * Swaps each active beam's own on and off colours: on 3/off 5 becomes on 5/off 3. The view is
	 * refreshed even if no beam changed.
	 */
	public void swapColors(int[] laserBeamIndexes)
    {
        ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
        
        for(int i : laserBeamIndexes)
        {
            if(i < laserBeams.size())
            {
                LaserBeam laserBeam = laserBeams.get(i);
                
                if(laserBeam.isActivated())
                {
                    int colorOn = laserBeam.getColorsRgbOn();
                    int colorOff = laserBeam.getColorsRgbOff();
                    
                    laserBeam.setColorsRgbOn(colorOff);
                    laserBeam.setColorsRgbOff(colorOn);
                }
            }
        }
        colorPresetsControler.updateView();
    }
}
