package alviRix.ui.dialog.simulator;

import java.util.ArrayList;

import alviRix.model.LaserHarpConfiguration;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;

/**
 * Gestionnaire de navigation dans les patches et dans les playlists du simulateur.
 *
 */
public class SimuListElementNavigator {
	
	/** index du patch affiche */
	private int currentPatchIndex = 0;
	
	/** index de la playlist courante */
	private int currentPlayListIndex = 0;
	
	/** Liste des patches. */
	private Patch[] patches ;
	
	/** Liste des playlists. */
	private PlayList[] playLists ;
	
	/** index du current playlist element. */
	private int currentPlayListElementIndex = 0;
	
	/**
	 * Constructeur.
	 * 
	 * @param config configuration de l'application
	 */
	public SimuListElementNavigator(LaserHarpConfiguration config) {
		// The arrays are kept by reference. Navigation wraps at the fixed bounds of 20 patches and
		// 10 playlists, so the arrays must be at least that long.
		this.patches = config.getPatches();
		this.playLists = config.getPlayLists();
	}
	
	/**
	 * Renvoie l'index du patch courant affiche.
	 *
	 * @return l'index du patch courant affiche
	 */
	public int getCurrentPatchIndex() {
		return currentPatchIndex;
	}

	/**
	 * Renvoie l'index de la playlist courante.
	 *
	 * @return l'index de la playlist courante
	 */
	public int getCurrentPlayListIndex() {
		return currentPlayListIndex;
	}

	/**
	 * Renvoie l'index du playlist element courant affiche.
	 *
	 * @return l'index de la playlist element courant affiche
	 */
	public int getCurrentPlayListElementIndex() {
		return currentPlayListElementIndex;
	}
	
	/**
	 * Renvoie le patch courant affiche.
	 *
	 * @return le patch courant affiche
	 */
	public Patch getCurrentPatch() {
		// No bounds check; the select methods keep the index within 0..19.
		return patches[currentPatchIndex];
	}
	
	/**
	 * Renvoie la playlist courant affiche.
	 *
	 * @return la playlist courant affiche
	 */
	public PlayList getCurrentPlayList() {
		return playLists[currentPlayListIndex];
	}

	/**
	 * Selectionne le premier patch.
	 */
	public void selectFirstPatch() {
		this.currentPatchIndex = 0;
	}
	
	/**
	 * Selectionne le patch precédent.
	 * 
	 * En passant du patch #0 au précédent: passe au patch #19
	 */
	public void selectPreviousPatch() {
		this.currentPatchIndex--;
		if(this.currentPatchIndex < 0) {
			// The wrap value is fixed at 19 and does not depend on patches.length.
			this.currentPatchIndex = 19;
		}
	}
	
	/**
	 * Selectionne le patch suivant.
	 * 
	 * En passant du patch #19 à suivant: passe au patch #0
	 */
	public void selectNextPatch() {
		this.currentPatchIndex++;
		if(this.currentPatchIndex > 19) {
			this.currentPatchIndex = 0;
		}
	}

	/**
	 * Selectionne la premiere playlist.
	 */
	public void selectFirstPlayList() {
		this.currentPlayListIndex = 0;
		// Resetting the element index keeps it from pointing past the end of the newly selected
		// playlist.
		selectFirstPlayListElement(); /* celle de cette playlist */
	}

	/**
	 * Selectionne la prochaine playlist
	 */
	public void selectNextPlayList() {
		this.currentPlayListIndex++;
		// Wraps from 9 back to 0. There is no previous-playlist step.
		if(currentPlayListIndex > 9) {
			currentPlayListIndex = 0;
		}
		selectFirstPlayListElement(); /* celle de cette playlist */
	}

	/**
	 * Selectionne le premier playlist element dans la playliste courante.
	 */
	public void selectFirstPlayListElement() {
		this.currentPlayListElementIndex = 0;
	}
	
	/**
	 * Selectionne le playlist element precédent, dans la playliste courante. 
	 * 
	 * En passant du playlist element #0 au précédent: passe au dernier element 
	 */
	public void selectPreviousPlayListElement() {
		this.currentPlayListElementIndex--;
		if(this.currentPlayListElementIndex < 0) {
			/* par defaut, affiche le dernier playist element */
			this.currentPlayListElementIndex = getCurrentPlayList().getPlayListElements().size() - 1;
			if(this.currentPlayListElementIndex < 0) {
				/* il n y a pas d'element dans la playlist */
				this.currentPlayListElementIndex = 0;
			}
		}
	}
	
	/**
	 * Selectionne le playlist element suivant, dans la playliste courante. 
	 * 
	 * En passant du playlist element #n au suivant: passe au #0. 
	 */
	public void selectNextPlayListElement() {
		this.currentPlayListElementIndex++;
		// For an empty playlist, size - 1 is -1, so the index always falls back to 0.
		if(this.currentPlayListElementIndex > getCurrentPlayList().getPlayListElements().size() - 1) {
			this.currentPlayListElementIndex = 0;
		}
	}
	
	/**
	 * Renvoie le playlist element affiche courant.
	 *
	 * @return le playlist element affiche courant
	 */
	public PlayListElement getCurrentPlayListElement() {
		PlayListElement playListElement = null;
		ArrayList<PlayListElement> elements = getCurrentPlayList().getPlayListElements();
		// Returns null for an empty playlist, and callers must handle that. Otherwise the index is
		// kept within the list by the select methods.
		if(elements.size() > 0) {
			playListElement = getCurrentPlayList().getPlayListElements().get(currentPlayListElementIndex);
		}
		return playListElement;
	}
}
