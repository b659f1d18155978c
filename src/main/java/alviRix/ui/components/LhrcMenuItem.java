/*
 * Menu items, with text and an optional icon, whose font is replaced by the shared menu font after
 * construction.
 */
package alviRix.ui.components;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import alviRix.ui.UiConfiguration;

public class LhrcMenuItem extends JMenuItem {

	public LhrcMenuItem(String s) {

		super(s);

		setFont(UiConfiguration.MENU_FONT);
	}

	public LhrcMenuItem(String s, ImageIcon icon) {

		super(s, icon);

		setFont(UiConfiguration.MENU_FONT);
	}
}
