/*
 * Builds the half/half panel: it sets the name, lays out the components, creates its controller,
 * hands it to both colour chooser groups, then attaches events.
 */
package alviRix.ui.dialog.colorPresets;

@SuppressWarnings("serial")
public class ColorPresetHalfHalfDetailPanel extends ColorPresetTwoColorsAbstractDetailPanel
{
	public ColorPresetHalfHalfDetailPanel()
	{
		name = "Half / half";	
		
		init();
	
		controler =  new ColorPresetHalfHalfDetailController(this);
		colorChooserPanelGroup1.setLaserBeamsColorControler(controler);
		colorChooserPanelGroup2.setLaserBeamsColorControler(controler);
		
		// Events are attached last, once both chooser groups have their controller.
		attachEvents();
	}
}
