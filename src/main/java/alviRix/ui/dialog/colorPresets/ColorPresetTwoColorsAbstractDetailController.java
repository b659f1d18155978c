package alviRix.ui.dialog.colorPresets;

import java.awt.Component;

import alviRix.Constantes;
import alviRix.ui.laser.ColorChooserPanelGroup;

/**
 * Base of the presets that split the beams into two groups. Subclasses fill the index arrays;
 * secondColorIndexes may stay null when there is no second group.
 */
public abstract class ColorPresetTwoColorsAbstractDetailController extends ColorPresetDetailControllerBase {

	protected int firstColorIndexes [] = null;
	protected int secondColorIndexes [] = null;
	protected boolean indexesCreated = false;

	public ColorPresetTwoColorsAbstractDetailController(Component c) {
		super(c);
	}

	/**
	 * Applique la couleur aux notes du groupe correspondant au sélecteur de couleurs
	 * @param group groupe de sélecteurs (id 1 ou 2)
	 * @param colorOnOff Type de couleur, soit OFF soit ON
	 * @param colorType couleur à appliquer
	 */
	@Override
	public void setLaserBeamColor(ColorChooserPanelGroup group, Constantes.Enums.ColorOnOffType colorOnOff, int colorType) {
		// Indexes are built before every use, so they are present even on the first call.
		createLaserBeamColorIndexes();

		boolean isLockColor1 = getColorPresetTwoColorsSubDetailPanel().getLockColorCheckBox1().isSelected();
		boolean isLockColor2 = getColorPresetTwoColorsSubDetailPanel().getLockColorCheckBox2().isSelected();

		if (group.getId() == 1) {
			setNoteColors(firstColorIndexes, isLockColor1, colorOnOff, colorType);
		}
		else if (group.getId() == 2 && secondColorIndexes != null) {
			setNoteColors(secondColorIndexes, isLockColor2, colorOnOff, colorType);
		}

		colorPresetsControler.updateView();
	}

	protected abstract void createLaserBeamColorIndexes();

	public abstract void swapColors1234();

	public void swapColors12() {
		createLaserBeamColorIndexes();
		swapColors(firstColorIndexes);
	}

	public void swapColors34() {
		createLaserBeamColorIndexes();
		// No-op when there is no second group.
		if (secondColorIndexes != null) {
			swapColors(secondColorIndexes);
		}
	}

	/**
	 * Same ON/OFF swap as the single preset's button.
	 */
	public void swapColors1324() {
		swapOnOffColors();
	}
}
