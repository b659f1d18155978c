/*
 * Maps a colour-preset type to a newly built detail panel; each call creates a fresh instance.
 */
package alviRix.ui.dialog.colorPresets;

import alviRix.Constantes.Enums.ColorPresetType;

public class ColorPresetDetailPanelFactory
{
	public static ColorPresetDetailPanelBase build(ColorPresetType colorPresetType)
	{
		if(colorPresetType == ColorPresetType.SINGLE)
		{
			return new ColorPresetSingleDetailPanel();
		}
		else if(colorPresetType == ColorPresetType.HALF_HALF)
		{
			return new ColorPresetHalfHalfDetailPanel();
		}
		else if(colorPresetType == ColorPresetType.ONE_OVER_TWO)
		{
			return new ColorPresetOneOverTwoDetailPanel();
		}
		else if(colorPresetType == ColorPresetType.PIANO)
		{
			return new ColorPresetPianoDetailPanel();
		}
		else if(colorPresetType == ColorPresetType.RAINBOW)
		{
			return new ColorPresetRainbowDetailPanel();
		}
		else
		{
			// Any type without a case, and a null type, returns null, so callers must check the
			// result.
			return null;
		}
	}
}
