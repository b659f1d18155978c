/*
 * Generic JComboBox sized through UiConfiguration.initSize, using the shared UI font.
 */
package alviRix.ui.components;

import javax.swing.JComboBox;

import alviRix.ui.UiConfiguration;

public class LhrcComboBox<E> extends JComboBox<E> {

	public LhrcComboBox(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}
}
