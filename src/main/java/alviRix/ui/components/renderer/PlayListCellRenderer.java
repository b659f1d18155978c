/*
 * Renders playlist rows with the playlist's text and shows disabled playlists in grey.
 */
package alviRix.ui.components.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import alviRix.Constantes;
import alviRix.model.PlayList;

/**
 * @description Playlist list renderer : "NN : name", greyed when the playlist
 *              is not enabled
 */
@SuppressWarnings("serial")
public class PlayListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof PlayList) {
			PlayList playList = (PlayList) value;
			setText(playList.toString());

			// A selected row keeps the selection foreground set by the superclass. The superclass
			// resets the foreground on each call, so the grey never carries over to another row.
			if (!playList.isEnable() && !isSelected) {
				setForeground(Constantes.GRAY);
			}
		}

		return this;
	}
}
