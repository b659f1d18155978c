package alviRix.ui.dialog.simulator;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

/**
 * Gestionnaire de navigation dans les patches du simulateur.
 * Pour eviter de bloquer le thread graphique lors de l'appel de {@link LhrcVirtualLaserHarp#openFrame()}, 
 * ce navigateur se met dans un thread pour attendre l'ouverture ou la fermeture de la maquette.
 *
 */
public class SimuNavigator extends Thread {
	
	/** Dialogue commun du simulateur. */
	private SimulatorController controller;
	
	/** Direction de navigation dans les patches. */
	private int navDirection;
	
	/** Valeur de {@link #navDirection}: pour initialiser la direction. */
	private final int DIRECTION_NONE = 0;
	
	/** Valeur de {@link #navDirection}: pour patch suivant. */
	private final int DIRECTION_NEXT = 1;

	/** Valeur de {@link #navDirection}: pour patch precedent. */
	private final int DIRECTION_PREV = -1;
	
	/** Action: fermeture maquette. */
	private boolean isForClosing;
	
	/** Action: navigation. */
	private boolean isForNavigating;
	
	/** Action: ouverture maquette. */
	private boolean isForOpening;

	/** Met a jour les menu "command" après ouverture de patch. */
	private boolean updateSimuCommandMenuItemsAfterOpening;
	
	/** Met a jour les menu "command" après fermeture de patch. */
	private boolean updateSimuCommandMenuItemsAfterClosing;
	
	/** Patch a etre affiche sur le simulateur, si non vide. */
	private boolean initCurrentPatchToView;
	
	/** Patch a été modifié*/
	private boolean updateCurrentPatchToView;
	
	/** Navigation via playlists, ou par defaut via les patches. */
	private boolean isPlayListMode;
	
	/**
	 * Constructeur.
	 *
	 * @param controller controleur du simulateur
	 */
	public SimuNavigator(SimulatorController controller) {
		// Every action method calls start(), and a Thread can be started only once, so each
		// instance serves a single action.
		setName("Thread-SimuNavigator");
		this.controller = controller;
		this.navDirection = DIRECTION_NONE; 
		this.isForClosing = false;
		this.isForNavigating = false;
		this.isForOpening = false;
		this.initCurrentPatchToView = false;
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		// Only the playlist methods set this to true; the patch methods never reset it.
		this.isPlayListMode = false;
	}
	
	/**
	 * Montre le simulateur. 
	 */
	public void show() {
		// Open only, loading the patch to view first when not in playlist mode.
		this.isForOpening = true;
		this.initCurrentPatchToView = true; /* initialiser le patch a afficher */
		start();
	}

	/**
	 * Cache le simulateur.
	 */
	public void hide() {
		// Close only, then write the patch back to the configuration when not in playlist mode.
		this.isForClosing = true; 
		this.updateCurrentPatchToView = true; /* mettre à jour le patch dans la config appli */
		start();
	}

	/**
	 * Demarre le patch courant.
	 * Les menu "command" sont mis a jour.
	 */
	public void openCurrentTrack() {
		/* 1 */
		this.isForClosing = false;
		
		/* 2 */
		this.isForNavigating = false; 
		
		/* 3 */
		this.isForOpening = true; 
		
		/* update menu "command" en fin run() */
		this.updateCurrentPatchToView = false;
		// run() performs close, navigate and open in that order, each stage only if its flag is
		// set.
		this.updateSimuCommandMenuItemsAfterOpening = true;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}

	/**
	 * Ferme le patch courant.
	 */
	public void closeCurrentTrack() {
		/* 1 */
		this.isForClosing = true; 
		
		/* 2 */
		this.isForNavigating = false; 
		
		/* 3*/
		this.isForOpening = false;
		
		/* update menu "command" en fin run() */
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = true;
		
		start();
	}
	
	/**
	 * Passe au patch suivant
	 */
	public void goToNextTrack() {
		/* direction de navigation */
		this.navDirection = DIRECTION_NEXT;
		
		/* 1 */
		this.isForClosing = true;
		
		/* 2 */
		this.isForNavigating = true; 
		
		/* 3 */
		this.isForOpening = true;
		
		// Close, move, then reopen, without updating the command menus.
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}
	
	/**
	 * Passe au patch précédent.
	 */
	public void goToPreviousTrack() {
		/* direction de navigation */
		this.navDirection = DIRECTION_PREV;
		
		/* 1 */
		this.isForClosing = true;
		
		/* 2 */
		this.isForNavigating = true; 
		
		/* 3 */
		this.isForOpening = true;
		
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}
	
	/**************************************************************
	* PlayList
	/**************************************************************/

	
	/**
	 * Passe au playlist element courant, dans la config simulateur
	 */
	public void openCurrentPlayListElement() {
		/* mode playlist */
		this.isPlayListMode = true;
		
		/* 1 */
		this.isForClosing = false; 
		
		/* 2 */
		this.isForNavigating = false; 
		
		/* 3 */
		this.isForOpening = true;
		
		/* update menu "command" en fin run() */
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = true;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}

	/**
	 * Ferme le playlist element courant
	 */
	public void closeCurrentPlayListElement() {
		/* mode playlist */
		this.isPlayListMode = true;
		
		/* 1 */
		this.isForClosing = true; 
		
		/* 2 */
		this.isForNavigating = false; 
		
		/* 3 */
		this.isForOpening = false;
		
		/* update menu "command" en fin run() */
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = true;
		
		start();
	}
	
	/**
	 * Passe au playlist element suivant, dans la playlist courante
	 */
	public void goToNextPlayListElement() {
		/* direction de navigation */
		this.navDirection = DIRECTION_NEXT;
		
		/* mode playlist */
		this.isPlayListMode = true;
		
		/* 1 */
		this.isForClosing = true;
		
		/* 2 */
		this.isForNavigating = true; 
		
		/* 3 */
		this.isForOpening = true;
		
		// Same close, move and reopen sequence as goToNextTrack(), but over the current playlist's
		// elements.
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}
	
	/**
	 * Passe au playlist element precedent, dans la playlist courante.
	 */
	public void goToPreviousPlayListElement() {
		/* direction de navigation */
		this.navDirection = DIRECTION_PREV;
		
		/* mode playlist */
		this.isPlayListMode = true;
		
		/* 1 */
		this.isForClosing = true;
		
		/* 2 */
		this.isForNavigating = true; 
		
		/* 3 */
		this.isForOpening = true;
		
		this.updateCurrentPatchToView = false;
		this.updateSimuCommandMenuItemsAfterOpening = false;
		this.updateSimuCommandMenuItemsAfterClosing = false;
		
		start();
	}
	
	
	/**
	 * Selectionne le patch dans la direction souhaitee.
	 * 
	 * Si un patch est desactive, ou de type PLAYBACK, passe au suivant dans la direction souhaitee, ceci
	 * jusqu'a trouver le premier activé..et s'arrete au maximum au bout de 20 tentatives.
	 * Navigation circulaire: arrivée à 0, passe à 19 et vice-versa.<br>
	 */
	private void selectNextPrevPatchToOpen() {
		// At most 20 steps, one full circle of the patches. If none qualifies, the selection ends
		// back on the starting patch.
		boolean found = false;
		int cpt = 0;
		do {
			if(this.navDirection == DIRECTION_PREV) {
				this.controller.selectPreviousPatch();
			}
			else if(this.navDirection == DIRECTION_NEXT) {
				this.controller.selectNextPatch();
			}
			
			Patch patch = this.controller.getCurrentPatch();
			// Disabled patches and PLAYBACK patches are skipped.
			if(patch.isEnabled() && patch.getType() != Constantes.PATCH_TYPE.PLAYBACK) {
				found = true;
			}

		} while((++cpt) < 20 && ! found);
		
		// Reset so a later call without a direction set checks the current patch without moving.
		this.navDirection = DIRECTION_NONE;
	}
	
	/**
	 * Selectionne le premier patch de la playlist dans la direction souhaitee parmi tous les playlist element.
	 * 
	 * Si un patch est desactive, ou de type PLAYBACK, passe au suivant dans la direction souhaitee, ceci
	 * jusqu'a trouver le premier activé..et s'arrete au maximum apres un tour complet des elements de la playlist.
	 */
	private void selectNextPrevPatchFromPlayListToOpen() {
		// Bounded by the playlist size, so after n failed steps over n elements the selection is
		// back where it started.
		boolean found = false;
		int cpt = 0;
		do {
			if(this.navDirection == DIRECTION_PREV) {
				this.controller.selectPreviousPlaylistElement();
			}
			else if(this.navDirection == DIRECTION_NEXT) {
				this.controller.selectNextPlaylistElement();
			}
			
			Patch patch = this.controller.getPatchFromCurrentPlaylistElement();
			if (patch.isEnabled() && patch.getType() != Constantes.PATCH_TYPE.PLAYBACK) {
				found = true;
			}
			
			cpt++;
		} while(cpt < this.controller.getCurrentPlayList().getPlayListElements().size() && ! found);
		
		this.navDirection = DIRECTION_NONE;
	}
	
	@Override
	public void run() {
		// The order matters: the frame is fully closed before the selection changes, and the
		// screen is rebuilt before the frame reopens.
		LhrcVirtualLaserHarp virtualLaserHarp = this.controller.getVirtualLaserHarp();
		
		if(this.isForClosing) {
			virtualLaserHarp.closeFrame();
			
			/* attendre la fin de fermeture du simulateur */
			while (virtualLaserHarp.isOpenedFrame()) {
			}
			
			// Reached only once isOpenedFrame() reports false.
			if(this.updateSimuCommandMenuItemsAfterClosing) {
				if (! this.isPlayListMode) {
					controller.updateSimuCommandMenuItemsAfterClosing();
				}
				else {
					controller.updateSimuCommandMenuItemsAfterClosingForPlayList();
				}
			}
			
			// Only hide() sets this flag, and it is ignored in playlist mode.
			if(this.updateCurrentPatchToView) {
				if (! isPlayListMode) {
					this.controller.updateCurrentPatchToView();
				}
			}
		}
		
		if(this.isForNavigating) {
			if (! this.isPlayListMode) {
				selectNextPrevPatchToOpen();
			}
			else {
				selectNextPrevPatchFromPlayListToOpen();
			}
			// Built after the new selection so the frame opens on the newly chosen patch.
			this.controller.buildPatchContentScreen();
		}
		
		if(this.isForOpening) {
			// Only show() sets this flag.
			if (initCurrentPatchToView) {
				if (! isPlayListMode) {
					this.controller.initCurrentPatchToView();
				}
			}
			
			/* ouvrir la maquette, et attendre la fin de son ouverture */
			virtualLaserHarp.openFrame();
			// Menus are updated only after the frame reports it is open.
			while (! virtualLaserHarp.isOpenedFrame()) {
			}
			
			if(this.updateSimuCommandMenuItemsAfterOpening) {
				if(! this.isPlayListMode) {
					controller.updateSimuCommandMenuItemsAfterOpening();
				}
				else {
					controller.updateSimuCommandMenuItemsAfterOpeningForPlayList();
				}
			}
		}
	}
}
