/*
 * Moves a whole harp configuration between the model objects and the tabs of the main panel.
 * Loading builds fresh patch and playlist list models, either empty or filled from a loaded
 * configuration, and hands them with the general settings to the patches, playlists and general
 * sub-controllers. Saving reads the same models back off the widgets and packs them into a new
 * configuration object. The constructor needs a component that is a MainPanel.
 */
package alviRix.ui;

import java.awt.Component;

import alviRix.model.General;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.PatchListModel;
import alviRix.model.PlayListModel;

public class MainControler extends BaseControler {

	private MainPanel panel;

	public MainControler(Component c) {
		super(c);
		// The cast fails with ClassCastException unless the component passed in is a MainPanel.
		panel = (MainPanel) getPanel();
	}

	public void setNewLaserHarpConfiguration() {
		// Reset all models
		setPatchListModel(new PatchListModel());
		setPlayListsModel(new PlayListModel());
		panel.getGeneralPanel().getControler()
				.setGeneralConfig(new General());
	}

	public void setLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig) {
		// Update model from loaded config
		setPatchListModel(new PatchListModel(laserHarpConfig.getPatches()));
		setPlayListsModel(new PlayListModel(laserHarpConfig.getPlayLists()));
		panel.getGeneralPanel().getControler()
				.setGeneralConfig(laserHarpConfig.getGeneral());
	}

	public LaserHarpConfiguration getLaserHarpConfiguration() {

		// These casts assume the list models were installed through setPatchListModel and
		// setPlayListsModel, so the lists still hold those model types.
		PatchListModel patchListModel = (PatchListModel) panel
				.getPatchesPanel().getPatchList()
				.getModel();
		PlayListModel playListtModel = (PlayListModel) panel
				.getPlayListsPanel().getPlayLists().getModel();
		General generalConfig = panel.getGeneralPanel()
				.getControler().getGeneralConfig();

		LaserHarpConfiguration laserHarpConfig = new LaserHarpConfiguration();
		// The arrays are taken from the models at call time, so the returned configuration
		// reflects the lists as they are now.
		laserHarpConfig.setPatches(patchListModel.getModelAsArray());
		laserHarpConfig.setPlayLists(playListtModel.getModelAsArray());
		laserHarpConfig.setGeneral(generalConfig);

		return laserHarpConfig;

	}

	private void setPatchListModel(PatchListModel model) {

		panel.getPatchesPanel().getControler()
				.setPatchListModel(model);

		// In playLists tab
		panel.getPlayListsPanel()
				.getPlayListDetailPanel().getPatchList().setModel(model);

	}

	private void setPlayListsModel(PlayListModel model) {

		panel.getPlayListsPanel().getControler()
				.setPlayListModel(model);

	}

}
