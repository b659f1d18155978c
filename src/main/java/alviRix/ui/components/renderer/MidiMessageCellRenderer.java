/*
 * Colours MIDI sniffer rows by message type. Each value is split on '|'. A four-part row shows its
 * first and fourth parts, and its second part picks a colour from the parallel TYPES and COLORS
 * tables.
 */
package alviRix.ui.components.renderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import alviRix.ui.dialog.MidiSnifferDialog;

/**
 * @description Sniffeur MIDI : chaque message reçu ("numéro : octets|type|canal|texte",
 *              voir MidiPlugIn.sniffMidiMessage) est écrit dans la couleur de son type (légende)
 */
@SuppressWarnings("serial")
public class MidiMessageCellRenderer extends DefaultListCellRenderer {

	// Types, dans l'ordre de la légende, et leurs couleurs
	private static final List<String> TYPES = Arrays.asList("note_off", "polyphonic_key",
			"key_pressure", "note_on", "control_change", "program_change", "pitch_wheel_change",
			"system_message", "sysex_message", "meta_message", "other");
	/**
	 * Same length and order as TYPES, so an index into one table is valid in the other. The last
	 * entry also serves types that are not listed.
	 */
	private static final Color[] COLORS = { MidiSnifferDialog.ROUGE, MidiSnifferDialog.ORANGE,
			MidiSnifferDialog.JAUNE, MidiSnifferDialog.VERT, MidiSnifferDialog.CYAN,
			MidiSnifferDialog.BLEU, MidiSnifferDialog.VIOLET, MidiSnifferDialog.ROSE,
			MidiSnifferDialog.BLANC, MidiSnifferDialog.GRIS, MidiSnifferDialog.NOIR };

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		String[] parts = String.valueOf(value).split("\\|");
		if (parts.length == 4) {
			setText(parts[0] + parts[3]);
			int type = TYPES.indexOf(parts[1]);
			// Example: "a|note_on|b|c" shows "ac" in COLORS[3]. An unlisted type gives index -1
			// and falls back to the last colour. Rows with any other part count keep the
			// superclass text and colours.
			setForeground(COLORS[type < 0 ? COLORS.length - 1 : type]);
		}
		return this;
	}
}
