/*
 * JButton sized through UiConfiguration.initSize, with the given text and the shared UI font; the
 * Dimension constructor forwards its width and height.
 */
package alviRix.ui.components;

import java.awt.Dimension;

import javax.swing.JButton;

import alviRix.ui.UiConfiguration;

public class LhrcButton extends JButton {

	public LhrcButton(int width, int height, String text) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setText(text);
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcButton(Dimension size, String text) {

		this(size.width, size.height, text);
	}
}
