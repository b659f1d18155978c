/*
 * Check boxes in the default font with the small size variant, optionally fixed to a given width
 * and height.
 */
package alviRix.ui.components;

import javax.swing.JCheckBox;

import alviRix.ui.UiConfiguration;

public class LhrcCheckBox extends JCheckBox {

	public LhrcCheckBox(int width, int height) {

		super();

		UiConfiguration.initSize(this, width, height);

		initText();
	}

	public LhrcCheckBox(int width, int height, String text) {

		// Delegates to the text constructor first so the font and client property are set, then
		// fixes the size.
		this(text);
		UiConfiguration.initSize(this, width, height);
	}

	public LhrcCheckBox(String text) {

		super();
		initText();
		setText(text);
	}

	private void initText() {

		this.setFont(UiConfiguration.FONT);
		this.putClientProperty("JComponent.sizeVariant", "small");
	}
}
