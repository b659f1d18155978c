package alviRix.ui.dialog.notesRecorder;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.MusicNote;
import alviRix.ui.BaseControler;
import alviRix.ui.components.LhrcTextField;

/**
 * 
 * Master keyboard viewer controler
 */
public class MasterKeyboardViewerControler extends BaseControler implements
		IMidiInstrumentControler {

	private MasterKeyboardViewerPanel panel;

	/**
	 * Notes held down right now, keyed by note name. A second note-on for a key already held
	 * replaces its entry.
	 */
	private HashMap<String, MusicNote> playedNotes;
	private NotesRecorderControler notesRecorderControler;

	/**
	 * 
	 * Default constructor
	 * 
	 * @param owner
	 *            Parent component
	 * 
	 */
	public MasterKeyboardViewerControler(Component owner) {
		super(owner);

		this.panel = (MasterKeyboardViewerPanel) getPanel();
		this.playedNotes = new HashMap<String, MusicNote>();
	}

	/**
	 * 
	 * Initialize
	 * 
	 */
	public void init() {
		updateNumberOfPlayedNotes();
	}

	/**
	 * 
	 * Update midi instrument view panel<br>
	 * Called from midi data transmitter (event handler)
	 * 
	 * @param signalName
	 *            Key name of the played note
	 * @param noteOnOff
	 *            Note on => 1<br>
	 *            Note off => 0
	 * @param velocity
	 *            0, 127
	 * 
	 */
	@Override
	public void updateMidiInstrumentView(String signalName, int noteOnOff,
			int velocity) {

		// Update note on/off display
		HashMap<String, JLabel> keyboardLabelNotes = this.panel.getIndexedNotes();
		// signalName must be a key of the panel's indexed notes. The label's tool tip supplies the
		// note name used for display and recording.
		JLabel jLabelNote = keyboardLabelNotes.get(signalName);
		String noteName = jLabelNote.getToolTipText();
		// Any value other than 1 or 0 changes no note, but the text boxes are still refreshed.
		if (noteOnOff == 1) {
			setNoteLabelIcon(jLabelNote, noteName);
			MusicNote recNote = new MusicNote(jLabelNote.getToolTipText());
			playedNotes.put(noteName, recNote);

			// record played note
			notesRecorderControler.addNoteOn(noteName, velocity);
		} else if (noteOnOff == 0) {
			setNoteLabelIcon(jLabelNote, null);
			playedNotes.remove(noteName);

			// record released note
			notesRecorderControler.removeNoteOff(noteName, velocity);
		}
		updateTextBoxes();
	}

	/**
	 * 
	 * Set note label icon depending on the passed note name<br>
	 * In case note name is null, icon is cleared
	 * 
	 * @param jLabelNote
	 *            Label component to set icon on
	 * @param textTip
	 *            Text tip from which icon depend on
	 * 
	 */
	private void setNoteLabelIcon(JLabel jLabelNote, String textTip) {
		if (textTip == null) {
			jLabelNote.setIcon(null);
		} else if (textTip == "A0") {
			jLabelNote.setIcon(Constantes.ImageRessources.noteA0);
		} else if (textTip == "C8") {
			jLabelNote.setIcon(Constantes.ImageRessources.noteC8);
		} else if (textTip.indexOf("#") != -1) {
			jLabelNote.setIcon(Constantes.ImageRessources.noteDiese);
		} else if (textTip.charAt(0) == 'A') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteAx);
		} else if (textTip.charAt(0) == 'B') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteBx);
		} else if (textTip.charAt(0) == 'C') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteCx);
		} else if (textTip.charAt(0) == 'D') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteDx);
		} else if (textTip.charAt(0) == 'E') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteEx);
		} else if (textTip.charAt(0) == 'F') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteFx);
		} else if (textTip.charAt(0) == 'G') {
			jLabelNote.setIcon(Constantes.ImageRessources.noteGx);
		}
	}

	/**
	 * 
	 * Update text box for played notes (currently on)<br>
	 * According to the pressed music keys on master keyboard
	 * 
	 */
	private void updateTextBoxes() {
		String recordedNote = "";
		String noteName = "";
		int nbOfselectedNotes = playedNotes.size();
		if (nbOfselectedNotes > 0) {
			// Copy hm values to sortable array list
			ArrayList<MusicNote> midiRecNoteList = new ArrayList<MusicNote>();
			for (MusicNote note : playedNotes.values()) {
				midiRecNoteList.add(note);
			}

			// Sort array list
			Collections.sort(midiRecNoteList);

			// Generate music note string with enharmonic notation (diese/bemol)
			for (int i = 0; i < midiRecNoteList.size(); i++) {

				noteName = midiRecNoteList.get(i).getNoteName();

				if (noteName.indexOf("#") != -1) {

					// The last character is taken as the octave digit. For example, "C#4" gives
					// '4' and becomes "C#4/D4b".
					char intRankKey = noteName.charAt(noteName.length() - 1);
					noteName = noteName + "/";

					// Only A, C, D, F and G sharps get a flat name. Any other sharp keeps only the
					// trailing slash.
					if (noteName.charAt(0) == 'A') {
						noteName = noteName + "B" + intRankKey + "b";
					} else if (noteName.charAt(0) == 'C') {
						noteName = noteName + "D" + intRankKey + "b";
					} else if (noteName.charAt(0) == 'D') {
						noteName = noteName + "E" + intRankKey + "b";
					} else if (noteName.charAt(0) == 'F') {
						noteName = noteName + "G" + intRankKey + "b";
					} else if (noteName.charAt(0) == 'G') {
						noteName = noteName + "A" + intRankKey + "b";
					}
				}
				recordedNote = recordedNote + "[" + noteName + "] ";
			}
		}

		// Set text box values
		LhrcTextField textField = this.panel.getPlayedNotesTextField();
		this.updateWarningColorTextField(textField);
		textField.setText(recordedNote);

		updateNumberOfPlayedNotes();
	}

	/**
	 * 
	 * Update number of played notes (currently on)
	 * 
	 */
	private void updateNumberOfPlayedNotes() {
		// Set text box value
		LhrcTextField tf = this.panel.getNumberOfPlayedNotesTextField();
		this.updateWarningColorTextField(tf);
		// Shown as the held count over 5, for example "3/5".
		tf.setText(playedNotes.size() + "/" + 5);
	}

	/**
	 * 
	 * Update foreground color of passed text field depending on the number of played notes
	 * 
	 * @param textField
	 *            Text field to update foreground color
	 */
	private void updateWarningColorTextField(LhrcTextField textField) {
		// Displayed in red when nb of played notes is > 5
		int nbPlayedNotes = playedNotes.size();
		// The text turns red only from 6 held notes; exactly 5 stays black.
		if (nbPlayedNotes > 5) {
			textField.setForeground(Color.red);
		} else {
			textField.setForeground(Color.black);
		}
	}

	/**
	 * 
	 * Set dialog members reference
	 * 
	 * @param notesRecorderControler
	 *            NotesRecorderControler
	 * 
	 */
	public void setNotesRecorderControler(
			NotesRecorderControler notesRecorderControler) {
		this.notesRecorderControler = notesRecorderControler;
	}
}
