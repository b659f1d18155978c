/*
 * Lets the user edit the laser beam colors of one patch, previewing each beam and swapping in a
 * detail panel for the selected color preset. The constructor keeps the live patch plus a cloned
 * snapshot for reverting, then fills the beam previews and gives each preset panel's controler a
 * reference to this one. Edits can be rolled back from the snapshot. Applying writes the live
 * patch into the patches list model and closes the dialog, so setPatchesControler must be called
 * first.
 */
package alviRix.ui.dialog.colorPresets;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.GroupLayout;

import alviRix.model.ColorPresetModel;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.ui.BaseControler;
import alviRix.ui.laser.LaserBeamColorOnOffLightControler;
import alviRix.ui.laser.LaserBeamColorOnOffLightPanel;
import alviRix.ui.patch.PatchesControler;
import alviRix.ui.patch.PatchesPanel;

/**
 * 
 * Controler of the dialog to set preset laservision colors
 * 
 */
public class ColorPresetsControler extends BaseControler {

	private ColorPresetsDialog dialog;

	private Patch patch;
	/**
	 * Cloned once at construction and never edited; revertColors clones it again, so the user can
	 * revert any number of times.
	 */
	private Patch patchForRevert;
	/**
	 * Only read by applyColors, which dereferences it without a check.
	 */
	private PatchesControler patchesControler;
	/**
	 * 
	 * Default constructor
	 * 
	 * @param owner
	 *            Parent component
	 * @param patch
	 *            Patch
	 * 
	 */
	public ColorPresetsControler(Component owner, Patch patch) {
		super(owner);

		this.dialog = (ColorPresetsDialog) getDialog();
		this.patch = patch;
		this.patchForRevert = (Patch) patch.clone();
		init();
	}

	/**
	 * 
	 * Initialize component
	 * 
	 */
	private void init() {
		updateLaserBeams();
		ColorPresetModel colorPresetModel = (ColorPresetModel) this.dialog
				.getColorPresetList().getModel();
		for (int i = 0; i < colorPresetModel.getSize(); i++) {
			ColorPresetDetailPanelBase cppb = (ColorPresetDetailPanelBase) colorPresetModel
					.getElementAt(i);
			// Each preset detail panel in the list model gets this controler, so every preset
			// panel works on the same live patch.
			cppb.getControler().setColorPresetsControler(this);
		}
	}

	/**
	 * 
	 * Update component view
	 * 
	 */
	public void updateView() {
		updateLaserBeams();
		this.dialog.getVirtualLaserHarp().update(this.patch);
	}

	/**
	 * 
	 * Return laser beams settings
	 * 
	 * @return laser beams settings
	 * 
	 */
	public Patch getPatch() {
		return this.patch;
	}

	/**
	 * 
	 * Update laserbeam color 's previews
	 * 
	 */
	private void updateLaserBeams() {
		LaserBeamColorOnOffLightControler controler = null;
		ArrayList<LaserBeam> laserBeamsSettings = patch.getLaserBeams();
		int nbOfLaserBeamToEnable = laserBeamsSettings.size();
		HashMap<Integer, LaserBeamColorOnOffLightPanel> hmCOOLPanels = this.dialog
				.getColorPresetLaserPreviewPanel().getLaserBeamColorOnOffLightPanels();
		for (Integer laserBeamNumber : hmCOOLPanels.keySet()) {
			controler = hmCOOLPanels.get(laserBeamNumber).getControler();
			// Panel keys are 1-based beam numbers. With 3 beams in the patch, panels 1–3 read list
			// indices 0–2 and are enabled, while panels 4 and up are disabled.
			if (laserBeamNumber <= nbOfLaserBeamToEnable) {
				LaserBeam laserBeam = laserBeamsSettings
						.get(laserBeamNumber - 1);
				controler.setEnable(true);
				controler.setActivated(laserBeam.isActivated());
				// Colors are copied only for activated beams; an inactive beam's panel keeps
				// whatever colors it showed before.
				if (laserBeam.isActivated()) {
					controler.setLaserBeamColorOn(laserBeam
							.getColorsRgbOn());
					controler.setLaserBeamColorOff(laserBeam
							.getColorsRgbOff());
				}
			} else {
				controler.setEnable(false);
			}
		}
	}

	/**
	 * 
	 * Update detail panel as soon as selected index changes
	 * 
	 */
	public void updateColorPresetDetailPanel() {
		ColorPresetDetailPanelBase oldPanelBase = dialog.getColorPresetDetailPanelBase();
		Rectangle bounds = oldPanelBase.getBounds();
		ColorPresetDetailPanelBase colorPresetDetailPanelBase = (ColorPresetDetailPanelBase) dialog
				.getColorPresetList().getSelectedValue();
		// The incoming panel takes the outgoing panel's bounds so it fills the same area.
		colorPresetDetailPanelBase.setBounds(bounds);
		this.dialog.setColorPresetDetailPanelBase(colorPresetDetailPanelBase);
		GroupLayout gl = (GroupLayout) dialog.getContentPanel().getLayout();
		// Swapping inside the GroupLayout is what changes the screen; updating only the dialog's
		// reference would leave the old panel displayed.
		gl.replace(oldPanelBase, colorPresetDetailPanelBase);
		colorPresetDetailPanelBase.validate();
	}

	/**
	 * 
	 * Apply new laser beam settings then update
	 * 
	 */
	public void applyColors() {
		PatchesPanel patchsPanel = (PatchesPanel) patchesControler.getPanel();
		PatchListModel patchListModel = (PatchListModel) patchsPanel
				.getPatchList().getModel();
		// Patch numbers are 1-based, so the edited patch overwrites the list entry at numero - 1.
		patchListModel.setElementAt(this.patch.getNumero() - 1, this.patch);
		patchesControler.updateView();
		dispose();
	}

	/**
	 * 
	 * Revert saved laser beam settings
	 * 
	 */
	public void revertColors() {
		// Cloning again keeps later edits to the restored patch from altering the snapshot.
		this.patch = (Patch) this.patchForRevert.clone();
		this.updateView();
	}

	/**
	 * 
	 * Dispose this dialog
	 * 
	 */
	public void dispose() {
		this.dialog.setVisible(false);
		this.dialog.dispose();
	}

	/**
	 * 
	 * Set reference on patches controler
	 * 
	 * @param patchesControler
	 *            Patches controler
	 * 
	 */
	public void setPatchesControler(PatchesControler patchesControler) {
		this.patchesControler = patchesControler;
	}
}
