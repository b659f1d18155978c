package alviRix.model;

/**
 * Configuration complète de la harpe laser : patches, play lists et configuration générale.
 * Les noms des champs sont les noms des éléments XML des fichiers enregistrés.
 */
public class LaserHarpConfiguration {

	private Patch[] patches = null;

	private PlayList[] playLists = null;

	private General general = null;

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public Patch[] getPatches() {
		return patches;
	}

	public void setPatches(Patch[] patches) {
		this.patches = patches;
	}

	public PlayList[] getPlayLists() {
		return playLists;
	}

	public void setPlayLists(PlayList[] playLists) {
		this.playLists = playLists;
	}
}
