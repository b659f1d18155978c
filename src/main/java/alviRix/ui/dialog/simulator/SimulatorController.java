package alviRix.ui.dialog.simulator;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import alviRix.Constantes;
import alviRix.Constantes.Enums.SimuMenuCommandType;
import alviRix.io.midi.IMidiListener;
import alviRix.io.midi.MidiAdapter;
import alviRix.io.midi.MidiBank;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.BaseController;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

/**
 * Classe gérant la logique attachée à la fenêtre (boite de dialogue)
 * du simulateur global de LHRC.
 */
public class SimulatorController extends BaseController {

	/** Boite de dialogue du controleur. */
	private SimulatorDialog dialog;

	/** Laser Harp virtuelle. */
	private LhrcVirtualLaserHarp virtualLaserHarp;

	/** Gestion des boutons et de l'ecran du player. */
	private SimuScreenButtonsManager simuScreenButtonsManager;

	/** Gestion des pédals (boutons bleu, blanc, rouge et vert). */
	private SimuFootSwitchManager simuFootSwitchManager;

	/**
	 * Constantes
	 */
	private final char NONE_PEDAL = ' ';
	/**
	 * These key characters identify each pedal in pushPedale and releasePedale.
	 */
	private final char BLUE_PEDAL = 'u';
	private final char WHITE_PEDAL = 'i';
	private final char RED_PEDAL = 'o';
	private final char GREEN_PEDAL = 'p';

	/** Notes les plus basses/hautes au-delà desquelles on ne peut plus changer d'octave. */
	private final List<String> minNotes = //
		Arrays.asList("A0", "A0#", "B0", "C1", "C1#", "D1", "D1#", "E1", "F1", "F1#", "G1", "G1#");
	private final List<String> maxNotes = //
		Arrays.asList("C7#", "D7", "D7#", "E7", "F7", "F7#", "G7", "G7#", "A7", "A7#", "B7", "C8");

	/** Pédale appuyée. */
	private char pressedPedale;

	/** True si une pédale est appuyée. */
	private boolean isPedalePressed;

	/**
	 * Booléen à false : pédale bleu relachée,
	 * à true : pédale bleu appuyée.
	 */
	private boolean isPedaleBluePressed;

	/**
	 * Booléen à false : pédale blanche relachée,
	 * à true : pédale blanche appuyée.
	 */
	private boolean isPedaleWhitePressed;

	/**
	 * Booléen à false : pédale rouge relachée,
	 * à true : pédale rouge appuyée.
	 */
	private boolean isPedaleRedPressed;

	/**
	 * Booléen à false : pédale verte relachée,
	 * à true : pédale verte appuyée.
	 */
	private boolean isPedaleGreenPressed;

	/**
	 * Booléen à false : laserHarp fermée,
	 * à true : laserHarp ouverte.
	 */
	private boolean isLaserHarpOpened;

	/**
	 * Booléen à false : ne pas moduler la note du patch avec handHeight(),
	 * à true : moduler la note du patch avec handHeight().
	 */
	private boolean isUsingHandHeight;

	/** Navigation dans la liste des patchs et playlists. */
	private SimuListElementNavigator simuListElementNavigator;

	/** Updater des composants du simulateur. */
	private SimuComponentUpdater componentUpdater;

	/** Navigator du simulateur. */
	private SimuNavigator simuNavigator;

	/** Plugin au port MIDI pour l'envoi de triggers. */
	private MidiPlugIn midiPlugIn;

	/** MidiAdapter pour le débogage MIDI. */
	private MidiAdapter midiAdapter;

	/** Listener MIDI gardé en mémoire après avoir mis en place le midi sniffer. */
	private IMidiListener previousIMidiListener;

	/** Position X pour le MIDI sniffer qui simule l'écran d'un player. */
	private int snifferScreenX;

	/** Position Y pour le MIDI sniffer qui simule l'écran d'un player. */
	private int snifferScreenY;

	/** Banque du player. */
	private MidiBank midiBank;

	/** Permet de s'assurer que l'on utilise le MIDI sniffer pour le simulateur. */
	private boolean useMidiSniffer;

	/** Patch de notes midi mis à jour en cas de changement d'octave pour les notes. */
	private Patch updatedNotesPatch;

	/** Hauteur de la main à l'initialisation de modulateur avec handHeight. */
	private int initHandHeight;

	/** True si le pitchBend est ramené à 0. */
	private boolean zeroPitch;

	/**
	 * Le type de la classe du menu principal du simulateur.
	 * Par defaut null.
	 */
	private Class<?> mainSimuMenuClassType;

	/** Indique si l'utilisateur est en mode playlist. */
	private boolean isPlayListMode;

	/**
	 * Runnable exécuté sur l'EDT ("Event Dispatch Thread") qui affiche
	 * le message MIDI sniffé sur l'écran du simulateur.
	 */
	private Runnable midiMessageRunner = new Runnable() {

		/**
		 * Écrit le message MIDI caractère par caractère sur l'écran
		 * du simulateur (20 colonnes, 3 lignes).
		 */
		@Override
		public void run() {
			// Runs on the EDT. It takes the same lock as updateMidiSniffer, so the message and the
			// cursor position are read together.
			synchronized (sniffedMidiMessageLock) {
				// A runner that was already queued when the sniffer was stopped draws nothing.
				if (! useMidiSniffer) return;
				for (int i = 0; i < sniffedMidiMessage.length(); i++) {
					// The screen is 20 columns by 3 rows. Past column 20 the cursor wraps to
					// column 1 of the next row.
					if (snifferScreenX > 20) {
						snifferScreenX = 1;
						snifferScreenY++;
					}
					// Past row 3 the screen is rebuilt and writing restarts at row 1, column 1, so
					// old text is overwritten rather than scrolled.
					if (snifferScreenY > 3) {
						snifferScreenY = 1;
						simuScreenButtonsManager.buildMidiSnifferScreen();
					}
					char c = sniffedMidiMessage.charAt(i);
					// A space that would start a row is dropped and the following character is
					// written in its place, so rows never begin blank.
					if (snifferScreenX == 1 && c == ' ')
						c = sniffedMidiMessage.charAt(++i);
					dialog.getSimuTextAreaScreen().setCharAt(c, snifferScreenX, snifferScreenY);

					snifferScreenX++;
				}
				// espace
				if (snifferScreenX != 1) snifferScreenX++;
			}
		}
	};

	/** Message MIDI formaté. */
	private String sniffedMidiMessage;

	/** Verrou protégeant l'accès au message MIDI formaté. */
	private final Object sniffedMidiMessageLock = new Object();

	/**
	 * Initialise tous les composants du dialog.
	 */
	public SimulatorController(Component comp) {
		super(comp);

		dialog = (SimulatorDialog) super.getDialog();
		virtualLaserHarp = dialog.getVirtualLaserHarp();
		// Links the harp back to this controller so it can call it.
		virtualLaserHarp.setSimulatorController(this);

		pressedPedale = NONE_PEDAL;

		isPedalePressed = false;
		isPedaleBluePressed = false;
		isPedaleWhitePressed = false;
		isPedaleRedPressed = false;
		isPedaleGreenPressed = false;

		isLaserHarpOpened = false;

		isUsingHandHeight = false;

		componentUpdater = new SimuComponentUpdater();

		midiBank = new MidiBank();

		updatedNotesPatch = null;

		mainSimuMenuClassType = null;

		// The labels show the pedal keys in upper case: U, I, O, P.
		dialog.getPedaleBlueCharLabel().setText(String.valueOf(BLUE_PEDAL).toUpperCase());
		dialog.getPedaleWhiteCharLabel().setText(String.valueOf(WHITE_PEDAL).toUpperCase());
		dialog.getPedaleRedCharLabel().setText(String.valueOf(RED_PEDAL).toUpperCase());
		dialog.getPedaleGreenCharLabel().setText(String.valueOf(GREEN_PEDAL).toUpperCase());

		initMidi();
	}

	private void initMidi() {

		// The cursor is reset and the sniffer turned off before the listener is installed, so
		// incoming messages are ignored until startMidiSniffer.
		clearMidiSniffer();
		stopMidiSniffer();

		// plug MidiAdapter IMidiListener
		midiPlugIn = MidiPlugIn.instance;
		// The listener that was in place is kept so that dispose can put it back.
		previousIMidiListener = midiPlugIn.getIMidiListener();
		sniffedMidiMessage = "";

		midiAdapter = new MidiAdapter() {
			/**
			 * Affiche les messages midi formatés dans le sniffeur système.
			 */
			@Override
			public void updateMidiSniffer(final String midiMessage) {
				// Only the latest message is kept. The runner reads it under this same lock
				// whenever the EDT gets to it.
				synchronized (sniffedMidiMessageLock) {
					sniffedMidiMessage = midiMessage;
					SwingUtilities.invokeLater(midiMessageRunner);
				}
			}};

		// From here on, MIDI output is reported to midiAdapter instead of the previous listener.
		midiPlugIn.setIMidiListener(midiAdapter);
	}

	public void startMidiSniffer() {
		clearMidiSniffer();
		useMidiSniffer = true;
	}

	public void clearMidiSniffer() {
		snifferScreenX = 1;
		snifferScreenY = 1;
	}

	public void stopMidiSniffer() {
		useMidiSniffer = false;
	}

	public void dispose() {
		// simuScreenButtonsManager exists only once loadConfiguration has run, so that call must
		// come first. Restoring the previous listener stops messages reaching this dialog.
		simuScreenButtonsManager.stopLaserAnimation();
		midiPlugIn.setIMidiListener(previousIMidiListener);
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Creates the managers and the navigator that almost every other method uses. It must run
	 * before any button, pedal, patch or playlist method.
	 */
	public void loadConfiguration(LaserHarpConfiguration laserHarpConfig) {
		simuScreenButtonsManager = new SimuScreenButtonsManager(this, laserHarpConfig);
		simuFootSwitchManager = new SimuFootSwitchManager(this, laserHarpConfig.getGeneral());
		simuListElementNavigator = new SimuListElementNavigator(laserHarpConfig);
	}

	@Override
	public SimulatorDialog getDialog() {
		return dialog;
	}

	public LhrcVirtualLaserHarp getVirtualLaserHarp() {
		return virtualLaserHarp;
	}

	public void buildPatchContentScreen() {
		// In playlist mode the screen shows a copy of the element's patch, carrying that element's
		// open/close modes.
		Patch patch = getCurrentPatch();
		if (! isPlayListMode)
			patch = getCurrentPatch();
		else
			patch = getPatchFromCurrentPlaylistElement();
		simuScreenButtonsManager.buildPatchContentScreen(patch);
	}

	public void updateSimuCommandMenuItemsAfterOpening() {
		simuScreenButtonsManager.updateSimuCommandMenuItemsForLEARN_VIEW_SELECT_OPEN();
	}

	public void updateSimuCommandMenuItemsAfterClosing() {
		simuScreenButtonsManager.updateSimuCommandMenuItemsForLEARN_VIEW_SELECT_CLOSE();
	}

	public void updateSimuCommandMenuItemsAfterClosingForPlayList() {
		simuScreenButtonsManager.updateSimuCommandMenuItemsForSTART_PLAY_SELECT_OPEN();
	}

	public void updateSimuCommandMenuItemsAfterOpeningForPlayList() {
		simuScreenButtonsManager.updateSimuCommandMenuItemsForSTART_PLAY_SELECT_CLOSE();
	}

	public void pushScreenButtonBlue() {
		simuScreenButtonsManager.pushBlueButton();
	}

	public void pushScreenButtonWhite() {
		simuScreenButtonsManager.pushWhiteButton();
	}

	public void pushScreenButtonRed() {
		// redButton.beep() si frame en cours d'ouverture ou de fermeture!
		SimuMenuCommandType redSimuMenu = getRedMenuCommandType();
		// For the EXIT and NEXT commands, pressing red while the harp frame is opening or closing
		// only beeps.
		if (redSimuMenu == SimuMenuCommandType.LEARN_VIEW_SELECT_EXIT ||
			redSimuMenu == SimuMenuCommandType.LEARN_VIEW_SELECT_NEXT ||
			redSimuMenu == SimuMenuCommandType.START_PLAY_SELECT_EXIT ||
			redSimuMenu == SimuMenuCommandType.START_PLAY_SELECT_NEXT) {
			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				simuScreenButtonsManager.pushRedButtonJustBeep();
			else
				simuScreenButtonsManager.pushRedButton();
		} else
			simuScreenButtonsManager.pushRedButton();
	}

	public void pushPedaleBlue() {
		pushPedale(BLUE_PEDAL);
	}

	public void releasePedaleBlue() {
		releasePedale(BLUE_PEDAL);
	}

	public void pushPedaleWhite() {
		pushPedale(WHITE_PEDAL);
	}

	public void releasePedaleWhite() {
		releasePedale(WHITE_PEDAL);
	}

	public void pushPedaleRed() {
		pushPedale(RED_PEDAL);
	}

	public void releasePedaleRed() {
		releasePedale(RED_PEDAL);
	}

	public void pushPedaleGreen() {
		pushPedale(GREEN_PEDAL);
	}

	public void releasePedaleGreen() {
		releasePedale(GREEN_PEDAL);
	}

	public void pushPedale(char keyChar) {
		// Only one pedal can be held at a time. Pressing another while one is down is ignored
		// until it is released.
		if (! isPedalePressed) {
			isPedalePressed = true;
			if (keyChar == BLUE_PEDAL)
				isPedaleBluePressed = true;
			if (keyChar == WHITE_PEDAL)
				isPedaleWhitePressed = true;
			if (keyChar == RED_PEDAL)
				isPedaleRedPressed = true;
			if (keyChar == GREEN_PEDAL)
				isPedaleGreenPressed = true;
			managePedale(keyChar);
		}
	}

	public void releasePedale(char keyChar) {
		// Only the release of the pedal currently held counts. Releases of other keys are ignored.
		if (isPedalePressed &&
			((keyChar == BLUE_PEDAL && isPedaleBluePressed) ||
			(keyChar == WHITE_PEDAL && isPedaleWhitePressed) ||
			(keyChar == RED_PEDAL && isPedaleRedPressed) ||
			(keyChar == GREEN_PEDAL && isPedaleGreenPressed))) {

			isPedalePressed = false;
			if (keyChar == BLUE_PEDAL)
				isPedaleBluePressed = false;
			if (keyChar == WHITE_PEDAL)
				isPedaleWhitePressed = false;
			if (keyChar == RED_PEDAL)
				isPedaleRedPressed = false;
			if (keyChar == GREEN_PEDAL)
				isPedaleGreenPressed = false;

			// The foot switch manager is also called on release, so one pedal stroke gives two
			// push calls.
			managePedale(keyChar);
			pressedPedale = NONE_PEDAL;
		}
	}

	/**
	 * Gérer la lecture de la pédale.
	 * 
	 * @param keyChar
	 *            : la pédale d'action
	 */
	private void managePedale(char keyChar) {
		pressedPedale = keyChar;
		if (pressedPedale == BLUE_PEDAL)
			simuFootSwitchManager.pushBlueFootSwitch();
		else if (pressedPedale == WHITE_PEDAL)
			simuFootSwitchManager.pushWhiteFootSwitch();
		else if (pressedPedale == RED_PEDAL)
			simuFootSwitchManager.pushRedFootSwitch();
		else if (pressedPedale == GREEN_PEDAL)
			simuFootSwitchManager.pushGreenFootSwitch();
	}

	// ///////////////////////////////////////////////////////
	// SIMULATEUR DE PLAYER : méthodes de contrôle du player
	// ///////////////////////////////////////////////////////
	private SimuMenuCommandType getBlueMenuCommandType() {
		return simuScreenButtonsManager.getActiveSimuMenu().
			getSimuCommandMenuItems().getBlueSimuCommandMenuItem().getSimuMenuCommandType();
	}

	private SimuMenuCommandType getRedMenuCommandType() {
		return simuScreenButtonsManager.getActiveSimuMenu().
			getSimuCommandMenuItems().getRedSimuCommandMenuItem().getSimuMenuCommandType();
	}

	public void openLaserHarp() {
		SimuMenuCommandType blueMenuCommandType = getBlueMenuCommandType();
		if (blueMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_OPEN ||
			blueMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_OPEN) {
			// Opening is refused during the open/close animation, when already open, or while a
			// stored navigator is still running.
			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				return;
			if (isLaserHarpOpened)
				return;
			if (simuNavigator != null && simuNavigator.isAlive())
				return;
			// The flag is set before the navigator starts, so a repeated request is rejected by
			// the check above.
			isLaserHarpOpened = true;
			// Drops any octave-shifted copy, so the opened patch plays at its configured octaves.
			updatedNotesPatch = null;
			if (! isPlayListMode) {
				// The patch bank is sent as a program change before the harp opens.
				midiBank.update(getCurrentPatch().getBank());
				midiPlugIn.sendProgramChange(midiBank);
				new SimuNavigator(this).openCurrentTrack();
			} else {
				midiBank.update(getCurrentPlaylistElement().getPatch().getBank());
				midiPlugIn.sendProgramChange(midiBank);
				new SimuNavigator(this).openCurrentPlayListElement();
			}
		}
	}

	public void closeLaserHarp() {
		SimuMenuCommandType blueMenuCommandType = getBlueMenuCommandType();
		if (blueMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_CLOSE ||
			blueMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_CLOSE) {
			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				return;
			if (! isLaserHarpOpened)
				return;
			if (simuNavigator != null && simuNavigator.isAlive())
				return;
			isLaserHarpOpened = false;
			if (! isPlayListMode)
				new SimuNavigator(this).closeCurrentTrack();
			else
				new SimuNavigator(this).closeCurrentPlayListElement();
		}
	}

	/**
	 * Ouvre ou ferme la laser harp virtuelle.
	 */
	public void openCloseLaserHarp() {
		SimuMenuCommandType blueMenuCommandType = getBlueMenuCommandType();
		// Only dispatches here. openLaserHarp and closeLaserHarp check again for their own OPEN or
		// CLOSE command.
		if (blueMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_OPEN ||
			blueMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_CLOSE ||
			blueMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_OPEN ||
			blueMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_CLOSE) {

			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				return;
			if (isLaserHarpOpened)
				closeLaserHarp();
			else
				openLaserHarp();
		}
	}

	public void showLaserHarp() {
		if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
			return;
		new SimuNavigator(this).show();
	}

	public void hideLaserHarp() {
		if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
			return;
		new SimuNavigator(this).hide();
	}

	public void initCurrentPatchToView() {
		virtualLaserHarp.setAnimation(false);
		// Works on a clone with FAST open/close modes and animation off, so the configured patch
		// keeps its own modes.
		Patch patchTmp = (Patch) getCurrentPatch().clone();
		patchTmp.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		patchTmp.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		updatePatchToView(patchTmp);
	}

	public void updateCurrentPatchToView() {
		virtualLaserHarp.setAnimation(true);
		updatePatchToView();
	}

	/**
	 * Accède au patch précédent.
	 */
	public void goToPreviousTrack() {
		SimuMenuCommandType simuMenuCommandType = getRedMenuCommandType();
		if (simuMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_NEXT ||
			simuMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_NEXT) {
			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				return;
			if (! isLaserHarpOpened)
				return;
			if (simuNavigator != null && simuNavigator.isAlive())
				return;
			// Changing track drops the octave-shifted copy of the previous patch.
			updatedNotesPatch = null;
			simuNavigator = null;
			// Kept in the field so the isAlive check above blocks new moves while this one is
			// running.
			simuNavigator = new SimuNavigator(this);
			if (! isPlayListMode)
				simuNavigator.goToPreviousTrack();
			else
				simuNavigator.goToPreviousPlayListElement();
		}
	}

	/**
	 * Accède au patch suivant.
	 */
	public void goToNextTrack() {
		SimuMenuCommandType simuMenuCommandType = getRedMenuCommandType();
		if (simuMenuCommandType == SimuMenuCommandType.LEARN_VIEW_SELECT_NEXT ||
			simuMenuCommandType == SimuMenuCommandType.START_PLAY_SELECT_NEXT) {
			if (virtualLaserHarp.isOpeningFrame() || virtualLaserHarp.isClosingFrame())
				return;
			if (! isLaserHarpOpened)
				return;
			if (simuNavigator != null && simuNavigator.isAlive())
				return;
			updatedNotesPatch = null;
			simuNavigator = null;
			simuNavigator = new SimuNavigator(this);
			if (! isPlayListMode)
				simuNavigator.goToNextTrack();
			else
				simuNavigator.goToNextPlayListElement();
		}
	}

	public void enterPlayListMode() {
		isPlayListMode = true;
	}

	public void exitPlayListMode() {
		isPlayListMode = false;
	}

	public void openLaserHarpOnPlayListElement() {
		openLaserHarp();
	}

	public void closeLaserHarpOnPlayListElement() {
		closeLaserHarp();
	}

	public void goToNextPlayListElement() {
		goToNextTrack();
	}

	public void setPreviousBank() {
		setPreviousOrNextBank(true);
	}

	public void setNextBank() {
		setPreviousOrNextBank(false);
	}

	private void setPreviousOrNextBank(boolean isPrevious) {
		Patch patch = null;
		if (! isPlayListMode)
			patch = getCurrentPatch();
		else
			patch = getPatchFromCurrentPlaylistElement();
		// Because && binds tighter than ||, this returns on a null patch, or on a non-note patch
		// with the harp closed.
		if (patch == null || patch.getType() != Constantes.PATCH_TYPE.NOTE && ! isLaserHarpOpened)
			return;
		// Together with the check above, a bank change happens only when there is a patch and the
		// harp is open.
		if (! isLaserHarpOpened)
			return;
		if (isPrevious)
			midiBank.goToPrevious();
		else
			midiBank.goToNext();
		midiPlugIn.sendProgramChange(midiBank);
	}

	public void setOctaveMoins() {
		setOctaveMoinsOrOctavePlus(true);
	}

	public void setOctavePlus() {
		setOctaveMoinsOrOctavePlus(false);
	}

	private void setOctaveMoinsOrOctavePlus(boolean isMoins) {
		Patch patch = null;
		if (! isPlayListMode)
			patch = getCurrentPatch();
		else
			patch = getPatchFromCurrentPlaylistElement();
		// Octave shifts apply only to note patches with the harp open.
		if (patch == null || patch.getType() != Constantes.PATCH_TYPE.NOTE || ! isLaserHarpOpened)
			return;

		// copie du patch dont les notes seront décalées
		if (updatedNotesPatch == null)
			updatedNotesPatch = (Patch) patch.clone();

		// All or nothing: if any single note is at the edge of the range, no note moves, so the
		// intervals between notes are kept.
		boolean canMove = true;

		// Example: one G1# anywhere blocks octave-down for the whole patch, because G0# would fall
		// below A0. One C7# blocks octave-up, because C8# would be above C8.
		for (LaserBeam laserBeam : updatedNotesPatch.getLaserBeams()) {
			for (MusicNote musicNote : laserBeam.getButtonsOrMusicNotes()) {
				String noteName = musicNote.getNoteName();
				if ((isMoins && minNotes.contains(noteName)) || (! isMoins && maxNotes.contains(noteName))) {
					canMove = false;
					break;
				}
			}
			if (! canMove)
				break;
		}

		if (canMove) {
			for (LaserBeam laserBeam : updatedNotesPatch.getLaserBeams()) {
				for (MusicNote musicNote : laserBeam.getButtonsOrMusicNotes()) {
					if (isMoins)
						musicNote.updateToPreviousOctave();
					else
						musicNote.updateToNextOctave();
				}
			}
			// The harp gets the shifted copy. Repeated shifts add up on that copy until it is
			// dropped at open or track change.
			virtualLaserHarp.updateNotesOfPatch(updatedNotesPatch);
		}
	}

	public void useHandHeight() {
		Patch patch = null;
		if (! isPlayListMode)
			patch = getCurrentPatch();
		else
			patch = getPatchFromCurrentPlaylistElement();
		// Returns on a null patch, or on a non-note patch with the harp closed. A note patch
		// toggles even while the harp is closed.
		if (patch == null || patch.getType() != Constantes.PATCH_TYPE.NOTE && ! isLaserHarpOpened)
			return;

		// Each call toggles. Turning it off sends a pitch bend of 0 so no bend is left applied.
		isUsingHandHeight = ! isUsingHandHeight;
		if (! isUsingHandHeight)
			midiPlugIn.sendPitchBend(0);
	}

	public void setTriggerLedState(boolean state) {
		if (state)
			dialog.getLedTriggerLabel().setIcon(Constantes.ImageRessources.Img95);
		else
			dialog.getLedTriggerLabel().setIcon(Constantes.ImageRessources.Img81);
	}

	public void updateSimuScreenLaserBeamIconAndColor(int laserBeamIndex) {
		// Beam digits on the screen are updated only outside playlist mode.
		if (! isPlayListMode)
			componentUpdater.getScreenDigitsUpdater().update(laserBeamIndex, dialog.getSimuTextAreaScreen());
	}

	/**
	 * Met à jour la note du controleur avec MIDI Pitch Bend selon la hauteur de la main.
	 * @param handHeight la hauteur de la main.
	 * @param layerIndex si -1, handHeight devient la hauteur initiale et le pitch bend est ramené à 0.
	 */
	public void changePitch(int handHeight, int layerIndex) {
		if (! isUsingHandHeight) return;
		// Layer -1 records the reference height. zeroPitch makes the reset to 0 go out once, not
		// on every call.
		if (layerIndex == -1) {
			initHandHeight = handHeight;
			if (! zeroPitch) {
				midiPlugIn.sendPitchBend(0);
				zeroPitch = true;
			}
		} else {
			zeroPitch = false;
			// Bend is the reference minus the current height. Example: a reference of 40 and a
			// hand at 55 send -15.
			midiPlugIn.sendPitchBend(initHandHeight - handHeight);
		}
	}

	public void testLaserBeam(int laserBeamIndex, boolean onOff)  {
		virtualLaserHarp.testLaserBeam(laserBeamIndex, onOff);
	}

	// ///////////////////////////////////////////////////////
	// SIMULATEUR DE PLAYER : méthodes des patchs
	// ///////////////////////////////////////////////////////
	public int getCurrentPatchIndex() {
		return simuListElementNavigator.getCurrentPatchIndex();
	}

	public Patch getCurrentPatch() {
		return simuListElementNavigator.getCurrentPatch();
	}

	public void selectFirstPatch() {
		simuListElementNavigator.selectFirstPatch();
		updatePatchToView();
	}

	public void selectNextPatch() {
		simuListElementNavigator.selectNextPatch();
		updatePatchToView();
	}

	public void selectPreviousPatch() {
		simuListElementNavigator.selectPreviousPatch();
		updatePatchToView();
	}

	private void updatePatchToView() {
		updatePatchToView(getCurrentPatch());
	}

	private void updatePatchToView(Patch patch) {
		// A disabled patch or a PLAYBACK patch leaves the view as it is.
		if (patch.isEnabled() && patch.getType() != Constantes.PATCH_TYPE.PLAYBACK) {
			componentUpdater.update(patch);
			virtualLaserHarp.update(patch);
			virtualLaserHarp.getHelper().setSoundEnable(true);
		}
	}

	// ///////////////////////////////////////////////////////
	// SIMULATEUR DE PLAYER : méthodes des playlists
	// ///////////////////////////////////////////////////////
	public int getCurrentPlayListIndex() {
		return simuListElementNavigator.getCurrentPlayListIndex();
	}

	public PlayList getCurrentPlayList() {
		return simuListElementNavigator.getCurrentPlayList();
	}

	public void selectFirstPlayList() {
		simuListElementNavigator.selectFirstPlayList();
		updatePlayListElementToView();
	}

	public void selectNextPlayList() {
		simuListElementNavigator.selectNextPlayList();
		updatePlayListElementToView();
	}

	public int getCurrentPlaylistElementIndex() {
		return simuListElementNavigator.getCurrentPlayListElementIndex();
	}

	public PlayListElement getCurrentPlaylistElement() {
		return simuListElementNavigator.getCurrentPlayListElement();
	}

	public void selectFirstPlaylistElement() {
		simuListElementNavigator.selectFirstPlayListElement();
		updatePlayListElementToView();
	}

	public void selectNextPlaylistElement() {
		simuListElementNavigator.selectNextPlayListElement();
		updatePlayListElementToView();
	}

	public void selectPreviousPlaylistElement() {
		simuListElementNavigator.selectPreviousPlayListElement();
		updatePlayListElementToView();
	}

	/**
	 * @return une copie du patch de l'élément courant de la playlist,
	 *         avec les modes d'ouverture/fermeture de cet élément.
	 *         Retourne null si aucun élément.
	 */
	public Patch getPatchFromCurrentPlaylistElement() {
		PlayListElement element = simuListElementNavigator.getCurrentPlayListElement();
		Patch patch = null;
		if (element != null) {
			patch = (Patch) element.getPatch().clone();
			patch.setOpenMode(element.getOpenMode());
			patch.setCloseMode(element.getCloseMode());
		}
		return patch;
	}

	private void updatePlayListElementToView() {
		Patch patch = getPatchFromCurrentPlaylistElement();
		// With no current playlist element, the view is left unchanged.
		if (patch != null) {
			updatePatchToView(patch);
		}
	}

	public SimuComponentUpdater getComponentUpdater() {
		return componentUpdater;
	}

	public void setMainSimuMenuClassType(Class<?> type) {
		mainSimuMenuClassType = type;
	}

	/**
	 * @return le type de la classe du menu principal du simulateur,
	 *         null par défaut.
	 */
	public Class<?> getMainSimuMenuClassType() {
		return mainSimuMenuClassType;
	}
}
