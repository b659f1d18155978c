/*
 * Panel that takes UiConfiguration.FONT and, through the sized constructors or setDimension, has
 * UiConfiguration.initSize applied with the given width and height.
 */
package alviRix.ui.components;

import java.awt.Dimension;

import javax.swing.JPanel;

import alviRix.ui.UiConfiguration;

public class LhrcPanel extends JPanel {

	public LhrcPanel() {

		super();
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcPanel(int width, int height) {

		this();
		UiConfiguration.initSize(this, width, height);
	}

	public LhrcPanel(Dimension size) {

		this(size.width, size.height);
	}

	public void setDimension(int width, int height) {

		UiConfiguration.initSize(this, width, height);
	}
}
