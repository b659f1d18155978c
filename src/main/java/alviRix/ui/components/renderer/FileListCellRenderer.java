/*
 * Renders file browser rows from FileItem values. Each row shows the item's text, with the Img70
 * icon for directories and for the parent entry, and no icon for plain files.
 */
package alviRix.ui.components.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import alviRix.Constantes;
import alviRix.file.FileItem;

/**
 * @description File browser list renderer : file name, folder icon for the
 *              folders and the parent folder ("..")
 */
@SuppressWarnings("serial")
public class FileListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// The superclass call sets the selection and focus colours; only the text and the icon are
		// changed after it.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof FileItem) {
			FileItem item = (FileItem) value;
			setText(item.toString());

			if (item.isParent() || item.isDirectory()) {
				setIcon(Constantes.ImageRessources.Img70);
			} else {
				setIcon(null);
			}
		}

		return this;
	}
}
