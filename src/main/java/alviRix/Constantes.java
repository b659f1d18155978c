/*
 * Holds the application's shared constants: integer codes grouped in nested holder classes, enums
 * for simulator menus and colors, fonts, and image icons loaded once from the classpath. The
 * nested classes hold only static finals, so values are read as Constantes.X.Y. ColorManager turns
 * COLOR_TYPE codes into the Color constants declared at the top. ImageRessources loads each icon
 * when that nested class is first used. A file that is not on the classpath is replaced by a
 * transparent image of the declared size.
 */
package alviRix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Constantes de l'application (types, couleurs, images, polices)
 */
public class Constantes {

	// Couleurs
	public static final Color BLACK = Color.BLACK;
	/**
	 * These reuse the java.awt.Color singletons, so == against Color.BLUE and the like is true.
	 */
	public static final Color BLUE = Color.BLUE;
	public static final Color DARK_GRAY = Color.DARK_GRAY;
	public static final Color GRAY = Color.GRAY;
	public static final Color GREEN = Color.GREEN;
	public static final Color LIGHT_GRAY = Color.LIGHT_GRAY;
	/**
	 * Full red plus full blue, no green; AWT has no PURPLE constant, and Color.MAGENTA carries
	 * these same values.
	 */
	public static final Color PURPLE = new Color(255, 0, 255);
	public static final Color RED = Color.RED;
	/**
	 * Same values as Color.CYAN (green plus blue), but a separate object, so == against Color.CYAN
	 * is false while equals is true.
	 */
	public static final Color TURQUOISE = new Color(0, 255, 255);
	public static final Color WHITE = Color.WHITE;
	public static final Color YELLOW = Color.YELLOW;

	// Noms des notes d'une octave
	public static final List<String> NOTE_NAMES = Arrays.asList("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B");

	/**
	 * DEFAULT aliases NOTE, so a default patch is a note patch.
	 */
	public static class PATCH_TYPE {
		public static final int NOTE = 0;
		public static final int PATTERN = 1;
		public static final int PLAYBACK = 2;
		public static final int DEFAULT = NOTE;
	}

	// La valeur est aussi l'index de l'image et de l'item de la liste
	public static class OPEN_CLOSE_MODE_TYPE {
		/**
		 * Values 0, 1 and 2 line up with the slow, fast and fan icons Img67, Img68 and Img69
		 * declared below.
		 */
		public static final int SLOW = 0;
		public static final int FAST = 1;
		public static final int FAN = 2;
		public static final int DEFAULT = SLOW;
	}

	/**
	 * Four choices, 0 to 3; DEFAULT is OFF (0).
	 */
	public static class HAND_HEIGHT_DETECTION_TYPE {
		public static final int OFF = 0;
		public static final int PITCH_BEND_MINUS = 1;
		public static final int PITCH_BEND_PLUS = 2;
		public static final int MODULATION = 3;
		public static final int DEFAULT = OFF;
	}

	public static class MIDI_CHANNEL_TYPE {
		/**
		 * AUTO (0) is the only named channel value.
		 */
		public static final int AUTO = 0;
	}

	// AUTO et NONE hors de 0..127 (octet signé dans la trame)
	public static class VELOCITY_SCALING_TYPE {
		/**
		 * As signed bytes, AUTO goes out as 0xFF and NONE as 0xFE, both above the 0..127 range of
		 * a MIDI velocity, so neither can collide with a real scaling value.
		 */
		public static final int AUTO = -1;
		public static final int NONE = -2;
		public static final int DEFAULT = AUTO;
		/**
		 * STATIC_ON is the highest 7-bit MIDI value and STATIC_OFF the lowest.
		 */
		public static final int STATIC_ON = 127;
		public static final int STATIC_OFF = 0;
		/**
		 * UNKOWN has the same value as AUTO, so a comparison against either constant matches both.
		 */
		public static final int UNKOWN = -1;
	}

	public static class REMOTE_COLOR_SWITCHES_TYPE {
		/**
		 * Eleven codes from 0 to 10 with no gaps; NONE (0) is also DEFAULT.
		 */
		public static final int NONE = 0;
		public static final int OPEN_CLOSE_FRAME = 1;
		public static final int PREVIOUS_TRACK = 2;
		public static final int NEXT_TRACK = 3;
		public static final int PREVIOUS_BANK = 4;
		public static final int NEXT_BANK = 5;
		public static final int OCTAVE_MOINS = 6;
		public static final int OCTAVE_PLUS = 7;
		public static final int HAND_HEIGHT = 8;
		public static final int OPEN_FRAME = 9;
		public static final int CLOSE_FRAME = 10;
		public static final int DEFAULT = NONE;
	}

	public static class BEAMS_POSITION_TYPE {
		public static final int BEHIND = 0;
		public static final int FRONT = 1;
		public static final int DEFAULT = BEHIND;
	}

	public static class VISUAL_STYLE_TYPE {
		/**
		 * NONE (0) doubles as DEFAULT; VIBRATING, DELAY and FADE_OUT follow as 1 to 3.
		 */
		public static final int NONE = 0;
		public static final int VIBRATING = 1;
		public static final int DELAY = 2;
		public static final int FADE_OUT = 3;
		public static final int DEFAULT = NONE;
	}

	public static class VISUAL_TRIGGER_TYPE {
		public static final int NOTE_OFF = 0;
		public static final int NOTE_ON = 1;
		/**
		 * Unlike most groups here, DEFAULT is 1 (NOTE_ON), not 0.
		 */
		public static final int DEFAULT = NOTE_ON;
	}

	// Code couleur d'un faisceau (bits B, G, R)
	public static class COLOR_TYPE {
		/**
		 * Each primary takes one bit: BLUE 1, GREEN 2, RED 4. Mixes are sums, e.g. TURQUOISE 3 =
		 * BLUE + GREEN, PURPLE 5 = BLUE + RED, YELLOW 6 = GREEN + RED, WHITE 7 = all three, and
		 * NONE 0 has no bit set.
		 */
		public static final int NONE = 0;
		public static final int BLUE = 1;
		public static final int GREEN = 2;
		public static final int TURQUOISE = 3;
		public static final int RED = 4;
		public static final int PURPLE = 5;
		public static final int YELLOW = 6;
		public static final int WHITE = 7;
		/**
		 * The default beam color is GREEN (2), not NONE.
		 */
		public static final int DEFAULT = GREEN;
	}

	public static class PART_STATE {
		public static final int OFF = 0;
		public static final int ON = 1;
		/**
		 * ON_BLINK is a separate value 2, not a bit added to ON.
		 */
		public static final int ON_BLINK = 2;
	}

	public static class KEY_DOWN_TYPE {
		/**
		 * NONE (0) means no modifier; SHIFT and CONTROL are single codes, not bits that can be
		 * combined.
		 */
		public static final int NONE = 0;
		public static final int SHIFT = 1;
		public static final int CONTROL = 2;
	}

	public static class COLOR_ON_OFF_TYPE {
		/**
		 * ON = 0 and OFF = 1 equal the ordinal() of Enums.ColorOnOffType.ON and OFF, so the int
		 * and enum forms match one to one.
		 */
		public static final int ON = 0;
		public static final int OFF = 1;
	}

	public static class Enums {

		public enum ColorOnOffType { ON, OFF }

		public enum ColorPresetType { SINGLE, RAINBOW, PIANO, ONE_OVER_TWO, HALF_HALF }

		/**
		 * The same three colors as the screen buttons Img83 to Img85, but declared in a different
		 * order (blue, red, white versus blue, white, red).
		 */
		public enum SimuCommandColorType { BLUE, RED, WHITE }

		/**
		 * Constants are listed alphabetically, and each name chains the steps of a menu path, so
		 * START_PLAY_SELECT_OPEN sits below START_PLAY_SELECT, which sits below START_PLAY.
		 * Inserting a constant shifts the ordinal() of every later one.
		 */
		public enum SimuMenuCommandType {
			CONF, CONF_ABOUT_HARPELASER, CONF_ABOUT_HARPELASER_EXIT, CONF_BEAM_POSITION, CONF_BEAM_POSITION_EXIT,
			CONF_BEAM_POSITION_SWITCH, CONF_BEAM_POSITION_SWITCH_EXIT, CONF_DOWN, CONF_EXIT, CONF_FIRMWARE_VERSION,
			CONF_FIRMWARE_VERSION_EXIT, CONF_LASER_MODULATION, CONF_LASER_MODULATION_DOWN, CONF_LASER_MODULATION_EXIT,
			CONF_LASER_MODULATION_SWITCH, CONF_LASER_MODULATION_SWITCH_EXIT, CONF_LICENCE_ACCORDING,
			CONF_LICENCE_ACCORDING_EXIT, CONF_MIDI_SETTINGS, CONF_MIDI_SETTINGS_DOWN, CONF_MIDI_SETTINGS_EXIT,
			CONF_MIDI_SETTINGS_SWITCH, CONF_MIDI_SETTINGS_SWITCH_EXIT, CONF_MIDI_SNIFFER, CONF_MIDI_SNIFFER_CLEAR,
			CONF_MIDI_SNIFFER_EXIT, CONF_MIDI_SNIFFER_TEST, CONF_REMOTE_SWITCHES, CONF_REMOTE_SWITCHES_DOWN,
			CONF_REMOTE_SWITCHES_EXIT, CONF_REMOTE_SWITCHES_HOLD, CONF_SELECT, CONF_SYSTEM, CONF_SYSTEM_DOWN, CONF_SYSTEM_EXIT,
			CONF_SYSTEM_SWITCH, CONF_SYSTEM_SWITCH_EXIT, CONF_USB_REMOTE_CONTROL, CONF_USB_REMOTE_CONTROL_EXIT, LEARN,
			LEARN_DELETE, LEARN_DELETE_DOWN, LEARN_DELETE_EXIT, LEARN_DELETE_SELECT, LEARN_DELETE_SELECT_EXIT, LEARN_DOWN,
			LEARN_EDIT, LEARN_EDIT_DOWN, LEARN_EDIT_EXIT, LEARN_EDIT_SELECT, LEARN_EDIT_SELECT_BANK,
			LEARN_EDIT_SELECT_CLOSE_MODE, LEARN_EDIT_SELECT_COLOR_MOINS, LEARN_EDIT_SELECT_COLOR_MOINS_EXIT,
			LEARN_EDIT_SELECT_COLOR_OFF, LEARN_EDIT_SELECT_COLOR_ON, LEARN_EDIT_SELECT_COLOR_PLUS,
			LEARN_EDIT_SELECT_COLOR_PLUS_EXIT, LEARN_EDIT_SELECT_DOWN, LEARN_EDIT_SELECT_ENTER, LEARN_EDIT_SELECT_ENTER_HAND_H,
			LEARN_EDIT_SELECT_ENTER_HAND_H_DOWN, LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT, LEARN_EDIT_SELECT_ENTER_HAND_H_EDIT_EXIT,
			LEARN_EDIT_SELECT_ENTER_HAND_H_EXIT, LEARN_EDIT_SELECT_ENTER_MIDI_NBR, LEARN_EDIT_SELECT_ENTER_MIDI_NBR_DOWN,
			LEARN_EDIT_SELECT_ENTER_MIDI_NBR_EXIT, LEARN_EDIT_SELECT_ENTER_MIDI_NBR_HOLD, LEARN_EDIT_SELECT_ENTER_VISU_FX,
			LEARN_EDIT_SELECT_ENTER_VISU_FX_DOWN, LEARN_EDIT_SELECT_ENTER_VISU_FX_EXIT, LEARN_EDIT_SELECT_ENTER_VISU_FX_HOLD,
			LEARN_EDIT_SELECT_HOLD, LEARN_EDIT_SELECT_NAME, LEARN_EDIT_SELECT_NEXT, LEARN_EDIT_SELECT_NEXT_EXIT,
			LEARN_EDIT_SELECT_NUMBER_OF_BEAMS, LEARN_EDIT_SELECT_OPEN_MODE, LEARN_EDIT_SELECT_SAVE, LEARN_EDIT_SELECT_SAVE_NO,
			LEARN_EDIT_SELECT_SAVE_YES, LEARN_EDIT_SELECT_SAVE_YES_EXIT, LEARN_EDIT_SELECT_START, LEARN_EDIT_SELECT_START_EXIT,
			LEARN_EDIT_SELECT_START_REC_BEAMS, LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR,
			LEARN_EDIT_SELECT_START_REC_BEAMS_COLOR_EXIT, LEARN_EDIT_SELECT_START_REC_BEAMS_DOWN,
			LEARN_EDIT_SELECT_START_REC_BEAMS_EXIT, LEARN_EDIT_SELECT_START_REC_BEAMS_NEXT,
			LEARN_EDIT_SELECT_START_REC_BEAMS_TEST, LEARN_EDIT_SELECT_START_REC_BEAMS_TEST_EXIT, LEARN_EDIT_SELECT_SWITCH,
			LEARN_EDIT_SELECT_SWITCH_EXIT, LEARN_EDIT_SELECT_TYPE, LEARN_EXIT, LEARN_NEW, LEARN_NEW_DOWN, LEARN_NEW_EXIT,
			LEARN_NEW_SELECT, LEARN_NEW_SELECT_EXIT, LEARN_SELECT, LEARN_VIEW, LEARN_VIEW_DOWN, LEARN_VIEW_EXIT,
			LEARN_VIEW_SELECT, LEARN_VIEW_SELECT_CLOSE, LEARN_VIEW_SELECT_EXIT, LEARN_VIEW_SELECT_NEXT, LEARN_VIEW_SELECT_OPEN,
			LEARN_VIEW_SELECT_PATCH_EXIT, START, START_DELETE, START_DELETE_DOWN, START_DELETE_EXIT, START_DELETE_SELECT,
			START_DELETE_SELECT_EXIT, START_DOWN, START_EDIT, START_EDIT_DOWN, START_EDIT_EXIT, START_EDIT_SELECT,
			START_EDIT_SELECT_HOLD, START_EDIT_SELECT_NEXT, START_EDIT_SELECT_NEXT_EXIT, START_EDIT_SELECT_START,
			START_EDIT_SELECT_START_DOWN, START_EDIT_SELECT_START_EMPTY_PLAYLIST_EXIT, START_EDIT_SELECT_START_EXIT,
			START_EDIT_SELECT_START_EXIT_NO, START_EDIT_SELECT_START_EXIT_YES, START_EDIT_SELECT_START_EXIT_YES_EXIT,
			START_EDIT_SELECT_START_HOLD, START_EXIT, START_NEW, START_NEW_DOWN, START_NEW_EXIT, START_NEW_SELECT,
			START_NEW_SELECT_EXIT, START_PLAY, START_PLAY_DOWN, START_PLAY_EXIT, START_PLAY_SELECT, START_PLAY_SELECT_CLOSE,
			START_PLAY_SELECT_EXIT, START_PLAY_SELECT_NEXT, START_PLAY_SELECT_OPEN, START_SELECT
		}
	}

	public static class FontRessources {
		/**
		 * If Tahoma is not installed, AWT substitutes its default family for this name instead of
		 * failing.
		 */
		public static final Font FONT = new Font("Tahoma", Font.PLAIN, 11);
		// écran LCD du simulateur : cases de 12 x 18 pixels (20 colonnes x 4 lignes)
		public static final Font SIMULATOR_FONT = new Font(Font.MONOSPACED, Font.BOLD, 13).deriveFont(AffineTransform.getScaleInstance(1.5, 1));
		/**
		 * A smaller face with no stretch.
		 */
		public static final Font SIMULATOR_PEDAL_FONT = new Font(Font.MONOSPACED, Font.BOLD, 9);
	}

	// Images de /alviRix/resources ; une image absente est remplacée par une image vide
	public static class ImageRessources {

		/**
		 * Width and height are used only for the transparent placeholder; when the PNG exists, the
		 * icon keeps the file's own size.
		 */
		public static final ImageIcon Img00 = load("Img00", 474, 148);	// animation du splash
		public static final ImageIcon Img01 = load("Img01", 64, 64);	// logo
		public static final ImageIcon Img02 = load("Img02", 16, 16);	// hand color on
		public static final ImageIcon Img03 = load("Img03", 16, 16);	// hand color off
		public static final ImageIcon Img04 = load("Img04", 16, 16);	// music note
		public static final ImageIcon Img05 = load("Img05", 556, 90);	// clavier MIDI
		public static final ImageIcon Img06 = load("Img06", 560, 200);	// groovebox
		public static final ImageIcon Img07 = load("Img07", 16, 16);	// select part button
		public static final ImageIcon Img08 = load("Img08", 16, 16);	// active part button
		public static final ImageIcon Img09 = load("Img09", 16, 16);	// active part indicator
		public static final ImageIcon Img10 = load("Img10", 16, 16);	// warning
		public static final ImageIcon Img11 = load("Img11", 16, 16);	// settings
		public static final ImageIcon Img12 = load("Img12", 16, 16);	// about
		public static final ImageIcon Img13 = load("Img13", 16, 16);	// save
		public static final ImageIcon Img14 = load("Img14", 16, 16);	// open
		public static final ImageIcon Img15 = load("Img15", 16, 16);	// new
		public static final ImageIcon Img16 = load("Img16", 16, 16);	// exit
		public static final ImageIcon Img18 = load("Img18", 16, 16);	// firmware update
		public static final ImageIcon Img19 = load("Img19", 16, 16);	// read LH box
		public static final ImageIcon Img20 = load("Img20", 16, 16);	// write LH box
		public static final ImageIcon Img21 = load("Img21", 16, 16);	// copyright
		public static final ImageIcon Img22 = load("Img22", 16, 16);	// note patch
		public static final ImageIcon Img23 = load("Img23", 16, 16);	// note patch disabled
		public static final ImageIcon Img24 = load("Img24", 16, 16);	// pattern patch
		public static final ImageIcon Img25 = load("Img25", 16, 16);	// pattern patch disabled
		public static final ImageIcon Img26 = load("Img26", 16, 16);	// no type
		public static final ImageIcon Img29 = load("Img29", 16, 16);	// MIDI
		public static final ImageIcon Img30 = load("Img30", 16, 16);	// add
		public static final ImageIcon Img31 = load("Img31", 16, 16);	// bottom
		public static final ImageIcon Img32 = load("Img32", 16, 16);	// down
		public static final ImageIcon Img33 = load("Img33", 16, 16);	// top
		public static final ImageIcon Img34 = load("Img34", 16, 16);	// up
		public static final ImageIcon Img35 = load("Img35", 16, 16);	// remove
		public static final ImageIcon Img36 = load("Img36", 48, 48);	// LH box help
		public static final ImageIcon Img37 = load("Img37", 16, 16);	// import patches
		public static final ImageIcon Img38 = load("Img38", 16, 16);	// rx-tx off
		public static final ImageIcon Img39 = load("Img39", 16, 16);	// rx-tx on
		public static final ImageIcon Img40 = load("Img40", 16, 16);	// disconnected
		public static final ImageIcon Img41 = load("Img41", 16, 16);	// connected
		public static final ImageIcon Img42 = load("Img42", 16, 16);	// MIDI keyboard
		public static final ImageIcon Img49 = load("Img49", 16, 16);	// sound off
		public static final ImageIcon Img50 = load("Img50", 16, 16);	// sound on
		public static final ImageIcon Img51 = load("Img51", 16, 16);	// loupe
		public static final ImageIcon Img52 = load("Img52", 24, 24);	// hand cursor off
		public static final ImageIcon Img53 = load("Img53", 24, 24);	// hand cursor on
		public static final ImageIcon Img54 = load("Img54", 16, 16);	// sound disabled
		public static final ImageIcon Img55 = load("Img55", 16, 16);	// sound enabled
		public static final ImageIcon Img56 = load("Img56", 16, 16);	// playback patch
		public static final ImageIcon Img57 = load("Img57", 16, 16);	// playback patch disabled
		public static final ImageIcon Img58 = load("Img58", 16, 16);	// lock closed
		public static final ImageIcon Img59 = load("Img59", 16, 16);	// lock open
		public static final ImageIcon Img60 = load("Img60", 16, 16);	// delete notes
		public static final ImageIcon Img61 = load("Img61", 16, 16);	// record notes
		public static final ImageIcon Img62 = load("Img62", 16, 16);	// general MIDI warning
		public static final ImageIcon Img63 = load("Img63", 16, 16);	// blue switch
		public static final ImageIcon Img64 = load("Img64", 16, 16);	// white switch
		public static final ImageIcon Img65 = load("Img65", 16, 16);	// red switch
		public static final ImageIcon Img66 = load("Img66", 16, 16);	// green switch
		public static final ImageIcon Img67 = load("Img67", 16, 16);	// slow
		public static final ImageIcon Img68 = load("Img68", 16, 16);	// fast
		public static final ImageIcon Img69 = load("Img69", 16, 16);	// fan
		public static final ImageIcon Img70 = load("Img70", 16, 16);	// folder
		public static final ImageIcon Img79 = load("Img79", 630, 291);	// simulator background
		public static final ImageIcon Img80 = load("Img80", 242, 74);	// screen backlight
		public static final ImageIcon Img81 = load("Img81", 16, 16);	// led off
		public static final ImageIcon Img82 = load("Img82", 26, 26);	// screen button pressed
		public static final ImageIcon Img83 = load("Img83", 26, 26);	// blue screen button
		public static final ImageIcon Img84 = load("Img84", 26, 26);	// white screen button
		public static final ImageIcon Img85 = load("Img85", 26, 26);	// red screen button
		public static final ImageIcon Img86 = load("Img86", 52, 80);	// pedal up
		public static final ImageIcon Img87 = load("Img87", 27, 26);	// pedal led on
		public static final ImageIcon Img88 = load("Img88", 27, 26);	// pedal led blue
		public static final ImageIcon Img89 = load("Img89", 27, 26);	// pedal led white
		public static final ImageIcon Img90 = load("Img90", 27, 26);	// pedal led red
		public static final ImageIcon Img91 = load("Img91", 27, 26);	// pedal led green
		public static final ImageIcon Img94 = load("Img94", 52, 26);	// pedal info
		public static final ImageIcon Img95 = load("Img95", 16, 16);	// trigger led on
		public static final ImageIcon Img98 = load("Img98", 52, 80);	// pedal down

		public static final ImageIcon noteA0 = load("noteA0", 16, 16);
		public static final ImageIcon noteAx = load("noteAx", 16, 16);
		public static final ImageIcon noteBx = load("noteBx", 16, 16);
		public static final ImageIcon noteC8 = load("noteC8", 16, 16);
		public static final ImageIcon noteCx = load("noteCx", 16, 16);
		public static final ImageIcon noteDiese = load("noteDiese", 16, 16);
		public static final ImageIcon noteDx = load("noteDx", 16, 16);
		public static final ImageIcon noteEx = load("noteEx", 16, 16);
		public static final ImageIcon noteFx = load("noteFx", 16, 16);
		public static final ImageIcon noteGx = load("noteGx", 16, 16);

		/**
		 * One-element fixed-size list built from Img01; it holds the 64 by 64 placeholder when the
		 * logo file is absent.
		 */
		public static final List<Image> iconImageList = Arrays.asList(Img01.getImage());

		/**
		 * Filled by the static block below, so index i holds the icon knob<i>, for i from 0 to 34.
		 */
		public static final ArrayList<ImageIcon> KnobImgList = new ArrayList<ImageIcon>();

		static {
			// This block must stay after the KnobImgList declaration: static initializers run in
			// textual order, and using the field before its declaration would not compile.
			for (int i = 0; i < 35; i++) {
				// Names come from the loop index, e.g. i = 7 loads /alviRix/resources/knob7.png.
				KnobImgList.add(load("knob" + i, 26, 26));
			}
		}

		private static ImageIcon load(String name, int width, int height) {

			// The leading slash makes the path absolute from the classpath root rather than
			// relative to the alviRix package; e.g. Img05 resolves to
			// /alviRix/resources/Img05.png.
			URL url = Constantes.class.getResource("/alviRix/resources/" + name + ".png");
			if (url == null) {
				// A new TYPE_INT_ARGB image starts with every pixel zero, which is fully
				// transparent, so a missing file shows as blank space of the declared size instead
				// of failing class initialization.
				return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
			}
			return new ImageIcon(url);
		}
	}
}
