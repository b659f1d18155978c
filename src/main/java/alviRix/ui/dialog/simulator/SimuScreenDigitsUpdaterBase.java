package alviRix.ui.dialog.simulator;

import alviRix.model.Patch;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

/**
 * Met à jour les leds et les couleurs des faisceaux sur l'écran du simulateur,
 * selon le type du patch joué.
 */
public abstract class SimuScreenDigitsUpdaterBase {

	/** Patch joué. */
	protected Patch patch;

	public SimuScreenDigitsUpdaterBase(Patch patch) {
		this.patch = patch;
	}

	/**
	 * @param laserBeamIndex index du faisceau coupé par la main, -1 si aucun
	 * @param screen écran du simulateur
	 */
	public abstract void update(int laserBeamIndex, LhrcSimuTextAreaScreen screen);
}
