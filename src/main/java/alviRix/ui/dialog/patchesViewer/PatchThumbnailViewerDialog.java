/*
 * Modal dialog that shows one patch on a 300 x 300 virtual laser harp. It is opened from a
 * thumbnail's zoom icon, starts with that thumbnail's laser on/off states, and always has sound
 * on.
 */
package alviRix.ui.dialog.patchesViewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;

import alviRix.model.Patch;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

public class PatchThumbnailViewerDialog extends LhrcDialog {	
	
	public PatchThumbnailViewerDialog(PatchesViewerDialog parentDialog, Patch patch, boolean[] laserBeamStates) {
		super(parentDialog);
		this.setTitle(patch.toString());
		setResizable(false);		
		// Application modality blocks input to the application's other windows, and the caller's
		// setVisible call, until this dialog is closed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		
		LhrcVirtualLaserHarp virtualLaserHarp = new LhrcVirtualLaserHarp(patch, 300, 300);
		virtualLaserHarp.getHelper().setOnOffLaserStates(laserBeamStates);
		virtualLaserHarp.getHelper().setSoundEnable(true);
		cp.add(virtualLaserHarp);
		
		this.pack();
	}	
}
