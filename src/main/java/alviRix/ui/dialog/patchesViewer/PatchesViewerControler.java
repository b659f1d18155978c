/*
 * Lets only one thumbnail of the patches viewer dialog play sound at a time: enabling one panel
 * turns sound off on every other panel, both on the panel itself and on its virtual laser harp
 * helper.
 */
package alviRix.ui.dialog.patchesViewer;

import java.awt.Component;

import alviRix.ui.BaseControler;

public class PatchesViewerControler extends BaseControler {

	private PatchesViewerDialog dialog;

	public PatchesViewerControler(Component panelOrDialog) {
		super(panelOrDialog);
		this.dialog = (PatchesViewerDialog)getDialog();
	}

	public PatchesViewerDialog getPatchesViewerDialog() {
		return dialog;
	}

	public void enableSound(PatchThumbnailPanel thumbnailToEnable) {
		for (PatchThumbnailPanel panel : dialog.getPatchThumbnailPanels()) {
			panel.removeEvents();
			// Matching uses equals, so a null or unknown thumbnail turns sound off on every panel.
			if (panel.equals(thumbnailToEnable)) {
				panel.setSoundEnable(true);
				panel.getVirtualLaserHarp().getHelper().setSoundEnable(true);
			} else {
				panel.setSoundEnable(false);
				panel.getVirtualLaserHarp().getHelper().setSoundEnable(false);
			}
			panel.attachEvents();
		}
	}
}
