/*
 * Toggle buttons with a fixed size, given as width and height or as a Dimension, showing the given
 * text in the shared default font.
 */
package alviRix.ui.components;

import java.awt.Dimension;

import javax.swing.JToggleButton;

import alviRix.ui.UiConfiguration;

public class LhrcToggleButton extends JToggleButton {

	public LhrcToggleButton(int width, int height, String text) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setText(text);
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcToggleButton(Dimension size, String text) {

		this(size.width, size.height, text);
	}
}
