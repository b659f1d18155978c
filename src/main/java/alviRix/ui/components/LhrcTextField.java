/*
 * Empty text field sized by UiConfiguration.initSize at construction and set to
 * UiConfiguration.FONT.
 */
package alviRix.ui.components;

import javax.swing.JTextField;

import alviRix.ui.UiConfiguration;

public class LhrcTextField extends JTextField {

	public LhrcTextField(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}
}
