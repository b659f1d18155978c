/*
 * Renders patch rows with the patch's toString text and the icon that
 * PatchTypeIconFactory.instance returns for that patch. Values that are not Patch objects keep the
 * superclass rendering.
 */
package alviRix.ui.components.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import alviRix.model.Patch;
import alviRix.ui.patch.PatchTypeIconFactory;

/**
 * @description Patch list renderer : "NN : name" with the patch type icon
 *              (enabled or disabled)
 */
@SuppressWarnings("serial")
public class PatchListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (value instanceof Patch) {
			Patch patch = (Patch) value;
			setText(patch.toString());
			// The icon is requested again on every render call, so nothing is cached here.
			setIcon(PatchTypeIconFactory.instance.getIcon(patch));
		}

		return this;
	}
}
