package alviRix.model.colorPreset;

public abstract class ColorPresetBase {
	
	/**
	 * ColorPresetBase can have a specific name
	 */
	protected String name;

	/* Ui rendering */
	@Override
	public String toString() {
		// Lists show presets through this method, so each subclass must set name in its
		// constructor; otherwise this returns null.
		return name;
	}
	
}
