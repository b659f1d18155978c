package alviRix.model.colorPreset;

import javax.swing.DefaultListModel;

/**
 * Size and lookup read the preset array, not the storage inherited from DefaultListModel.
 */
public class ColorPresetModel extends DefaultListModel {

	/**
	 * Datas of this model
	 */
	private ColorPresetBase[] tmpColorPresets;

	/**
	 * Constructor
	 */
	public ColorPresetModel() {
		initModel();
	}

	/**
	 * Constructor with datas to add to this model
	 * @param colors
	 */
	public ColorPresetModel(ColorPresetBase[] colors) {
		// Keeps the caller's array itself, so later changes to it show in the list. A null array
		// makes getSize throw.
		tmpColorPresets = colors;
	}

	/**
	 * Init this model
	 */
	private void initModel() {
		// Array order is the order the list shows.
		tmpColorPresets = new ColorPresetBase[5];
		tmpColorPresets[0] = new ColorPresetSingle();
		tmpColorPresets[1] = new ColorPresetRainbow();
		tmpColorPresets[2] = new ColorPresetPiano();
		tmpColorPresets[3] = new ColorPresetOneOverTwo();
		tmpColorPresets[4] = new ColorPresetHalfHalf();
	}

	/* ListModel implementation */
	@Override
	public int getSize() {
		return tmpColorPresets.length;
	}

	@Override
	public Object getElementAt(int index) {
		return tmpColorPresets[index];
	}

	/**
	 * Replace the preset at the given index
	 * @param index
	 * @param item
	 */
	public void setElementAt(int index, ColorPresetBase item) {
		tmpColorPresets[index] = null;
		tmpColorPresets[index] = item;
	}

	/**
	 * @return ColorPresetBase[] 
	 */
	public ColorPresetBase[] getModelAsArray() {
		// Returns the live array; writing to it changes this model.
		return tmpColorPresets;
	}

}
