/*
 * Sets up the two-group preset panel, with white and black group backgrounds, and binds a new
 * Piano controller to both color chooser groups before events are attached.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Color;

/**
 * Detail panel for fixed two colors selection Piano preset
 * 
 */
public class ColorPresetPianoDetailPanel extends ColorPresetTwoColorsAbstractDetailPanel {

	public ColorPresetPianoDetailPanel() {
		super();
		name = "Piano";
		init();
		this.panelGroup1.setBackground(Color.WHITE);
		this.panelGroup2.setBackground(Color.BLACK);

		// Both chooser groups share this one controller, so a change in either group goes through
		// the same index groups.
		controler = new ColorPresetPianoDetailController(this);
		colorChooserPanelGroup1.setLaserBeamsColorControler(controler);
		colorChooserPanelGroup2.setLaserBeamsColorControler(controler);
		attachEvents();
	}

}
