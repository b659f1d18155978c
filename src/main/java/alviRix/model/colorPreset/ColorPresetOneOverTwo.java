/*
 * Color preset whose list label, given by the inherited toString, is "1 over 2".
 */
package alviRix.model.colorPreset;

public class ColorPresetOneOverTwo extends ColorPresetBase {
	
	public ColorPresetOneOverTwo() {
		name = "1 over 2";
	}
	
}
