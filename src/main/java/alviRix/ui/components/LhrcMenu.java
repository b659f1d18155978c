/*
 * Menus labelled with the given text in the shared menu font.
 */
package alviRix.ui.components;

import javax.swing.JMenu;

import alviRix.ui.UiConfiguration;

public class LhrcMenu extends JMenu {

	public LhrcMenu(String s) {

		super(s);

		setFont(UiConfiguration.MENU_FONT);
	}
}
