/*
 * Writes the simulated LCD screens into an LhrcSimuTextAreaScreen. Most build methods clear the
 * screen, add lines cut to LhrcSimuTextAreaScreen.MAX_CARS, and pass the menu to
 * setCommandLineSimuMenuItem for the command line; the list screens also set the scroll and arrow
 * positions. Patch, playlist and home screens derive their lines from the model. Tools turns
 * configuration values into short texts, mostly through table lookups that give "?" for
 * out-of-range indexes. The only state is the target screen given at construction.
 */
package alviRix.ui.dialog.simulator;

import java.util.ArrayList;

import alviRix.Constantes;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.components.simulator.LhrcSimuMenu;
import alviRix.ui.components.simulator.LhrcSimuMenuItem;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

/**
 * Construit les écrans LCD du simulateur : 3 lignes de 20 caractères,
 * puis la ligne de commande des boutons bleu, blanc et rouge du menu affiché.
 */
public class SimuScreenBuilder {

	/** Led d'un faisceau éteinte / allumée (caractères de la police LCD du boîtier). */
	private static final char BEAM_LED_OFF = '\u019c';
	private static final char BEAM_LED_ON = '\u019d';

	/**
	 * Target of every build method; it is not reassigned after construction.
	 */
	private LhrcSimuTextAreaScreen screen;

	public SimuScreenBuilder(LhrcSimuTextAreaScreen screen) {
		this.screen = screen;
	}

	// Accueil : 9 faisceaux s'allument un à un (animateLaserHomeScreen)
	public void buildHomeScreen(LhrcSimuMenu simuMenu) {
		// Passing -1 draws all nine beams off; animateLaserHomeScreen then lights them.
		buildTextScreen(simuMenu, "     HARPELASER", getHomeBeamsLine(-1), "   Laser Harp Box");
	}

	// step : 0..26, un faisceau de plus tous les 3 pas
	public void animateLaserHomeScreen(int step) {
		// Rewrites only the beams line, without clearing the screen. Steps 0 to 2 light beam 0,
		// step 7 lights beams 0 to 2, and step 26 lights all nine.
		screen.setStringAt(getHomeBeamsLine(step / 3), 1, 2);
	}

	private String getHomeBeamsLine(int lastBeamOn) {
		// Two spaces, then nine pairs of led and space, make a 20-character line. Beams with an
		// index up to lastBeamOn are on, so -1 lights none.
		StringBuilder line = new StringBuilder("  ");
		for (int i = 0; i < 9; i++) {
			line.append(i <= lastBeamOn ? BEAM_LED_ON : BEAM_LED_OFF).append(' ');
		}
		return line.toString();
	}

	// Liste des items du menu, l'item sélectionné en haut devant la flèche
	public void buildScreen(LhrcSimuMenu simuMenu) {
		// Scrolls to the selected item and puts the arrow on the first line, so the selection sits
		// at the top.
		buildScreen(simuMenu, simuMenu.getSelectedSimuMenuItemIndex());
	}

	public void buildScreen(LhrcSimuMenu simuMenu, int scrollPosition) {
		buildRecordingBeamScreen(simuMenu, scrollPosition, 0);
	}

	// Liste des items du menu défilée à position, la flèche sur la ligne arrowPosition (0..2)
	public void buildRecordingBeamScreen(LhrcSimuMenu simuMenu, int position, int arrowPosition) {
		screen.clearScreen();
		// Every menu item is added, each cut to the screen width. The scroll and arrow positions
		// are set only after all lines exist.
		for (LhrcSimuMenuItem item : simuMenu.getSimuMenuItems()) {
			screen.addLine(fit(item.toString()));
		}
		screen.setScrollPosition(position);
		screen.setArrowPosition(arrowPosition);
		screen.setShowArrowMenuItem(true);
		screen.setCommandLineSimuMenuItem(simuMenu);
	}

	public void buildCommandLineScreen(LhrcSimuMenu simuMenu) {
		screen.setCommandLineSimuMenuItem(simuMenu);
	}

	// Patch joué : nom, puis led et lettre de couleur de chaque faisceau (allumé : part jouée d'un pattern)
	public void buildPatchContentScreen(LhrcSimuMenu simuMenu, Patch patch) {
		StringBuilder leds = new StringBuilder();
		StringBuilder colors = new StringBuilder();
		for (LaserBeam laserBeam : patch.getLaserBeams()) {
			// A beam shows as on only for a PATTERN patch whose part for that beam is ON at start;
			// notes and playback patches always show off leds.
			boolean on = patch.getType() == Constantes.PATCH_TYPE.PATTERN && isPartOn(patch, laserBeam);
			// Inactive beams leave a space in both lines so the columns stay aligned. For example,
			// beams active, inactive, active give led, space, led.
			leds.append(laserBeam.isActivated() ? (on ? BEAM_LED_ON : BEAM_LED_OFF) : ' ');
			// The colour letter follows the same on/off choice, using getColorsRgbOn or
			// getColorsRgbOff; colour type 1 shows "B".
			colors.append(laserBeam.isActivated() ? Tools.getColorLetter(on ? laserBeam.getColorsRgbOn() : laserBeam.getColorsRgbOff()) : " ");
		}
		// Both lines are cut to the screen width by fit, so beams past that width are not shown.
		buildTextScreen(simuMenu, Tools.getFormattedPatchName(patch), leds.toString(), colors.toString());
	}

	// Part du faisceau d'un pattern jouée (ON) au départ
	private static boolean isPartOn(Patch patch, LaserBeam laserBeam) {
		try {
			// The name of the first button or note holds the part number, e.g. "3" for part 3. An
			// empty list, a non-numeric name or a null configuration throws, and that counts as
			// off.
			int part = Integer.parseInt(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName());
			return patch.getGrooveBoxConfiguration().getPartState(part) == Constantes.PART_STATE.ON;
		} catch (Exception e) {
			return false;
		}
	}

	// Éléments de la playlist : numéro, patch, modes d'ouverture et de fermeture (S slow, F fast, N fan)
	public void buildPlayListContentScreen(LhrcSimuMenu simuMenu, PlayList playList) {
		// A mode outside 0 to 2 shows "?".
		String[] modeLetters = { "S", "F", "N" };
		screen.clearScreen();
		int n = 1;
		for (PlayListElement element : playList.getPlayListElements()) {
			// Each line is a space, a two-digit number, a space, the name padded to 13 characters,
			// a space, then the open and close letters: 20 characters when the name fits. Longer
			// names push the letters past the width, and fit cuts them off.
			screen.addLine(fit(" " + Tools.getFormattedNumber(n++) + " " + String.format("%-13s", element.getPatch().getName()) + " "
					+ Tools.getText(modeLetters, element.getOpenMode()) + Tools.getText(modeLetters, element.getCloseMode())));
		}
		screen.setShowArrowMenuItem(true);
		screen.setCommandLineSimuMenuItem(simuMenu);
	}

	public void buildBeamPositionScreen(LhrcSimuMenu simuMenu, General general) {
		// Any value other than FRONT is shown as "Behind".
		String position = general.getBeamsPosition() == Constantes.BEAMS_POSITION_TYPE.FRONT ? "Front" : "Behind";
		buildTextScreen(simuMenu, " Beam position:", "   " + position);
	}

	// Écran vide où le sniffer écrit les messages MIDI reçus
	public void buildMidiSnifferScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, "", "", "");
	}

	public void buildSaveThisPlaylistScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, "", "Save this playlist ?");
	}

	public void buildSaveThisTrackScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, "", " Save this track ?");
	}

	public void buildEmptyPlaylistWarningScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, "", "  Empty playlist !");
	}

	public void buildFirmwareVersionScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, " Firmware version:", "   LHRC simulator");
	}

	public void buildLicenceAccordingScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, " Licence according", " to HARPELASER:", "   LHRC simulator");
	}

	public void buildAboutHarpeLaserScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, "     HARPELASER", " Laser harp box", " simulated by LHRC");
	}

	public void buildUnavailableFeatureScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, " Feature not", " available in the", " simulator !");
	}

	public void buildUnavailableFeatureScreenWithoutCommandLine() {
		// Passes null, so no command line is set.
		buildUnavailableFeatureScreen(null);
	}

	public void buildUnavailableKnobFeatureScreen() {
		// No menu is given, so no command line is set.
		buildTextScreen(null, " Knob edition not", " available in the", " simulator !");
	}

	public void buildUnavailablePlaybackFeatureScreen(LhrcSimuMenu simuMenu) {
		buildTextScreen(simuMenu, " Playback patches", " can't be viewed in", " the simulator !");
	}

	// Écran de texte sans flèche ; sans ligne de commande si simuMenu est null
	private void buildTextScreen(LhrcSimuMenu simuMenu, String... lines) {
		screen.clearScreen();
		for (String line : lines) {
			screen.addLine(fit(line));
		}
		screen.setCommandLineSimuMenuItem(simuMenu);
	}

	private static String fit(String line) {
		// Longer lines are cut at MAX_CARS; shorter ones are not padded.
		return line.length() > LhrcSimuTextAreaScreen.MAX_CARS ? line.substring(0, LhrcSimuTextAreaScreen.MAX_CARS) : line;
	}

	/**
	 * Textes des valeurs de la configuration, à la largeur de l'écran LCD.
	 */
	public static class Tools {

		/**
		 * Indexed by colour type value, so 0 gives "-" and 7 gives "W"; COLOR_NAMES uses the same
		 * order.
		 */
		private static final String[] COLOR_LETTERS = { "-", "B", "G", "T", "R", "P", "Y", "W" };
		private static final String[] COLOR_NAMES = { "None", "Blue", "Green", "Turq.", "Red", "Purple", "Yellow", "White" };
		private static final String[] OPEN_CLOSE_MODES = { "Slow", "Fast", "Fan" };
		private static final String[] PATCH_TYPES = { "Notes", "Pattern", "Playback" };
		private static final String[] STYLES = { "None", "Vibrating", "Delay", "Fade out" };
		private static final String[] TRIGGERS = { "Note off", "Note on" };
		private static final String[] PEDAL_TEXTS = { "Off", "Pitch bend -", "Pitch bend +", "Modulation" };
		private static final String[] SWITCH_TEXTS = { "None", "Open/Close", "Prev. track", "Next track", "Prev. bank",
				"Next bank", "Octave -", "Octave +", "Hand height", "Open frame", "Close frame" };

		/** Icône d'une note de musique. */
		private static final char NOTE_ICON = '\u266a';

		private static String getText(String[] texts, int index) {
			// Any out-of-range index, including a negative one, gives "?" instead of throwing.
			return index >= 0 && index < texts.length ? texts[index] : "?";
		}

		public static String getColorLetter(int colorType) {
			return getText(COLOR_LETTERS, colorType);
		}

		public static String getColorNamePadded(int colorType) {
			// Padded to 7 characters: "Red" becomes "Red" followed by four spaces.
			return String.format("%-7s", getText(COLOR_NAMES, colorType));
		}

		// "B0 00 57/B0 20 00/C0 00" -> "57 00 00" (MSB, LSB, programme)
		public static String getFormattedBank(String bank) {
			String[] bytes = bank.split("[ /]");
			// Splits on spaces and slashes; with fewer than 8 tokens the input is returned
			// unchanged.
			return bytes.length > 7 ? bytes[2] + " " + bytes[5] + " " + bytes[7] : bank;
		}

		public static String getFormattedBeamsSpan(int spanBeams) {
			return spanBeams + "%";
		}

		public static String getFormattedChannel(int channel) {
			// Only the MIDI_CHANNEL_TYPE.AUTO value is given a name; any other number is shown as
			// is.
			return channel == Constantes.MIDI_CHANNEL_TYPE.AUTO ? "Auto" : Integer.toString(channel);
		}

		public static String getFormattedNumber(int n) {
			// At least two digits: 5 gives "05", 123 gives "123".
			return String.format("%02d", n);
		}

		public static String getFormattedNumberOfBeams(Patch patch) {
			return getFormattedNumber(patch.getLaserBeams().size());
		}

		// numéro de part du pattern sur 3 caractères : "P01"
		public static String getFormattedPartNumber(String noteName) {
			// "7" gives "P07"; a noteName that is not a decimal integer throws
			// NumberFormatException.
			return "P" + getFormattedNumber(Integer.parseInt(noteName));
		}

		public static String getFormattedPatchName(Patch patch) {
			// A disabled patch keeps its number but shows "Empty": patch number 7 gives " 07
			// Empty".
			return " " + getFormattedNumber(patch.getNumero()) + " " + (patch.isEnabled() ? patch.getName() : "Empty");
		}

		public static String getFormattedPlayListName(PlayList playList) {
			return " " + getFormattedNumber(playList.getNumero()) + " " + (playList.isEnable() ? playList.getName() : "Empty");
		}

		public static String getFormattedStyle(int visualStyle) {
			return getText(STYLES, visualStyle);
		}

		public static String getFormattedTrigger(int visualTrigger) {
			return getText(TRIGGERS, visualTrigger);
		}

		public static String getFormattedVelocity(int velocity) {
			// AUTO and NONE are checked before formatting. Other values print as two uppercase hex
			// digits, e.g. 100 gives "64".
			if (velocity == Constantes.VELOCITY_SCALING_TYPE.AUTO)
				return "Auto";
			if (velocity == Constantes.VELOCITY_SCALING_TYPE.NONE)
				return "None";
			return String.format("%02X", velocity);
		}

		// Couleur commune des faisceaux activés, "Mixed" s'ils diffèrent
		public static String getGlobalColorName(ArrayList<LaserBeam> laserBeams, boolean on) {
			// -1 means that no activated beam has been seen yet.
			int color = -1;
			for (LaserBeam laserBeam : laserBeams) {
				if (laserBeam.isActivated()) {
					int c = on ? laserBeam.getColorsRgbOn() : laserBeam.getColorsRgbOff();
					// The first activated beam whose colour differs from an earlier one ends the
					// scan.
					if (color != -1 && c != color)
						return "Mixed";
					color = c;
				}
			}
			// With no activated beam, color stays -1 and is raised to COLOR_TYPE.NONE before the
			// lookup.
			return getText(COLOR_NAMES, Math.max(color, Constantes.COLOR_TYPE.NONE));
		}

		// Une icône par note, "♪x5" au-delà de 4 notes
		public static String getNoteIcons(int count) {
			// A count of 0 gives an empty string, and a negative count makes String.repeat throw
			// IllegalArgumentException.
			return count > 4 ? NOTE_ICON + "x" + count : String.valueOf(NOTE_ICON).repeat(count);
		}

		public static String getOnOffText(boolean on) {
			return on ? "ON" : "OFF";
		}

		public static String getOpeningClosingMode(int mode) {
			return getText(OPEN_CLOSE_MODES, mode);
		}

		public static String getPatchType(Patch patch) {
			return getText(PATCH_TYPES, patch.getType());
		}

		public static String getRemotePedalText(int handHeightDetection) {
			return getText(PEDAL_TEXTS, handHeightDetection);
		}

		public static String getRemoteSwitchText(int remoteSwitch) {
			return getText(SWITCH_TEXTS, remoteSwitch);
		}

		public static String getSpaces(int n) {
			// A negative n gives an empty string instead of an exception from repeat.
			return " ".repeat(Math.max(n, 0));
		}
	}
}
