/*
 * Shared singleton that builds the sub-panel matching a patch's type, for
 * PatchDetailController.updateView.
 */
package alviRix.ui.patch;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.ui.patch.common.BaseTypePanel;
import alviRix.ui.patch.note.NoteTypePanel;
import alviRix.ui.patch.pattern.PatternTypePanel;
import alviRix.ui.patch.playback.PlaybackTypePanel;

public class PatchTypePanelFactory
{
	public static final PatchTypePanelFactory instance = new PatchTypePanelFactory();

	/**
	 * Returns a new panel on each call, and null for any type other than NOTE, PATTERN or
	 * PLAYBACK.
	 */
	public BaseTypePanel build(Patch patch)
	{
		BaseTypePanel baseTypePanel = null;

		if(patch.getType() == Constantes.PATCH_TYPE.NOTE)

			baseTypePanel = new NoteTypePanel();

		else if(patch.getType() == Constantes.PATCH_TYPE.PATTERN)

			baseTypePanel = new PatternTypePanel();

		else if(patch.getType() == Constantes.PATCH_TYPE.PLAYBACK)

			baseTypePanel = new PlaybackTypePanel();

		return baseTypePanel;
	}
}
