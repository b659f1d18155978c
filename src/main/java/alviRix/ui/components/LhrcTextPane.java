/*
 * Empty text pane sized through UiConfiguration.initSize and given UiConfiguration.FONT.
 */
package alviRix.ui.components;

import javax.swing.JTextPane;

import alviRix.ui.UiConfiguration;

public class LhrcTextPane extends JTextPane {

	public LhrcTextPane(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}
}
