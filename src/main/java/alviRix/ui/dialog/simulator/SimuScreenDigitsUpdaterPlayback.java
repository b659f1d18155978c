/*
 * Supplies an updater whose update ignores its beam index and screen, so nothing on the screen
 * changes.
 */
package alviRix.ui.dialog.simulator;

import alviRix.model.Patch;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

public class SimuScreenDigitsUpdaterPlayback extends SimuScreenDigitsUpdaterBase {

	public SimuScreenDigitsUpdaterPlayback(Patch patch) {
		super(patch);
	}

	@Override
	public void update(int laserBeamIndex, LhrcSimuTextAreaScreen screen) {
	}

}
