/*
 * Scroll pane sized by UiConfiguration.initSize and using UiConfiguration.FONT. The Dimension
 * constructor only unpacks width and height into the other constructor.
 */
package alviRix.ui.components;

import java.awt.Dimension;

import javax.swing.JScrollPane;

import alviRix.ui.UiConfiguration;

public class LhrcScrollPane extends JScrollPane {

	public LhrcScrollPane(int width, int height) {

		super();
		UiConfiguration.initSize(this, width, height);
		this.setFont(UiConfiguration.FONT);
	}

	public LhrcScrollPane(Dimension size) {

		this(size.width, size.height);
	}
}
