/*
 * Splits the laser beams into two fixed index groups, one of eight and one of five, and handles
 * the swap between them. The swap reads the on/off colors of beam 0 and beam 1 as the current
 * colors of the first and second group. The constructor fills the groups right after the base
 * constructor returns.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.model.LaserBeam;

/**
 * Detail controller for fixed two colors selection Piano preset
 * 
 */
public class ColorPresetPianoDetailController extends ColorPresetTwoColorsAbstractDetailController {

	public ColorPresetPianoDetailController(Component panel) {
		super(panel);
		createLaserBeamColorIndexes();
	}

	@Override
	protected void createLaserBeamColorIndexes() {
		// The flag makes repeat calls no-ops, so the groups are filled only once.
		if (!indexesCreated) {
			firstColorIndexes = new int[] { 0, 2, 4, 5, 7, 9, 11, 12 };
			secondColorIndexes = new int[] { 1, 3, 6, 8, 10 };
			indexesCreated = true;
		}
	}

	@Override
	public void swapColors1234() {
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		// Beam 1 is read below, so at least two beams are needed; with fewer, the swap does
		// nothing.
		if (laserBeams.size() > 1) {
			int colorWhiteOn = laserBeams.get(0).getColorsRgbOn();
			int colorWhiteOff = laserBeams.get(0).getColorsRgbOff();
			int colorBlackOn = laserBeams.get(1).getColorsRgbOn();
			int colorBlackOff = laserBeams.get(1).getColorsRgbOff();
			swapColor1OnOffColor2OnOff(firstColorIndexes, colorWhiteOn, colorWhiteOff, secondColorIndexes, colorBlackOn, colorBlackOff);

		}
	}

}
