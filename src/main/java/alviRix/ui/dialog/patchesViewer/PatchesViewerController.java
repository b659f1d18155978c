/*
 * Keeps sound on at most one thumbnail of the patches viewer. enableSound walks every thumbnail in
 * the dialog's array and turns sound on only for the one passed in, off for the rest.
 */
package alviRix.ui.dialog.patchesViewer;

import java.awt.Component;

import alviRix.ui.BaseController;

public class PatchesViewerController extends BaseController {
	private PatchesViewerDialog dialog;
	
	public PatchesViewerController(Component component) {
		super(component);
		
		dialog = (PatchesViewerDialog) getDialog();
	}
	
	public PatchesViewerDialog getPatchesViewerDialog() {
		return dialog;
	}
	
	/**
	 * Enable thumbnail panel sound
	 * @param thumbnailToEnable
	 */
	public void enableSound(PatchThumbnailPanel thumbnailToEnable) {
		// disable sound for all others panels : toggle of states
		for (PatchThumbnailPanel panel : dialog.getPatchThumbnailPanels()) {
			// Each panel's listeners are removed while its flag, icon and harp sound change, and
			// added back afterwards.
			panel.removeEvents();
			boolean enable = panel.equals(thumbnailToEnable); 
			panel.setSoundEnable(enable);
			panel.getVirtualLaserHarp().getHelper().setSoundEnable(enable);
			panel.attachEvents();
		}
	}
}
