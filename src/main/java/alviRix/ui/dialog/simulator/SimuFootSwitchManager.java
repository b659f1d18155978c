package alviRix.ui.dialog.simulator;

import alviRix.Application;
import alviRix.Constantes;
import alviRix.model.General;
import alviRix.ui.ComboBoxItems;

/**
 * Gestionnaire de pédales de la "remote foot".
 * L'état de la pédale (push/release) provoque l'exécution de la commande associée.
 *
 */
public class SimuFootSwitchManager {
	
	/** Controller du simulateur. */
	private SimulatorController simulatorController;
	
	/** La pedale bleue est pressée. */
	private boolean isPedaleBluePushed;
	
	/** La pedale blanche est pressée. */
	private boolean isPedaleWhitePushed;
	
	/** La pedale rouge est pressee. */
	private boolean isPedaleRedPushed;
	
	/** La pedale verte est pressée. */
	private boolean isPedaleGreenPushed;

	/** Code de commande en cas de pression */
	private int blueCommand;
	
	/** Code de commande en cas de pression */
	private int whiteCommand;
	
	/** Code de commande en cas de pression */
	private int redCommand;
	
	/** Code de commande en cas de pression */
	private int greenCommand;
	
	/**
	 * Constructeur.
	 * 
	 * @param controller controller du simulateur
	 * @param general configuration "general"
	 */
	public SimuFootSwitchManager(SimulatorController controller, General general) {
		// Must be set before initPedaleInfoLabels(), because getDialog() goes through the
		// controller.
		this.simulatorController = controller;
		this.isPedaleBluePushed = false;
		this.isPedaleWhitePushed = false;
		this.isPedaleRedPushed = false;
		this.isPedaleGreenPushed = false;
		// The four commands are read once here; later changes to general are not seen by this
		// manager.
		initPedaleInfoLabels(general);
	}

	/**
	 * Initialise les labels d'info de commande des pedales.
	 *
	 * @param general configuration "general"
	 */
	private void initPedaleInfoLabels(General general) {
		blueCommand = general.getRemoteSwitchBlue();
		whiteCommand = general.getRemoteSwitchWhite();
		redCommand = general.getRemoteSwitchRed();
		greenCommand = general.getRemoteSwitchGreen();
		
		getDialog().getPedaleBlueInfoLabel().setText(getFormattedTextItem(blueCommand));
		getDialog().getPedaleWhiteInfoLabel().setText(getFormattedTextItem(whiteCommand));
		getDialog().getPedaleRedInfoLabel().setText(getFormattedTextItem(redCommand));
		getDialog().getPedaleGreenInfoLabel().setText(getFormattedTextItem(greenCommand));
	} 

	/**
	 * Action sur la pédale du pied
	 */
	public void pushBlueFootSwitch() {
		// Each call toggles the pedal, so calls alternate between push and release. The first call
		// is a push because the flag starts false.
		if(isPedaleBluePushed) {
			// The released LED icon differs per colour, while the pushed icon is shared by all
			// four pedals.
			this.getDialog().getPedaleBlueLabel().setIcon(Constantes.ImageRessources.Img86);
			this.getDialog().getPedaleLedBlueLabel().setIcon(Constantes.ImageRessources.Img88);
			manageReleasedPedaleCommand(blueCommand);
		}
		else {
			this.getDialog().getPedaleBlueLabel().setIcon(Constantes.ImageRessources.Img98);
			this.getDialog().getPedaleLedBlueLabel().setIcon(Constantes.ImageRessources.Img87);
			managePushedPedaleCommand(blueCommand);
		}
		// Toggled after the command runs, whichever branch was taken.
		this.isPedaleBluePushed = !this.isPedaleBluePushed;
	}

	/**
	 * Action sur la pedale du pied, idem pushBlueFootSwitch()
	 */
	public void pushWhiteFootSwitch() {
		if(isPedaleWhitePushed) {
			this.getDialog().getPedaleWhiteLabel().setIcon(Constantes.ImageRessources.Img86);
			this.getDialog().getPedaleLedWhiteLabel().setIcon(Constantes.ImageRessources.Img89);
			manageReleasedPedaleCommand(whiteCommand);
		}
		else {
			this.getDialog().getPedaleWhiteLabel().setIcon(Constantes.ImageRessources.Img98);
			this.getDialog().getPedaleLedWhiteLabel().setIcon(Constantes.ImageRessources.Img87);
			managePushedPedaleCommand(whiteCommand);
		}
		this.isPedaleWhitePushed = !this.isPedaleWhitePushed;
	}

	/**
	 * Same push/release toggle as pushBlueFootSwitch(), with the red LED icon.
	 */
	public void pushRedFootSwitch() {
		if(isPedaleRedPushed) {
			this.getDialog().getPedaleRedLabel().setIcon(Constantes.ImageRessources.Img86);
			this.getDialog().getPedaleLedRedLabel().setIcon(Constantes.ImageRessources.Img90);
			manageReleasedPedaleCommand(redCommand);
		}
		else {
			this.getDialog().getPedaleRedLabel().setIcon(Constantes.ImageRessources.Img98);
			this.getDialog().getPedaleLedRedLabel().setIcon(Constantes.ImageRessources.Img87);
			managePushedPedaleCommand(redCommand);
		}
		this.isPedaleRedPushed = !this.isPedaleRedPushed;
	}

	/**
	 * Same push/release toggle as pushBlueFootSwitch(), with the green LED icon.
	 */
	public void pushGreenFootSwitch() {
		if(isPedaleGreenPushed) {
			this.getDialog().getPedaleGreenLabel().setIcon(Constantes.ImageRessources.Img86);
			this.getDialog().getPedaleLedGreenLabel().setIcon(Constantes.ImageRessources.Img91);
			manageReleasedPedaleCommand(greenCommand);
		}
		else {
			this.getDialog().getPedaleGreenLabel().setIcon(Constantes.ImageRessources.Img98);
			this.getDialog().getPedaleLedGreenLabel().setIcon(Constantes.ImageRessources.Img87);
			managePushedPedaleCommand(greenCommand);
		}
		this.isPedaleGreenPushed = !this.isPedaleGreenPushed;
	}

	/**
	 * Renvoie le dialogue du simulateur.
	 *
	 * @return le dialogue du simulateur
	 */
	private SimulatorDialog getDialog() {
		return this.simulatorController.getDialog();
	}

	/**
	 * Gère les commandes produites par la pression sur une pedale 
	 * 
	 * @param command le type de commande
	 */
	private void managePushedPedaleCommand(int command) {
		// A command code with no match below does nothing on push.
		if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME) {
			this.simulatorController.openCloseLaserHarp();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_TRACK) {
			this.simulatorController.goToPreviousTrack();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK) {
			this.simulatorController.goToNextTrack();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_BANK) {
			this.simulatorController.setPreviousBank();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK) {
			this.simulatorController.setNextBank();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_MOINS) {
			this.simulatorController.setOctaveMoins();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS) {
			this.simulatorController.setOctavePlus();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.HAND_HEIGHT) {
			// HAND_HEIGHT also calls useHandHeight() on release, so it acts on both edges of a
			// press.
			this.simulatorController.useHandHeight();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_FRAME) {
			this.simulatorController.openLaserHarp();
		}
		else if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.CLOSE_FRAME) {
			this.simulatorController.closeLaserHarp();
		}
	}

	/**
	 * Gère les commandes produites par le relachement de la pedale.
	 * 
	 * @param command le type de commande
	 */
	private void manageReleasedPedaleCommand(int command) {
		// HAND_HEIGHT is the only command handled on release; every other command acts on push
		// only.
		if(command == Constantes.REMOTE_COLOR_SWITCHES_TYPE.HAND_HEIGHT) {
			this.simulatorController.useHandHeight();
		}
	}
	
	/**
	 * Renvoie l'intitule de la commande effectue par une pedale.<br>
	 * L'intitule est decoupe sur 1 ou 2 lignes, afin d'etre inséré dans l'infobulle.
	 * 
	 * @param index index dans la liste des commandes des pedales de la remote optionnelle
	 * @return l'intitule de la commande associee a la pedale 
	 */
	private String getFormattedTextItem(int index) {
		// An index not found in the combo items leaves the label text empty.
		String txt = ""; 
		for(ComboBoxItems.Item it : ComboBoxItems.getInstance().getRemoteColorSwitchesItems()) {
			if(it.getIndex() == index) {
				txt = it.toString();
				break;
			}
		}
		
		// Only "en" and "fr" split the text; any other language keeps the label on one line.
		String language = Application.instance.getLanguage();
		if(language.equals("en")) {
			if(index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_TRACK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_BANK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.HAND_HEIGHT ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_FRAME ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.CLOSE_FRAME ) {
				// Splits at the first whitespace only, so "A B C" becomes "A<br>B C". The OCTAVE
				// commands are never split.
				txt = txt.replaceFirst("\\s", "<br>" );
			}
		}
		else if (language.equals("fr")) {
			if(index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME) {
				// In French this command is split at its first slash instead of at a space.
				txt = txt.replaceFirst("/", "<br>" );
			}
			else if(index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_TRACK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_BANK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK ||
					index == Constantes.REMOTE_COLOR_SWITCHES_TYPE.HAND_HEIGHT ) {
				// In French, OPEN_FRAME, CLOSE_FRAME and the OCTAVE commands stay on one line.
				txt = txt.replaceFirst("\\s", "<br>" );		
			}	
		}
		
		// The <html> prefix makes Swing render the <br> and centre each line.
		return "<html><div style=\"text-align: center;\">" + txt + "</div></html>";
	}
}
