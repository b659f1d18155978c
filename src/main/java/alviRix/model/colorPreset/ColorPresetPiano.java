/*
 * Color preset whose list label, given by the inherited toString, is "Piano".
 */
package alviRix.model.colorPreset;

public class ColorPresetPiano extends ColorPresetBase {
	
	public ColorPresetPiano() {
		name = "Piano";
	}
	
}
