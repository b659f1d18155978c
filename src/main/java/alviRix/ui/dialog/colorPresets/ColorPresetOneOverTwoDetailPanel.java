/*
 * Builds the "1 / 2" panel: it lays out the components, creates its controller, gives it to both
 * colour chooser groups, then attaches events.
 */
package alviRix.ui.dialog.colorPresets;

@SuppressWarnings("serial")
public class ColorPresetOneOverTwoDetailPanel extends ColorPresetTwoColorsAbstractDetailPanel
{
	public ColorPresetOneOverTwoDetailPanel()
	{
		name = "1 / 2";
		
		init();		
		
		controler = new ColorPresetOneOverTwoDetailController(this);
		colorChooserPanelGroup1.setLaserBeamsColorControler(controler);
		colorChooserPanelGroup2.setLaserBeamsColorControler(controler);
		
		// Events are attached last, once both chooser groups have their controller.
		attachEvents();
	}
}
