/*
 * Shared singleton that picks a patch's list icon from its type and enabled flag, using images
 * read once from Constantes.ImageRessources when the instance is created.
 */
package alviRix.ui.patch;

import javax.swing.ImageIcon;

import alviRix.Constantes;
import alviRix.model.Patch;

public class PatchTypeIconFactory
{

	public static final PatchTypeIconFactory instance = new PatchTypeIconFactory();

	// icons
	private ImageIcon patchNoteTypeEnableIcon = Constantes.ImageRessources.Img22;
	private ImageIcon patchNoteTypeDisableIcon = Constantes.ImageRessources.Img23;

	private ImageIcon patchPatternTypeEnableIcon = Constantes.ImageRessources.Img24;
	private ImageIcon patchPatternTypeDisableIcon = Constantes.ImageRessources.Img25;

	private ImageIcon patchPlaybackTypeEnableIcon = Constantes.ImageRessources.Img56;
	private ImageIcon patchPlaybackTypeDisableIcon = Constantes.ImageRessources.Img57;

	private ImageIcon patchNoTypeIcon = Constantes.ImageRessources.Img26;

	/**
	 * Example: a disabled PATTERN patch gets patchPatternTypeDisableIcon. A type outside NOTE,
	 * PATTERN and PLAYBACK gets patchNoTypeIcon whether it is enabled or not.
	 */
	public ImageIcon getIcon(Patch patch)
	{
		ImageIcon icon;

		if(patch.getType() == Constantes.PATCH_TYPE.NOTE)
		{
			if(patch.isEnabled())
				icon = patchNoteTypeEnableIcon;
			else
				icon = patchNoteTypeDisableIcon;
		}

		else if(patch.getType() == Constantes.PATCH_TYPE.PATTERN)
		{
			if(patch.isEnabled())
				icon = patchPatternTypeEnableIcon;
			else
				icon = patchPatternTypeDisableIcon;
		}

		else if(patch.getType() == Constantes.PATCH_TYPE.PLAYBACK)
		{
			if(patch.isEnabled())
				icon = patchPlaybackTypeEnableIcon;
			else
				icon = patchPlaybackTypeDisableIcon;

		}

		else

			icon = patchNoTypeIcon;

		return icon;
	}
}
