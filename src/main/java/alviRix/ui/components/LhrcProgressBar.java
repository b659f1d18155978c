/*
 * Progress bar sized by UiConfiguration.initSize at construction and given the shared
 * UiConfiguration.FONT.
 */
package alviRix.ui.components;

import javax.swing.JProgressBar;

import alviRix.ui.UiConfiguration;

public class LhrcProgressBar extends JProgressBar {

	public LhrcProgressBar(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}
}
