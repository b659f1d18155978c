/*
 * Drives the colour presets dialog for one Patch: detail controllers edit patch in place and call
 * updateView, which refreshes the beam preview and the virtual harp. A clone taken at construction
 * lets revertColors restore the starting colours. applyColors writes patch back into the patch
 * list and the playlists, refreshes those views and closes the dialog. setPatchesControler must be
 * called before applyColors, which otherwise fails on a null patchesControler.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.GroupLayout;

import alviRix.model.ColorPresetModel;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.PlayListModel;
import alviRix.ui.BaseController;
import alviRix.ui.MainFrame;
import alviRix.ui.patch.PatchesController;
import alviRix.ui.patch.PatchesPanel;
import alviRix.ui.playlist.PlayListsPanel;

public class ColorPresetsController extends BaseController {

	/**
	 * Field initializers run after super(c) returns, so getDialog can use whatever the base
	 * constructor set up.
	 */
	private ColorPresetsDialog dialog = (ColorPresetsDialog)getDialog();
	private Patch patch;
	private Patch patchForRevert;
	private PatchesController patchesControler;

	public ColorPresetsController(Component c, Patch p) {
		super(c);
		patch = p;
		// Snapshot taken before any edit; later edits change only patch.
		patchForRevert = (Patch)p.clone();
		init();
	}

	private void init() {
		updateLaserBeams();

		ColorPresetModel model = (ColorPresetModel)dialog.getColorPresetList().getModel();
		// Gives the controller of every detail panel in the list a back-reference, so their colour
		// changes can call updateView.
		for (int i = 0; i < model.getSize(); i++) {
			((ColorPresetDetailPanelBase)model.getElementAt(i)).getControler().setColorPresetsControler(this);
		}
	}

	public void updateView() {
		updateLaserBeams();
		dialog.getVirtualLaserHarp().update(patch);
	}

	public Patch getPatch() {
		return patch;
	}

	private void updateLaserBeams() {
		dialog.getLaserBeamsPreviewPanel().getController().updatePatchLaserBeams(patch);
	}

	public void updateColorPresetDetailPanel() {
		ColorPresetDetailPanelBase oldPanelBase = dialog.getColorPresetDetailPanelBase();
		Rectangle bounds = oldPanelBase.getBounds();
		ColorPresetDetailPanelBase colorPresetDetailPanelBase = dialog.getColorPresetList().getSelectedValue();
		// The new panel takes the old one's bounds so it shows in the same place before the layout
		// is revalidated.
		colorPresetDetailPanelBase.setBounds(bounds);
		dialog.setColorPresetDetailPanelBase(colorPresetDetailPanelBase);

		GroupLayout gl = (GroupLayout)dialog.getContentPanel().getLayout();
		gl.replace(oldPanelBase, colorPresetDetailPanelBase);

		colorPresetDetailPanelBase.validate();
	}

	public void applyColors() {
		PatchesPanel panel = (PatchesPanel)patchesControler.getPanel();
		PatchListModel model = (PatchListModel)panel.getPatchList().getModel();
		// Patch numbers are 1-based: patch 3 is written to row 2.
		model.setElementAt(patch.getNumero()-1, patch);

		// update playlists : their elements refer to the patch of the list
		PlayListsPanel playListsPanel = MainFrame.instance.getMainPanel().getPlayListsPanel();
		// Elements are matched by number, not by identity, so elements holding an earlier copy of
		// the patch are pointed at the edited one.
		for (PlayList playList : ((PlayListModel)playListsPanel.getPlayLists().getModel()).getModelAsArray())
			for (PlayListElement element : playList.getPlayListElements())
				if (element.getPatch().getNumero() == patch.getNumero())
					element.setPatch(patch);
		playListsPanel.getControler().updateView();

		patchesControler.updateView();

		dispose();
	}

	public void revertColors() {
		// Clones the snapshot again so later edits never touch it and repeated reverts keep
		// working.
		patch = (Patch)patchForRevert.clone();
		updateView();
	}

	public void dispose() {
		dialog.setVisible(false);
		dialog.dispose();
	}

	public void setPatchesControler(PatchesController controler) {
		this.patchesControler = controler;
	}
}
