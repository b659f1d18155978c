/*
 * Draws each combo box entry as one reused label that shows the item's text and an icon chosen by
 * the item's index. The list's selection colors are set again on every call, so the same label can
 * paint selected and unselected rows in turn.
 */
package alviRix.ui.components.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import alviRix.Constantes;
import alviRix.ui.ComboBoxItems;
import alviRix.ui.UiConfiguration;

/**
 * @description Open close combo box renderer
 */
@SuppressWarnings("serial")
public class OpenCloseComboBoxRenderer extends JLabel implements
		ListCellRenderer {

	/**
	 * Holds three icons, looked up by the item index, so an index outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ImageIcon[] images;

	public OpenCloseComboBoxRenderer() {
		// Made opaque so that the background set for each cell is painted, since a JLabel is
		// transparent by default.
		setOpaque(true);

		images = new ImageIcon[3];
		images[0] = Constantes.ImageRessources.Img67;
		images[1] = Constantes.ImageRessources.Img68;
		images[2] = Constantes.ImageRessources.Img69;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// Every value must be a ComboBoxItems.Item; any other type throws ClassCastException.
		ComboBoxItems.Item item = (ComboBoxItems.Item) value;
		int i = item.getIndex();
		setIcon(images[i]);

		setText(item.toString());
		setFont(UiConfiguration.FONT);

		setBorder(new EmptyBorder(1, 2, 1, 0));
		return this;
	}
}
