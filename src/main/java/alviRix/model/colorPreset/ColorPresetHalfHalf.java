/*
 * Color preset whose list label, given by the inherited toString, is "Half / half".
 */
package alviRix.model.colorPreset;

public class ColorPresetHalfHalf extends ColorPresetBase {
	
	public ColorPresetHalfHalf() {
		name = "Half / half";
	}
	
}
