/*
 * Serves as a Swing list model over a fixed array of colour-preset detail panels. The array is
 * either built as five factory panels, one per preset type, or handed in by the caller. getSize
 * and getElementAt read that array directly instead of DefaultListModel's own storage, so
 * inherited add and remove calls do not change what the list reports.
 */
package alviRix.model;

import javax.swing.DefaultListModel;

import alviRix.Constantes;
import alviRix.ui.dialog.colorPresets.ColorPresetDetailPanelBase;
import alviRix.ui.dialog.colorPresets.ColorPresetDetailPanelFactory;

public class ColorPresetModel
extends DefaultListModel {

    /**
     * This is the backing store, and its length is the list size. getModelAsArray returns this
     * same array, so edits made through it or through setElementAt are shared.
     */
    private ColorPresetDetailPanelBase[] tmpColorPresetDetailPanels;

    public ColorPresetModel() {
        super ();
        this.initModel();
    }

    /**
     * The given array is kept as is, not copied. A null argument makes getSize throw
     * NullPointerException.
     */
    public ColorPresetModel(ColorPresetDetailPanelBase[] colors) {
        super ();
        tmpColorPresetDetailPanels = colors;
    }

    private void initModel() {
        // The order fixes each type's index: 0 SINGLE, 1 RAINBOW, 2 PIANO, 3 ONE_OVER_TWO, 4
        // HALF_HALF.
        tmpColorPresetDetailPanels = new ColorPresetDetailPanelBase[5];

        tmpColorPresetDetailPanels[0] = ColorPresetDetailPanelFactory.build(Constantes.Enums.ColorPresetType.SINGLE);
        tmpColorPresetDetailPanels[1] = ColorPresetDetailPanelFactory.build(Constantes.Enums.ColorPresetType.RAINBOW);
        tmpColorPresetDetailPanels[2] = ColorPresetDetailPanelFactory.build(Constantes.Enums.ColorPresetType.PIANO);
        tmpColorPresetDetailPanels[3] = ColorPresetDetailPanelFactory.build(Constantes.Enums.ColorPresetType.ONE_OVER_TWO);
        tmpColorPresetDetailPanels[4] = ColorPresetDetailPanelFactory.build(Constantes.Enums.ColorPresetType.HALF_HALF);
    }

    @Override
    public int getSize() {
        return tmpColorPresetDetailPanels.length;
    }

    @Override
    public Object getElementAt(int index) {
        return tmpColorPresetDetailPanels[index];
    }

    /**
     * Replaces the slot in place and fires no list-data events. An index outside 0 to length-1
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setElementAt(int index, ColorPresetDetailPanelBase item) {
        if (tmpColorPresetDetailPanels[index] != null) {
            tmpColorPresetDetailPanels[index] = null;
        }

        tmpColorPresetDetailPanels[index] = item;
    }

    public ColorPresetDetailPanelBase[] getModelAsArray() {
        return tmpColorPresetDetailPanels;
    }
}
