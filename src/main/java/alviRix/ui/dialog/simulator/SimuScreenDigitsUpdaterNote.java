/*
 * Redraws each laser beam's LED mark and color letter on the simulator screen from the patch. A
 * nonnegative index highlights that beam and shows its on-color; a negative index shows the
 * off-color of every activated beam.
 */
package alviRix.ui.dialog.simulator;

import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

public class SimuScreenDigitsUpdaterNote extends SimuScreenDigitsUpdaterBase {

	public SimuScreenDigitsUpdaterNote(Patch patch) {
		super(patch);
	}

	@Override
	public void update(int laserBeamIndex, LhrcSimuTextAreaScreen screen) {
		int colorType = -1;
		
		if (laserBeamIndex >= 0) {
			// Turn off LED for all beams
			for (int i = 0; i < patch.getLaserBeams().size(); i++) {
				if (patch.getLaserBeams().get(i).isActivated()) {
					// Beam i is drawn at position i + 1; second coordinate 2 holds the LED mark
					// and 3 the color letter.
					screen.setCharAt('\u019c', i + 1, 2);
				} else {
					screen.setCharAt(' ', i + 1, 2);
				}
			}
			
			// The index must be below the beam count, or get throws.
			LaserBeam laserBeam = patch.getLaserBeams().get(laserBeamIndex);

			// Turn on LED for the beam with the specified index
			if (laserBeam.isActivated()) {
				screen.setCharAt('\u019d', laserBeamIndex + 1, 2);
				colorType = laserBeam.getColorsRgbOn();
				String s = SimuScreenBuilder.Tools.getColorLetter(colorType);
				// Only this beam's color letter changes; other beams keep their previous letters.
				screen.setStringAt(s, laserBeamIndex + 1, 3);
			}
		} else {
			// set off colors and LEDs of all activated beams
			int i = 1;
			for (LaserBeam laserbeam : patch.getLaserBeams()) {
				if (laserbeam.isActivated()) {
					screen.setCharAt('\u019c', i, 2);
					colorType = laserbeam.getColorsRgbOff();
					String s = SimuScreenBuilder.Tools.getColorLetter(colorType);
					screen.setStringAt(s, i, 3);
				}
				// Incremented for every beam, activated or not, so the third beam stays at
				// position 3.
				i++;
			}
		}
	}
}
