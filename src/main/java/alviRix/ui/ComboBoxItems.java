/*
 * Builds the item lists shown in the application's JComboBox controls, and selects an item by its
 * stored value. Each getter constructs a fresh ListItems subclass whose constructor fills a new
 * Vector with Item objects. Each Item pairs an int value with the label the combo box displays, so
 * callers get an independent list on every call. selectComboBoxItem maps a stored value back to a
 * row by scanning the model for the matching Item. Item and the list classes are inner classes, so
 * they are created through the single shared ComboBoxItems instance.
 */
package alviRix.ui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import alviRix.Constantes;

/**
 * Défini les items des composants JComboBox
 * 
 */
public final class ComboBoxItems {

	/**
	 * Holds the single shared instance; it is null until getInstance is first called.
	 */
	private static ComboBoxItems instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ComboBoxItems getInstance() {
		if (ComboBoxItems.instance == null) {
			ComboBoxItems.instance = new ComboBoxItems();
		}
		return ComboBoxItems.instance;
	}

	// Item class
	public class Item {

		/**
		 * The value kept in configuration and matched by selectComboBoxItem, not the row position
		 * in the combo box: the device channel item at row 0 has value 0 but shows "1", and
		 * velocity values are shifted by the two entries placed before them.
		 */
		private int index;
		/**
		 * The label the combo box shows.
		 */
		private String value;

		/**
		 * Both fields are set only here and Item has no setters, so an item's value and label are
		 * fixed once it is created.
		 */
		public Item(int index, String value) {
			this.index = index;
			this.value = value;
		}

		public int getIndex() {
			return index;
		}

		// Return displayed text
		@Override
		public String toString() {
			// The default Swing list renderer displays an entry through toString, so this label is
			// what the user sees while getIndex carries the stored value.
			return value;
		}
	}

	/**
	 * Sélectionne un item d'une combobox
	 * 
	 * @param comboBox
	 *            Un composant JComboBox
	 * @param id
	 *            La valeur de l'item a sélectionmer
	 */
	public void selectComboBoxItem(JComboBox<Item> comboBox, int id) {

		// Searches the combo box's own model, so the items must already be loaded into it; on an
		// empty model the loop does not run.
		ComboBoxModel<Item> cbModel = comboBox.getModel();
		Item item;
		int modelSize = cbModel.getSize();

		// Linear scan in model order; for a model built from getSpanBeamsItems and id 50, the
		// match is found at row 49 ("50%") because those values start at 1.
		for (int i = 0; i < modelSize; i++) {

			item = cbModel.getElementAt(i);
			// Compares the stored value, not the row number; when two items carry the same value,
			// the first one in model order wins because of the break.
			if (item.getIndex() == id) {
				// If no item matches, setSelectedIndex is never called and the current selection
				// stays as it was.
				comboBox.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Recupère la liste des items du type d'ouverture/fermeture du cadre
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getOpenCloseModeTypeItems() {
		// Every getter builds a new list on each call, so two combo boxes filled from separate
		// calls share neither the Vector nor the Item objects.
		return new OpenCloseModeTypeItems().getItems();
	}

	/**
	 * Recupère la liste des items de toypes des patchs
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getPatchTypeItems() {
		return new PatchTypeItems().getItems();
	}

	/**
	 * Récupère la liste des items de type de détection de la hauteur de la main
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getHandHeightDetectionTypeItems() {
		return new HandHeightDetectionTypeItems().getItems();
	}

	/**
	 * Récupère la liste des items de canals Midi
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getMidiChannelItems() {
		return new MidiChannelItems().getItems();
	}

	/**
	 * Récupère la liste des items de canaux de périphériques
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getMidiDeviceChannelItems() {
		return new MidiDeviceChannelItems().getItems();
	}

	/**
	 * Récupère la liste des items de vélocité
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getVelocityItems() {
		return new VelocityItems().getItems();
	}

	/**
	 * Récupère la liste des items d'actions des boutons
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getRemoteColorSwitchesItems() {
		return new RemoteColorSwitchesItems().getItems();
	}

	/**
	 * Récupère la liste des items de la position des faisceaux par rapport au
	 * cadre
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getBeamsPositionItems() {
		return new BeamsPositionItems().getItems();
	}

	/**
	 * Récupère la liste des items de l'ecartement des faisceaux
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getSpanBeamsItems() {
		return new SpanBeamsItems().getItems();
	}

	/**
	 * Récupère la liste des items du style visuel des déclenches
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getVisualStyleItems() {
		return new VisualStyleItems().getItems();
	}

	/**
	 * Récupère la liste des items des évènements par rapport aux déclenches
	 * 
	 * @return La liste des items
	 */
	public Vector<Item> getVisualTriggerItems() {
		return new VisualTriggerItems().getItems();
	}

	/**
	 * Récupère la liste des instruments midi
	 * 
	 * @return La liste des instruments
	 */
	public Vector<Item> getMidiInstrumentItems() {
		return new MidiInstrumentItems().getItems();
	}

	// Generic list item
	private class ListItems {

		/**
		 * Created by the ListItems constructor and filled by each subclass constructor, which runs
		 * after super() so the Vector already exists when items are added.
		 */
		protected Vector<Item> itemList;

		public ListItems() {
			itemList = new Vector<Item>();
		}

		/**
		 * Returns the Vector itself rather than a copy, so changes made by the caller show up in
		 * the list it received.
		 */
		public Vector<Item> getItems() {
			return itemList;
		}
	}

	// Open/close frame mode list item
	private class OpenCloseModeTypeItems extends ListItems {

		public OpenCloseModeTypeItems() {

			super();

			// Insertion order is display order; the values come from Constantes and are what
			// selectComboBoxItem looks up.
			itemList.add(new Item(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW, "Slow"));
			itemList.add(new Item(Constantes.OPEN_CLOSE_MODE_TYPE.FAST, "Fast"));
			itemList.add(new Item(Constantes.OPEN_CLOSE_MODE_TYPE.FAN, "Fan"));
		}
	}

	// Patch type list item
	private class PatchTypeItems extends ListItems {

		public PatchTypeItems() {

			super();

			// Three patch types; only the labels are defined here, while the stored values come
			// from Constantes.PATCH_TYPE.
			itemList.add(new Item(Constantes.PATCH_TYPE.NOTE, "Notes"));
			itemList.add(new Item(Constantes.PATCH_TYPE.PATTERN, "Pattern"));
			itemList.add(new Item(Constantes.PATCH_TYPE.PLAYBACK, "Playback"));
		}
	}

	// Hand height detection mode list item
	private class HandHeightDetectionTypeItems extends ListItems {

		public HandHeightDetectionTypeItems() {

			super();

			// Four detection modes in this row order, with Off at row 0.
			itemList.add(new Item(Constantes.HAND_HEIGHT_DETECTION_TYPE.OFF, "Off"));
			itemList.add(new Item(Constantes.HAND_HEIGHT_DETECTION_TYPE.PITCH_BEND_MINUS, "Pitch bend -"));
			itemList.add(new Item(Constantes.HAND_HEIGHT_DETECTION_TYPE.PITCH_BEND_PLUS, "Pitch bend +"));
			itemList.add(new Item(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION, "Modulation"));
		}
	}

	// MIDI channel list item
	private class MidiChannelItems extends ListItems {

		public MidiChannelItems() {

			super();

			// Channels 1 to 16 are stored with the same number they display, unlike
			// MidiDeviceChannelItems, where the stored value is one less than the label.
			int min = 1;
			int max = 16;

			// Auto comes first. If Constantes.MIDI_CHANNEL_TYPE.AUTO equalled one of 1 to 16,
			// selectComboBoxItem with that value would land on Auto, since it is scanned first.
			itemList.add(new Item(Constantes.MIDI_CHANNEL_TYPE.AUTO, "Auto"));

			// Inclusive bounds give 16 numbered items, plus Auto makes 17 entries in total.
			for (int i = min; i <= max; i++) {
				itemList.add(new Item(i, Integer.toString(i)));
			}
		}
	}

	// Device channel list item
	private class MidiDeviceChannelItems extends ListItems {

		public MidiDeviceChannelItems() {

			super();

			// Stored values run from 0 to 15 while labels run from 1 to 16, so device channel 0
			// appears as "1" and 15 as "16".
			int min = 0;
			int max = 15;

			for (int i = min; i <= max; i++) {
				itemList.add(new Item(i, Integer.toString(i + 1)));
			}
		}
	}

	// Velocity type list item
	private class VelocityItems extends ListItems {

		public VelocityItems() {

			super();

			// Auto and None occupy rows 0 and 1, so the numeric velocity with value v sits at row
			// v + 2.
			itemList.add(new Item(Constantes.VELOCITY_SCALING_TYPE.AUTO, "Auto"));
			itemList.add(new Item(Constantes.VELOCITY_SCALING_TYPE.NONE, "None"));

			// Inclusive bounds produce 128 numeric entries, values 0 to 127, making 130 items with
			// Auto and None.
			int min = 0;
			int max = 127;

			for (int i = min; i <= max; i++) {
				// Labels are two-digit uppercase hexadecimal while the stored value stays the
				// plain int: 10 gives "0a" then "0A", 5 gives "05", and 127 gives "7F".
				itemList.add(new Item(i, String.format("%02x", i).toUpperCase()));
			}
		}
	}

	// Remote buttons (colored switches) action list item
	private class RemoteColorSwitchesItems extends ListItems {

		public RemoteColorSwitchesItems() {

			super();

			// Eleven actions in this fixed order, with None first in the list.
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NONE, "None"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME, "Open/Close Frame"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_TRACK, "Previous track"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK, "Next track"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.PREVIOUS_BANK, "Previous bank"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK, "Next bank"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_MOINS, "Octave -"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS, "Octave +"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.HAND_HEIGHT, "Hand height"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_FRAME, "Open Frame"));
			itemList.add(new Item(Constantes.REMOTE_COLOR_SWITCHES_TYPE.CLOSE_FRAME, "Close Frame"));
		}
	}

	// Beams position by frame list item
	private class BeamsPositionItems extends ListItems {

		public BeamsPositionItems() {

			super();

			// Only two choices, behind or in front of the frame, in that row order.
			itemList.add(new Item(Constantes.BEAMS_POSITION_TYPE.BEHIND, "Behind"));
			itemList.add(new Item(Constantes.BEAMS_POSITION_TYPE.FRONT, "Front"));
		}
	}

	// Beams span list item
	private class SpanBeamsItems extends ListItems {

		public SpanBeamsItems() {

			super();

			// Inclusive bounds give 200 entries, values 1 to 200, each used directly as the
			// percentage label, so 75 shows as "75%"; there is no 0% entry.
			int min = 1;
			int max = 200;

			for (int i = min; i <= max; i++) {
				itemList.add(new Item(i, Integer.toString(i) + "%"));
			}
		}
	}

	// Visual style list item
	private class VisualStyleItems extends ListItems {

		public VisualStyleItems() {

			super();

			// Four styles; the labels are display text only, and the stored values come from
			// Constantes.VISUAL_STYLE_TYPE.
			itemList.add(new Item(Constantes.VISUAL_STYLE_TYPE.NONE, "None"));
			itemList.add(new Item(Constantes.VISUAL_STYLE_TYPE.VIBRATING, "Vibrating"));
			itemList.add(new Item(Constantes.VISUAL_STYLE_TYPE.DELAY, "Delay"));
			itemList.add(new Item(Constantes.VISUAL_STYLE_TYPE.FADE_OUT, "Fade out"));
		}
	}

	// Visual trigger list item
	private class VisualTriggerItems extends ListItems {

		public VisualTriggerItems() {

			super();

			// Note off is listed before Note on.
			itemList.add(new Item(Constantes.VISUAL_TRIGGER_TYPE.NOTE_OFF, "Note off"));
			itemList.add(new Item(Constantes.VISUAL_TRIGGER_TYPE.NOTE_ON, "Note on"));
		}
	}

	// Midi instrument list item
	private class MidiInstrumentItems extends ListItems {

		public MidiInstrumentItems() {

			super();

			// Instrument values run from 0 to 127 in step with the row number, so in this list the
			// stored value equals the model row: value 40 is row 40, "Strings - Violin".
			itemList.add(new Item(0, "Piano - Acoustic Grand Piano"));
			itemList.add(new Item(1, "Piano - Bright Acoustic Piano"));
			itemList.add(new Item(2, "Piano - Electric Grand Piano"));
			itemList.add(new Item(3, "Piano - Honky-tonk Piano"));
			itemList.add(new Item(4, "Piano - Electric Piano 1"));
			itemList.add(new Item(5, "Piano - Electric Piano 2"));
			itemList.add(new Item(6, "Piano - Harpsichord"));
			itemList.add(new Item(7, "Piano - Clavinet"));
			itemList.add(new Item(8, "Chromatic Percussion - Celesta"));
			itemList.add(new Item(9, "Chromatic Percussion - Glockenspiel"));
			itemList.add(new Item(10, "Chromatic Percussion - Music Box"));
			itemList.add(new Item(11, "Chromatic Percussion - Vibraphone"));
			itemList.add(new Item(12, "Chromatic Percussion - Marimba"));
			itemList.add(new Item(13, "Chromatic Percussion - Xylophone"));
			itemList.add(new Item(14, "Chromatic Percussion - Tubular Bells"));
			itemList.add(new Item(15, "Chromatic Percussion - Dulcimer"));
			itemList.add(new Item(16, "Organ - Drawbar Organ"));
			itemList.add(new Item(17, "Organ - Percussive Organ"));
			itemList.add(new Item(18, "Organ - Rock Organ"));
			itemList.add(new Item(19, "Organ - Church Organ"));
			itemList.add(new Item(20, "Organ - Reed Organ"));
			itemList.add(new Item(21, "Organ - Accordion"));
			itemList.add(new Item(22, "Organ - Harmonica"));
			itemList.add(new Item(23, "Organ - Tango Accordion"));
			itemList.add(new Item(24, "Guitar - Acoustic Guitar (nylon)"));
			itemList.add(new Item(25, "Guitar - Acoustic Guitar (steel)"));
			itemList.add(new Item(26, "Guitar - Electric Guitar (jazz)"));
			itemList.add(new Item(27, "Guitar - Electric Guitar (clean)"));
			itemList.add(new Item(28, "Guitar - Electric Guitar (muted)"));
			itemList.add(new Item(29, "Guitar - Overdriven Guitar"));
			itemList.add(new Item(30, "Guitar - Distortion Guitar"));
			itemList.add(new Item(31, "Guitar - Guitar Harmonics"));
			itemList.add(new Item(32, "Bass - Acoustic Bass"));
			itemList.add(new Item(33, "Bass - Electric Bass (finger)"));
			itemList.add(new Item(34, "Bass - Electric Bass (pick)"));
			itemList.add(new Item(35, "Bass - Fretless Bass"));
			itemList.add(new Item(36, "Bass - Slap Bass 1"));
			itemList.add(new Item(37, "Bass - Slap Bass 2"));
			itemList.add(new Item(38, "Bass - Synth Bass 1"));
			itemList.add(new Item(39, "Bass - Synth Bass 2"));
			itemList.add(new Item(40, "Strings - Violin"));
			itemList.add(new Item(41, "Strings - Viola"));
			itemList.add(new Item(42, "Strings - Cello"));
			itemList.add(new Item(43, "Strings - Contrabass"));
			itemList.add(new Item(44, "Strings - Tremolo Strings"));
			itemList.add(new Item(45, "Strings - Pizzicato Strings"));
			itemList.add(new Item(46, "Strings - Orchestral Harp"));
			itemList.add(new Item(47, "Strings - Timpani"));
			itemList.add(new Item(48, "Ensemble - String Ensemble 1"));
			itemList.add(new Item(49, "Ensemble - String Ensemble 2"));
			itemList.add(new Item(50, "Ensemble - Synth Strings 1"));
			itemList.add(new Item(51, "Ensemble - Synth Strings 2"));
			itemList.add(new Item(52, "Ensemble - Choir Aahs"));
			itemList.add(new Item(53, "Ensemble - Voice Oohs"));
			itemList.add(new Item(54, "Ensemble - Synth Choir"));
			itemList.add(new Item(55, "Ensemble - Orchestra Hit"));
			itemList.add(new Item(56, "Brass - Trumpet"));
			itemList.add(new Item(57, "Brass - Trombone"));
			itemList.add(new Item(58, "Brass - Tuba"));
			itemList.add(new Item(59, "Brass - Muted Trumpet"));
			itemList.add(new Item(60, "Brass - French Horn"));
			itemList.add(new Item(61, "Brass - Brass Section"));
			itemList.add(new Item(62, "Brass - Synth Brass 1"));
			itemList.add(new Item(63, "Brass - Synth Brass 2"));
			itemList.add(new Item(64, "Reed - Soprano Sax"));
			itemList.add(new Item(65, "Reed - Alto Sax"));
			itemList.add(new Item(66, "Reed - Tenor Sax"));
			itemList.add(new Item(67, "Reed - Baritone Sax"));
			itemList.add(new Item(68, "Reed - Oboe"));
			itemList.add(new Item(69, "Reed - English Horn"));
			itemList.add(new Item(70, "Reed - Bassoon"));
			itemList.add(new Item(71, "Reed - Clarinet"));
			itemList.add(new Item(72, "Pipe - Piccolo"));
			itemList.add(new Item(73, "Pipe - Flute"));
			itemList.add(new Item(74, "Pipe - Recorder"));
			itemList.add(new Item(75, "Pipe - Pan Flute"));
			itemList.add(new Item(76, "Pipe - Blown bottle"));
			itemList.add(new Item(77, "Pipe - Shakuhachi"));
			itemList.add(new Item(78, "Pipe - Whistle"));
			itemList.add(new Item(79, "Pipe - Ocarina"));
			itemList.add(new Item(80, "Synth Lead - Lead 1 (square)"));
			itemList.add(new Item(81, "Synth Lead - Lead 2 (sawtooth)"));
			itemList.add(new Item(82, "Synth Lead - Lead 3 (calliope)"));
			itemList.add(new Item(83, "Synth Lead - Lead 4 chiff"));
			itemList.add(new Item(84, "Synth Lead - Lead 5 (charang)"));
			itemList.add(new Item(85, "Synth Lead - Lead 6 (voice)"));
			itemList.add(new Item(86, "Synth Lead - Lead 7 (fifths)"));
			itemList.add(new Item(87, "Synth Lead - Lead 8 (bass + lead)"));
			itemList.add(new Item(88, "Synth Pad - Pad 1 (new age)"));
			itemList.add(new Item(89, "Synth Pad - Pad 2 (warm)"));
			itemList.add(new Item(90, "Synth Pad - Pad 3 (polysynth)"));
			itemList.add(new Item(91, "Synth Pad - Pad 4 (choir)"));
			itemList.add(new Item(92, "Synth Pad - Pad 5 (bowed)"));
			itemList.add(new Item(93, "Synth Pad - Pad 6 (metallic)"));
			itemList.add(new Item(94, "Synth Pad - Pad 7 (halo)"));
			itemList.add(new Item(95, "Synth Pad - Pad 8 (sweep)"));
			itemList.add(new Item(96, "Synth Effects - FX 1 (rain)"));
			itemList.add(new Item(97, "Synth Effects - FX 2 (soundtrack)"));
			itemList.add(new Item(98, "Synth Effects - FX 3 (crystal)"));
			itemList.add(new Item(99, "Synth Effects - FX 4 (atmosphere)"));
			itemList.add(new Item(100, "Synth Effects - FX 5 (brightness)"));
			itemList.add(new Item(101, "Synth Effects - FX 6 (goblins)"));
			itemList.add(new Item(102, "Synth Effects - FX 7 (echoes)"));
			itemList.add(new Item(103, "Synth Effects - FX 8 (sci-fi)"));
			itemList.add(new Item(104, "Ethnic - Sitar"));
			itemList.add(new Item(105, "Ethnic - Banjo"));
			itemList.add(new Item(106, "Ethnic - Shamisen"));
			itemList.add(new Item(107, "Ethnic - Koto"));
			itemList.add(new Item(108, "Ethnic - Kalimba"));
			itemList.add(new Item(109, "Ethnic - Bagpipe"));
			itemList.add(new Item(110, "Ethnic - Fiddle"));
			itemList.add(new Item(111, "Ethnic - Shanai"));
			itemList.add(new Item(112, "Percussive - Tinkle Bell"));
			itemList.add(new Item(113, "Percussive - Agogo"));
			itemList.add(new Item(114, "Percussive - Steel Drums"));
			itemList.add(new Item(115, "Percussive - Woodblock"));
			itemList.add(new Item(116, "Percussive - Taiko Drum"));
			itemList.add(new Item(117, "Percussive - Melodic Tom"));
			itemList.add(new Item(118, "Percussive - Synth Drum"));
			itemList.add(new Item(119, "Percussive - Reverse Cymbal"));
			itemList.add(new Item(120, "Sound effects - Guitar Fret Noise"));
			itemList.add(new Item(121, "Sound effects - Breath Noise"));
			itemList.add(new Item(122, "Sound effects - Seashore"));
			itemList.add(new Item(123, "Sound effects - Bird Tweet"));
			itemList.add(new Item(124, "Sound effects - Telephone Ring"));
			itemList.add(new Item(125, "Sound effects - Helicopter"));
			itemList.add(new Item(126, "Sound effects - Applause"));
			// The last entry, 127, closes the 128-item range; each label starts with its family
			// name followed by " - ".
			itemList.add(new Item(127, "Sound effects - Gunshot"));
		}
	}
}
