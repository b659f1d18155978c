/*
 * Radio button with UiConfiguration.FONT and the "small" JComponent.sizeVariant client property,
 * both set before its text is assigned.
 */
package alviRix.ui.components;

import javax.swing.JRadioButton;

import alviRix.ui.UiConfiguration;

public class LhrcRadioButton extends JRadioButton {

	public LhrcRadioButton(String text) {

		super();
		initText();
		setText(text);
	}

	private void initText() {

		this.setFont(UiConfiguration.FONT);
		this.putClientProperty("JComponent.sizeVariant", "small");
	}
}
