package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.util.ArrayList;

import alviRix.Constantes.COLOR_TYPE;
import alviRix.Constantes.Enums.ColorOnOffType;
import alviRix.model.LaserBeam;
import alviRix.ui.laser.ColorChooserPanelGroup;

/**
 * Detail controller for multi color selection Rainbow preset
 * 
 */
public class ColorPresetRainbowDetailController extends ColorPresetDetailControllerBase {

	/**
	 * Number of consecutive copies of each selected color in the sequence, kept between 1 and 7 by
	 * addRepeat and subRepeat.
	 */
	private int repeatColor;

	/**
	 * When true, the next build allocates a new index array; every build clears it.
	 */
	private boolean initColorsArray;

	private boolean reversedColors;

	private boolean mirroredColors;

	/**
	 * Order must match the slots filled in buildSelectedColors (0 purple to 6 white).
	 */
	private int colors[];

	// color indexes selected by checkbox
	private int colorIndexes[];

	private boolean selectedColors[];

	/**
	 * Position in colors where the ON sequence starts; OFF keeps its own start below.
	 */
	private int prevFirstColorOnIndex;

	private int prevFirstColorOffIndex;

	private final int NO_INDEX = -1;

	/**
	 * Callers pass !LOCK_COLORS so that a reorder touches only ON or only OFF in each pass.
	 */
	private final boolean LOCK_COLORS = true;

	/**
	 * Constructor
	 * 
	 * @param panel
	 */
	public ColorPresetRainbowDetailController(Component panel) {
		super(panel);

		repeatColor = 1;
		reversedColors = false;
		mirroredColors = false;
		initColorsArray = true;
		prevFirstColorOnIndex = 0;
		prevFirstColorOffIndex = 0;
		colorIndexes = null;
		colors = new int[] { COLOR_TYPE.PURPLE, COLOR_TYPE.BLUE, COLOR_TYPE.TURQUOISE, COLOR_TYPE.GREEN, COLOR_TYPE.YELLOW, COLOR_TYPE.RED, COLOR_TYPE.WHITE };

		// Order matters: the build counts selectedColors, so the checkboxes are read first. The
		// panel has already run init(), so its checkboxes and label exist.
		updateRepeatNumberLabel();
		buildSelectedColors();
		buildColorIndexes(ColorOnOffType.ON, 0);
		buildColorIndexes(ColorOnOffType.OFF, 0);
	}

	@Override
	public void setLaserBeamColor(ColorChooserPanelGroup group, ColorOnOffType colorOnOff, int colorType) {
		// An unknown color gives colors.length, and the build then starts from purple.
		int cIndex = findColorIndex(colorType);
		boolean lockColors = isLockColors();
		// store which color is changing
		buildColorIndexes(colorOnOff, cIndex);
		updateView(colorOnOff, lockColors);
	}

	/**
	 * Reverse color order
	 */
	public void reverseColors() {
		reversedColors = !reversedColors;
		// ON and OFF share colorIndexes, so each build must be applied by updateView before the
		// other side rebuilds it.
		buildColorIndexes(ColorOnOffType.ON, NO_INDEX);
		updateView(ColorOnOffType.ON, !LOCK_COLORS);
		buildColorIndexes(ColorOnOffType.OFF, NO_INDEX);
		updateView(ColorOnOffType.OFF, !LOCK_COLORS);
	}

	/**
	 * Mirror color order
	 */
	public void mirrorColors() {
		mirroredColors = !mirroredColors;
		buildColorIndexes(ColorOnOffType.ON, NO_INDEX);
		updateView(ColorOnOffType.ON, !LOCK_COLORS);
		buildColorIndexes(ColorOnOffType.OFF, NO_INDEX);
		updateView(ColorOnOffType.OFF, !LOCK_COLORS);
	}

	/**
	 * Add repeat to color sequence
	 */
	public void addRepeat() {
		if (repeatColor < 7) {
			repeatColor++;
			// The array length is count times repeat, so it must be reallocated.
			initColorsArray = true;
			buildColorIndexes(ColorOnOffType.ON, NO_INDEX);
			updateView(ColorOnOffType.ON, !LOCK_COLORS);
			buildColorIndexes(ColorOnOffType.OFF, NO_INDEX);
			updateView(ColorOnOffType.OFF, !LOCK_COLORS);
		}
		updateRepeatNumberLabel();
	}

	/**
	 * Subtract repeat to color sequence
	 */
	public void subRepeat() {
		if (repeatColor > 1) {
			repeatColor--;
			initColorsArray = true;
			buildColorIndexes(ColorOnOffType.ON, NO_INDEX);
			updateView(ColorOnOffType.ON, !LOCK_COLORS);
			buildColorIndexes(ColorOnOffType.OFF, NO_INDEX);
			updateView(ColorOnOffType.OFF, !LOCK_COLORS);
		}
		updateRepeatNumberLabel();
	}

	/**
	 * Color re-selection by check-box, rebuild color indexes
	 */
	public void updateSelectedColors() {

		buildSelectedColors();
		// The number of selected colors sets the array length, so the array is reallocated.
		initColorsArray = true;
		buildColorIndexes(ColorOnOffType.ON, NO_INDEX);
		updateView(ColorOnOffType.ON, !LOCK_COLORS);
		buildColorIndexes(ColorOnOffType.OFF, NO_INDEX);
		updateView(ColorOnOffType.OFF, !LOCK_COLORS);
	}

	// colors handling
	// //////////////////////

	/**
	 * Color checkbox selection
	 */
	private void buildSelectedColors() {
		ColorPresetRainbowDetailPanel p = getColorPresetRainbowDetailPanel();
		if (selectedColors == null)
			selectedColors = new boolean[colors.length];
		selectedColors[0] = p.getPurpleCheckBox().isSelected();
		selectedColors[1] = p.getBlueCheckBox().isSelected();
		selectedColors[2] = p.getTurquoiseCheckBox().isSelected();
		selectedColors[3] = p.getGreenCheckBox().isSelected();
		selectedColors[4] = p.getYellowCheckBox().isSelected();
		selectedColors[5] = p.getRedCheckBox().isSelected();
		selectedColors[6] = p.getWhiteCheckBox().isSelected();
	}

	/**
	 * Attribute selected colors to laser beams
	 * 
	 * @param colorOnOff
	 *            Color type on or off
	 * @param isLockColor
	 *            True if pair colors are linked
	 */
	private void updateView(ColorOnOffType colorOnOff, boolean isLockColor) {
		// Null when no color is selected; beams stay as they are and the presets view is not
		// refreshed.
		if (colorIndexes != null) {
			ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
			int i = 0;
			int color;
			for (LaserBeam laserBeam : laserBeams) {
				// Inactive beams are skipped without using a sequence position.
				if (laserBeam.isActivated()) {
					// Wraps the sequence, e.g. 3 colors with repeat 2 give 6 entries; 8 active
					// beams take entries 0 to 5, then 0 and 1.
					if (i >= colorIndexes.length)
						i = 0;
					color = colorIndexes[i++];
					if (isLockColor) {
						laserBeam.setColorsRgbOn(color);
						laserBeam.setColorsRgbOff(color);
					} else {
						if (colorOnOff == ColorOnOffType.ON)
							laserBeam.setColorsRgbOn(color);
						else
							laserBeam.setColorsRgbOff(color);
					}
				}
			}

			// Reverse runs before mirror and both cover all beams, active or not, so mirror copies
			// the reversed first half.
			if (reversedColors)
				doReverseColors(colorOnOff, isLockColor);
			if (mirroredColors)
				doMirrorColors(colorOnOff, isLockColor);

			colorPresetsControler.updateView();
		}
	}

	/**
	 * Reverse color order if activated
	 * 
	 * @param colorOnOff
	 * @param isLockColor
	 */
	private void doReverseColors(ColorOnOffType colorOnOff, boolean isLockColor) {
		LaserBeam laserBeam2;
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		// With an odd count the middle beam keeps its colors.
		for (int i = 0; i < laserBeams.size() / 2; i++) {
			LaserBeam laserBeam1 = laserBeams.get(i);
			laserBeam2 = laserBeams.get(laserBeams.size() - 1 - i);
			int c1On = laserBeam1.getColorsRgbOn();
			int c1Off = laserBeam1.getColorsRgbOff();
			int c2On = laserBeam2.getColorsRgbOn();
			int c2Off = laserBeam2.getColorsRgbOff();
			if (isLockColor) {
				laserBeam1.setColorsRgbOn(c2On);
				laserBeam1.setColorsRgbOff(c2Off);
				laserBeam2.setColorsRgbOn(c1On);
				laserBeam2.setColorsRgbOff(c1Off);
			} else if (colorOnOff == ColorOnOffType.ON) {
				laserBeam1.setColorsRgbOn(c2On);
				laserBeam2.setColorsRgbOn(c1On);
			} else {
				laserBeam1.setColorsRgbOff(c2Off);
				laserBeam2.setColorsRgbOff(c1Off);
			}
		}
	}

	/**
	 * Mirror colors if activated
	 * 
	 * @param colorOnOff
	 * @param isLockColor
	 */
	private void doMirrorColors(ColorOnOffType colorOnOff, boolean isLockColor) {
		LaserBeam laserBeam2;
		ArrayList<LaserBeam> laserBeams = getPatch().getLaserBeams();
		int nbLaserBeams = laserBeams.size();
		// Copies the first half onto the second half in mirror order, e.g. A B C D E F becomes A B
		// C C B A.
		for (int i = 0; i < nbLaserBeams / 2; i++) {
			LaserBeam laserBeam1 = laserBeams.get(i);
			laserBeam2 = laserBeams.get(nbLaserBeams - 1 - i);
			if (isLockColor) {
				laserBeam2.setColorsRgbOn(laserBeam1.getColorsRgbOn());
				laserBeam2.setColorsRgbOff(laserBeam1.getColorsRgbOff());
			} else if (colorOnOff == ColorOnOffType.ON) {
				laserBeam2.setColorsRgbOn(laserBeam1.getColorsRgbOn());
			} else {
				laserBeam2.setColorsRgbOff(laserBeam1.getColorsRgbOff());
			}
		}
	}

	/**
	 * Looking for positioned color index in colors array.
	 * 
	 * @param colorType
	 *            Color type value.
	 * @return Index in the array of colors
	 */
	private int findColorIndex(int colorType) {
		int i = 0;
		while (i < colors.length && colors[i] != colorType)
			i++;
		// Returns colors.length when the color is not in the array.
		return i;
	}

	/**
	 * Build full array of color indexes, filling missing values to make
	 * continuous array which can be browsed by laser beams list. <br>
	 * Creates part or full array of colors indexes which can be used to change
	 * all laser beams colors. The indexes refer to base colors array limited to
	 * selected colors but the method can run on partially filled new array. <br>
	 * Ex. base array of indexes: 0,1,2,3,4,5,6. The case below will be handled:
	 * 
	 * <pre>
	 * - filling empty array 0,1,2,3,4,5,6
	 * - partially filled array 3,4,5,6,0,1,2
	 * </pre>
	 * 
	 * Restart filling new array each time base parameter are changing, so that
	 * array is complete
	 * 
	 * <pre>
	 * - repeat changing
	 * - new color selected
	 * </pre>
	 * 
	 * @param colorOnOff
	 *            Color On or Off
	 * @param colorIndex
	 *            New color selected colorIndex (-1 if not changing)
	 */
	private void buildColorIndexes(ColorOnOffType colorOnOff, int colorIndex) {

		int j = 0;
		int firstColorIndex;
		boolean lockColors = isLockColors();

		// store first color to preset when partial filling to do continuous
		// color order. It is stored for each On or Off, only changing when
		// is lock colors checked or after color selection
		if (colorIndex == NO_INDEX) {
			// no color selected, get stored
			if (colorOnOff == ColorOnOffType.ON) {
				firstColorIndex = prevFirstColorOnIndex;
			} else {
				firstColorIndex = prevFirstColorOffIndex;
			}
		} else {
			firstColorIndex = colorIndex;
			// update stored value for correct continuous color build in full
			// array of indexes
			if (lockColors) {
				prevFirstColorOnIndex = firstColorIndex;
				prevFirstColorOffIndex = firstColorIndex;
			} else if (colorOnOff == ColorOnOffType.ON) {
				prevFirstColorOnIndex = firstColorIndex;
			} else {
				prevFirstColorOffIndex = firstColorIndex;
			}
		}

		int countColors = getNumberOfSelectedColors();

		// full array of selected colors with repeat
		if (countColors == 0)
			colorIndexes = null;
		else {

			// all repeat colors are built in a big array which can be browsed
			// by laser beam list to make the preset
			if (initColorsArray || colorIndexes == null) {
				// Otherwise the existing array is refilled in place. Its length still fits,
				// because any change of count or repeat sets initColorsArray.
				colorIndexes = new int[countColors * repeatColor];
			}

			if (colorIndexes != null) {

				// addColorIndex fills main array from indexes on size given by
				// repeatColor
				// ex. [0, 0 ,1 , 1]
				j = addColorIndex(firstColorIndex, colors.length, j);

				// A start of 0 is already fully covered by the first pass.
				if (firstColorIndex != 0)
					addColorIndex(0, firstColorIndex, j);
			}
		}
		initColorsArray = false;
	}

	/**
	 * Fill indexes of array color at range interval. The array is partially
	 * filled because of first color selected or repeat changing which needs
	 * array to be emptied.
	 * 
	 * @param firstColorIndex
	 * @param maxIndex
	 * @param j
	 *            Current index in complete indexes array
	 * @return Next index in complete indexes array
	 */
	private int addColorIndex(int firstColorIndex, int maxIndex, int j) {
		// Covers firstColorIndex up to, but not including, maxIndex, and skips unselected colors.
		// It writes at most count times repeat entries, which is the array length.
		for (int i = firstColorIndex; i < maxIndex; i++) {
			if (selectedColors[i]) {
				// fill repeat value in the complete array of colors indexes
				for (int r = 0; r < repeatColor; r++)
					colorIndexes[j++] = colors[i];
			}
		}
		return j;
	}

	private int getNumberOfSelectedColors() {
		int countSelectedColors = 0;
		for (boolean b : selectedColors)
			if (b)
				countSelectedColors++;
		return countSelectedColors;
	}

	private boolean isLockColors() {
		// Read on every call, so a lock change only takes effect at the next color choice.
		return getColorPresetRainbowDetailPanel().getLockColorCheckBox().isSelected();
	}

	private ColorPresetRainbowDetailPanel getColorPresetRainbowDetailPanel() {
		return (ColorPresetRainbowDetailPanel) panel;
	}

	private void updateRepeatNumberLabel() {
		getColorPresetRainbowDetailPanel().getRepeatNumberLabel().setText("" + repeatColor);
	}
}
