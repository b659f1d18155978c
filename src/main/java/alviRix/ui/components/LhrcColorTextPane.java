/*
 * Legend swatch: build returns a read-only, unfocusable LhrcTextPane(16, 16) with a dark gray
 * border and the given background color; the constructor is private.
 */
package alviRix.ui.components;

import java.awt.Color;

import javax.swing.BorderFactory;

/**
 * Pastille de couleur (légende)
 */
public class LhrcColorTextPane extends LhrcTextPane {

	private LhrcColorTextPane() {

		super(16, 16);
		setEditable(false);
		setFocusable(false);
		setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
	}

	public static LhrcColorTextPane build(Color color) {

		LhrcColorTextPane pane = new LhrcColorTextPane();
		pane.setBackground(color);
		return pane;
	}
}
