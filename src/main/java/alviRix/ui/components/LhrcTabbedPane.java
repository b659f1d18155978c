/*
 * Tabbed pane with the given tab placement, sized from a Dimension through
 * UiConfiguration.initSize and using UiConfiguration.FONT.
 */
package alviRix.ui.components;

import java.awt.Dimension;

import javax.swing.JTabbedPane;

import alviRix.ui.UiConfiguration;

public class LhrcTabbedPane extends JTabbedPane {

	public LhrcTabbedPane(int tabPlacement, Dimension size) {

		super(tabPlacement);
		UiConfiguration.initSize(this, size.width, size.height);
		this.setFont(UiConfiguration.FONT);
	}
}
