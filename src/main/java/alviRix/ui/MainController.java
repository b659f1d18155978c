package alviRix.ui;

import java.awt.Component;

import alviRix.model.General;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.PatchListModel;
import alviRix.model.PlayListModel;

/**
 * Le controller du panneau principal de l'application
 * 
 */
public class MainController extends BaseController {

	private MainPanel panel;

	public MainController(Component c) {
		super(c);
		// The component passed in must be a MainPanel, otherwise the cast throws
		// ClassCastException.
		panel = (MainPanel) getPanel();
	}

	/**
	 * Met à jour la vue avec les information d'une nouvelle configuration
	 * 
	 */
	public void setNewLaserHarpConfiguration() {

		// Effacer les patchs
		setPatchListModel(new PatchListModel());

		// Effacer les playlits
		setPlayListsModel(new PlayListModel());

		// Effacer la configuration general
		panel.getGeneralPanel().getControler().setGeneralConfig(new General());
	}

	/**
	 * Met à jour la vue avec une configuration.
	 * 
	 * @param laserHarpConfig
	 *            La configuration.
	 */
	public void setLaserHarpConfiguration(LaserHarpConfiguration laserHarpConfig) {

		// A null configuration throws here, before any part of the view is replaced.
		setPatchListModel(new PatchListModel(laserHarpConfig.getPatches()));
		setPlayListsModel(new PlayListModel(laserHarpConfig.getPlayLists()));

		panel.getGeneralPanel().getControler().setGeneralConfig(laserHarpConfig.getGeneral());
	}

	/**
	 * Récupère la configuration de {@link LaserHarp} depuis la vue.
	 * 
	 * @return La configuration.
	 */
	public LaserHarpConfiguration getLaserHarpConfiguration() {

		// These casts rely on the models having been installed through setPatchListModel and
		// setPlayListsModel.
		PatchListModel patchListModel = (PatchListModel) panel.getPatchesPanel().getPatchList().getModel();
		PlayListModel playListtModel = (PlayListModel) panel.getPlayListsPanel().getPlayLists().getModel();
		General generalConfig = panel.getGeneralPanel().getControler().getGeneralConfig();

		LaserHarpConfiguration laserHarpConfig = new LaserHarpConfiguration();
		laserHarpConfig.setPatches(patchListModel.getModelAsArray());
		laserHarpConfig.setPlayLists(playListtModel.getModelAsArray());
		laserHarpConfig.setGeneral(generalConfig);

		return laserHarpConfig;
	}

	/**
	 * The same model instance backs the patches list and the playlist detail patch list, so a
	 * change in one shows in both.
	 */
	private void setPatchListModel(PatchListModel model) {
		panel.getPatchesPanel().getControler().setPatchListModel(model);
		panel.getPlayListsPanel().getPlayListDetailPanel().getPatchList().setModel(model);
	}

	private void setPlayListsModel(PlayListModel model) {
		panel.getPlayListsPanel().getControler().setPlayListModel(model);
	}
}
