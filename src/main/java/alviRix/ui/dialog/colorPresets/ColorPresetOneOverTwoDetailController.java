/*
 * Splits the patch's beams alternately for a two-colour preset: indexes 0, 2, 4 and so on use the
 * first colour, and 1, 3, 5 and so on use the second.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.model.LaserBeam;

public class ColorPresetOneOverTwoDetailController extends ColorPresetTwoColorsAbstractDetailController
{
	public ColorPresetOneOverTwoDetailController(Component c)
	{
		super(c);
	}
	
	@Override
	protected void createLaserBeamColorIndexes()
	{
		if(!indexesCreated)
		{
			ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
			
			int oddSize = laserBeams.size()/2;
			int evenSize = oddSize;
			
			// With 5 beams the first group is {0,2,4} and the second is {1,3}; the odd count gives
			// the first group the extra beam.
			if (laserBeams.size() % 2 != 0) // Note en trop, ou masquage
			{
				oddSize++;
			}
			
			if(firstColorIndexes == null)
			{
				firstColorIndexes = new int[oddSize];
			}
			
			if(secondColorIndexes == null && evenSize != 0)
			{
				secondColorIndexes = new int[evenSize];
			}
			
			int j = 0;
			int k = 0;
			
			for(int i=0; i<laserBeams.size() ; i++)
			{
				// Here j fills the second group and k fills the first.
				if(i%2 != 0)
				{
					secondColorIndexes[j] = i;
					j++;
				}
				else
				{
					firstColorIndexes[k] = i;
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
		
		// Beams 0 and 1 stand for the two groups: their colours are read, then the groups swap
		// them.
		if (laserBeams.size() > 1)
		{
			int colorOddOn = laserBeams.get(0).getColorsRgbOn();
			int colorOddOff = laserBeams.get(0).getColorsRgbOff();
			
			int colorEvenOn = laserBeams.get(1).getColorsRgbOn();
			int colorEvenOff = laserBeams.get(1).getColorsRgbOff();
			
			swapColor1OnOffColor2OnOff(firstColorIndexes, colorOddOn, colorOddOff, secondColorIndexes, colorEvenOn, colorEvenOff);
		}
	}
}
