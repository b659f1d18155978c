package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.ui.laser.ColorChooserPanelGroup;

/**
 * Preset that gives one colour to every activated beam of the current patch.
 */
public class ColorPresetSingleDetailController extends ColorPresetDetailControllerBase {

	public ColorPresetSingleDetailController(Component c) {
		super(c);
	}

	/**
	 * Applique la couleur spécifiée aux faisceaux activés de la patch courante
	 * @param group
	 * @param colorOnOff Type de couleur, soit OFF soit ON
	 * @param colorType couleur à appliquer
	 */
	@Override
	public void setLaserBeamColor(ColorChooserPanelGroup group, Constantes.Enums.ColorOnOffType colorOnOff, int colorType) {
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		// With the lock ticked, the chosen colour goes to both ON and OFF, whatever selector was
		// used; the group argument is not used here.
		boolean isLockColor = getColorPresetSingleDetailPanel().getLockColorCheckBox().isSelected();

		for (LaserBeam laserBeam : laserBeams) {
			// Beams that are not activated keep their colours.
			if (laserBeam.isActivated()) {
				if (isLockColor) {
					laserBeam.setColorsRgbOn(colorType);
					laserBeam.setColorsRgbOff(colorType);
				}
				else {
					if (colorOnOff == Constantes.Enums.ColorOnOffType.ON) {
						laserBeam.setColorsRgbOn(colorType);
					} else {
						laserBeam.setColorsRgbOff(colorType);
					}
				}
			}
		}

		colorPresetsControler.updateView();
	}

	private ColorPresetSingleDetailPanel getColorPresetSingleDetailPanel() {
		return (ColorPresetSingleDetailPanel) panel;
	}
}
