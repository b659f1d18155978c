/*
 * Separator sized by UiConfiguration.initSize from the given width and height; no font is set on
 * it.
 */
package alviRix.ui.components;

import javax.swing.JSeparator;

import alviRix.ui.UiConfiguration;

public class LhrcSeparator extends JSeparator {

	public LhrcSeparator(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
	}
}
