/*
 * Color preset whose list label, given by the inherited toString, is "Rainbow".
 */
package alviRix.model.colorPreset;

public class ColorPresetRainbow extends ColorPresetBase {
	
	public ColorPresetRainbow() {
		name = "Rainbow";
	}
	
}
