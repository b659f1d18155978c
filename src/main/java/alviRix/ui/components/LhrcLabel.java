/*
 * Label that starts with UiConfiguration.FONT. Each helper derives the new font from the current
 * one, so italic, bold and size changes add up instead of replacing each other.
 */
package alviRix.ui.components;

import java.awt.Font;

import javax.swing.JLabel;

import alviRix.ui.UiConfiguration;

public class LhrcLabel extends JLabel {

	public LhrcLabel(String text) {

		super(text);
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcLabel(int width, int height, String text) {

		this(text);
		UiConfiguration.initSize(this, width, height);
	}

	public void setFontItalic() {

		Font font = this.getFont();
		this.setFont(font.deriveFont(font.getStyle() | Font.ITALIC));
	}

	public void setFontBold() {

		Font font = this.getFont();
		this.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
	}

	public void setFontSize(int size) {

		// The float cast selects deriveFont's size overload, because deriveFont(int) would read
		// the value as a style.
		this.setFont(this.getFont().deriveFont((float) size));
	}
}
