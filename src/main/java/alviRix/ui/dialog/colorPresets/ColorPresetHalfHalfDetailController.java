/*
 * Splits the patch's beams into a left half and a right half for a two-colour preset, then swaps
 * colours between the halves.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.model.LaserBeam;

public class ColorPresetHalfHalfDetailController extends ColorPresetTwoColorsAbstractDetailController
{
	public ColorPresetHalfHalfDetailController(Component c)
	{
		super(c);
	}
	
	@Override
	protected void createLaserBeamColorIndexes()
	{
		// Built only once, guarded by indexesCreated; arrays that were already allocated are kept.
		if(!indexesCreated)
		{
			ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
			
			int halfLeftSize = laserBeams.size()/2;
			int halfRightSize = halfLeftSize;
			
			// With 7 beams the left half gets 4 (indexes 0 to 3) and the right gets 3 (4 to 6).
			// With 1 beam the right size is 0, so no second array is allocated and the loop never
			// reaches it.
			if (laserBeams.size() % 2 != 0) // Note en trop, ou masquage
			{
				halfLeftSize++;
			}
			
			if(firstColorIndexes == null)
			{
				firstColorIndexes = new int[halfLeftSize];
			}
			
			if(secondColorIndexes == null && halfRightSize != 0)
			{
				secondColorIndexes = new int[halfRightSize];
			}
			
			int j = 0;
			int k = 0;
			
			for(int i=0; i<laserBeams.size() ; i++)
			{
				if(i < halfLeftSize)
				{
					firstColorIndexes[j] = i;
					j++;
				}
				else
				{
					secondColorIndexes[k] = i;
					k++;
				}
			}
	
			indexesCreated = true;
		}
	}

	
	@Override
	public void swapColors1234()
	{
		createLaserBeamColorIndexes();
		
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		
		// Needs at least two beams. The first beam and the last beam stand for the left and right
		// halves: their colours are read, then the halves swap them.
		if (laserBeams.size() > 1)
		{
			int max = laserBeams.size() - 1;
			
			int colorLeftOn = laserBeams.get(0).getColorsRgbOn();
			int colorLeftOff = laserBeams.get(0).getColorsRgbOff();
			
			int colorRightOn = laserBeams.get(max).getColorsRgbOn();
			int colorRightOff = laserBeams.get(max).getColorsRgbOff();
			
			swapColor1OnOffColor2OnOff(firstColorIndexes, colorLeftOn, colorLeftOff, secondColorIndexes, colorRightOn, colorRightOff);
		}
	}
}
