/*
 * Slider with the default range, sized by UiConfiguration.initSize and given UiConfiguration.FONT.
 */
package alviRix.ui.components;

import javax.swing.JSlider;

import alviRix.ui.UiConfiguration;

public class LhrcSlider extends JSlider {

	public LhrcSlider(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}
}
