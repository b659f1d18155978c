/*
 * Drives an on-screen MIDI keyboard whose note labels are toggled into a selection of at most five
 * notes, assigned to the selected laser beam. Clicks arrive through pressKeyNote and
 * releaseKeyNote; these update the selection, highlight icons, text boxes and patch model, and
 * send NOTE_ON or NOTE_OFF to the MIDI output. External MIDI events arrive through
 * updateMidiInstrumentView and follow the same manageKeyNote path, but they are ignored while a
 * clicked key is held. updateView rebuilds the selection from the notes stored on the activated
 * and selected laser beams of the selected patch. The selectedNotes map, keyed by note name, is
 * the shared state behind icons, text and model writes.
 */
package alviRix.ui.patch.type.note;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.sound.midi.ShortMessage;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.patch.PatchDetailControler;
import alviRix.ui.patch.laser.LaserBeamColorOnOffControler;
import alviRix.ui.patch.laser.LaserBeamsConfigControler;

public class MidiKeyboardControler extends BaseControler implements IMidiInstrumentControler {

	private NoteTypeControler noteTypeControler;
	private MidiKeyboardPanel panel;
	/**
	 * Maps note name, as shown in the label tooltip, to its MusicNote. Clicks keep it at no more
	 * than five entries, but updateView can load more.
	 */
	private HashMap<String, MusicNote> selectedNotes;

	private ImageIcon noteA0Icon = new ImageIcon(getClass().getResource("/alviRix/resources/noteA0.png"));
	private ImageIcon noteCxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteCx.png"));
	private ImageIcon noteDxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteDx.png"));
	private ImageIcon noteExIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteEx.png"));
	private ImageIcon noteFxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteFx.png"));
	private ImageIcon noteGxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteGx.png"));
	private ImageIcon noteAxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteAx.png"));
	private ImageIcon noteBxIcon = new ImageIcon(getClass().getResource("/alviRix/resources/noteBx.png"));
	private ImageIcon noteC8Icon = new ImageIcon(getClass().getResource("/alviRix/resources/noteC8.png"));

	private ImageIcon noteDiese = new ImageIcon(getClass().getResource("/alviRix/resources/noteDiese.png"));

	private static final int RELEASED = 0;
	private static final int PRESSED = 1;

	/**
	 * False between a click press and its release, so incoming MIDI notes do not change the
	 * keyboard during that time.
	 */
	private boolean canUpdateMidiInstrument;

	public MidiKeyboardControler(Component parent) {
		super(parent);

		panel = (MidiKeyboardPanel) getPanel();

		selectedNotes = new HashMap<String, MusicNote>();

		// Fills the text boxes at construction, showing "0/5" and an empty note list.
		updateTextBoxes();

		canUpdateMidiInstrument = true;
	}

	public void setNoteTypeControler(NoteTypeControler noteTypeControler) {
		this.noteTypeControler = noteTypeControler;
	}

	private LaserBeamsConfigControler getLaserBeamsConfigControler() {
		return noteTypeControler.getLaserBeamsConfigControler();
	}

	public void resetPanel() {
		selectedNotes.clear();

		// Remove all notes icons
		ArrayList<JLabel> notes = panel.getNotes();
		for (int i = 0; i < notes.size(); i++) {
			notes.get(i).setIcon(null);
		}

		// Update all textBoxes
		updateTextBoxes();
	}

	public void pressKeyNote(JLabel noteLabel) {
		canUpdateMidiInstrument = false;

		// The velocity-scaling constant is passed as the velocity, which manageKeyNote stores as a
		// byte on the note.
		manageKeyNote(noteLabel, MidiKeyboardControler.PRESSED, Constantes.VELOCITY_SCALING_TYPE.STATIC_ON);
		sendMidiNote(noteLabel.getToolTipText(), MidiKeyboardControler.PRESSED, Constantes.VELOCITY_SCALING_TYPE.STATIC_ON);
	}

	public void releaseKeyNote(JLabel noteLabel) {
		manageKeyNote(noteLabel, MidiKeyboardControler.RELEASED, Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);
		sendMidiNote(noteLabel.getToolTipText(), MidiKeyboardControler.RELEASED, Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);

		canUpdateMidiInstrument = true;
	}

	/**
	 * noteObject is either a note name, looked up among the panel's indexed note labels, or the
	 * JLabel itself. The tooltip text is taken as the note name. Selection changes only when
	 * exactly one laser beam is selected. The held-key icon is shown on every press, whatever the
	 * selection.
	 */
	private void manageKeyNote(Object noteObject, int keyNoteState, int velocity) {

		JLabel noteLabel = null;

		// Identify note label
		if (noteObject instanceof String) {
			HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
			noteLabel = noteLabels.get(noteObject);
		} else if (noteObject instanceof JLabel) {
			noteLabel = (JLabel) noteObject;
		}
		String noteName = noteLabel.getToolTipText();

		// If note is pressed
		if (keyNoteState == MidiKeyboardControler.PRESSED) {
			if (getLaserBeamsConfigControler().getNumberOfSelectedLaserBeams() == 1) {
				MusicNote note = new MusicNote(noteLabel.getToolTipText());
				note.setVelocityOn((byte) velocity);

				// Update local selected notes list
				updateSelectedNotes(note);

				// Update note label icon according to its states
				highlightNoteLabel(noteLabel);

				// Update all other textBoxes
				updateTextBoxes();

				// Update model
				updateModel();
				getLaserBeamsConfigControler().updateNumberOfNotes();
			}

			// Shows the icon while the key is down even if the press just deselected the note. The
			// release branch clears it again in that case.
			setNoteLabelIcon(noteLabel, noteName);
		}
		// If note is released
		else if (keyNoteState == MidiKeyboardControler.RELEASED) {
			// Update note in local note list
			if (getLaserBeamsConfigControler().getNumberOfSelectedLaserBeams() == 1 && selectedNotes.containsKey(noteName)) {
				MusicNote note = selectedNotes.get(noteName);
				note.setVelocityOff((byte) velocity);
			}

			if (!selectedNotes.containsKey(noteName)) {
				setNoteLabelIcon(noteLabel, null);
			}
		}
	}

	/**
	 * A single MusicNote toggles: it is added if absent and fewer than five are selected,
	 * otherwise it is removed. With five notes held, pressing a new one falls into the remove
	 * branch for a name that is absent, so nothing changes. A list is merged without the cap, and
	 * a note name already present is replaced by the listed note.
	 */
	private void updateSelectedNotes(Object object) {
		// update with one note
		if (object instanceof MusicNote) {
			MusicNote musicNote = (MusicNote) object;

			String noteName = musicNote.getNoteName();

			if (!selectedNotes.containsKey(noteName) && selectedNotes.size() < 5) {
				selectedNotes.put(noteName, musicNote);
			}
			else {
				selectedNotes.remove(noteName);
			}
		}
		// Update with a list of note
		else if (object instanceof ArrayList<?>) {
			ArrayList<MusicNote> musicNotes = (ArrayList<MusicNote>) object;
			for (MusicNote musicNote : musicNotes) {
				selectedNotes.put(musicNote.getNoteName(), musicNote);
			}
		}
	}

	private void highlightNoteLabel(JLabel noteLabel) {
		String textTipNoteName = noteLabel.getToolTipText();
		if (!selectedNotes.containsKey(textTipNoteName)) {
			setNoteLabelIcon(noteLabel, null);
		}
		else {
			setNoteLabelIcon(noteLabel, textTipNoteName);
		}
	}

	/**
	 * "A0" and "C8" are checked before the generic first-letter cases so they get their own icons,
	 * and any name containing '#' gets the sharp icon. A name matching no branch keeps its current
	 * icon.
	 */
	private void setNoteLabelIcon(JLabel noteLabel, String textTip) {
		if (textTip == null) {
			noteLabel.setIcon(null);
		}
		else if ("A0".equals(textTip)) {
			noteLabel.setIcon(noteA0Icon);
		}
		else if ("C8".equals(textTip)) {
			noteLabel.setIcon(noteC8Icon);
		}
		else if (textTip.indexOf("#") != -1) {
			noteLabel.setIcon(noteDiese);
		}
		else if (textTip.charAt(0) == 'A') {
			noteLabel.setIcon(noteAxIcon);
		}
		else if (textTip.charAt(0) == 'B') {
			noteLabel.setIcon(noteBxIcon);
		}
		else if (textTip.charAt(0) == 'C') {
			noteLabel.setIcon(noteCxIcon);
		}
		else if (textTip.charAt(0) == 'D') {
			noteLabel.setIcon(noteDxIcon);
		}
		else if (textTip.charAt(0) == 'E') {
			noteLabel.setIcon(noteExIcon);
		}
		else if (textTip.charAt(0) == 'F') {
			noteLabel.setIcon(noteFxIcon);
		}
		else if (textTip.charAt(0) == 'G') {
			noteLabel.setIcon(noteGxIcon);
		}
	}

	/**
	 * Beam numbers are 1-based, so beam n is stored at list index n-1. Each activated and selected
	 * beam gets a fresh list, but the list holds the same MusicNote objects as selectedNotes.
	 */
	private void updateModel() {
		LaserBeamColorOnOffControler controler = null;

		PatchDetailControler patchDetailControler = noteTypeControler.getPatchDetailControler();
		Patch patch = patchDetailControler.getPatchesControler().getSelectedPatch();
		ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();
		HashMap<Integer, LaserBeamColorOnOffControler> LaserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();
		for (Integer laserBeamNumber : LaserBeamColorOnOffControlers.keySet()) {
			controler = LaserBeamColorOnOffControlers.get(laserBeamNumber);
			if (controler.isActivated() && controler.isSelected()) {
				ArrayList<MusicNote> notes = new ArrayList<MusicNote>(selectedNotes.values());
				laserBeams.get(laserBeamNumber - 1).setButtonsOrMusicNotes(notes);
			}
		}

		if (!patch.isEnabled()) {
			patch.setEnabled(true);
			// Update patch label colors in patch list (jlist)
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}

	/**
	 * Sharp names get a flat alias made from the next letter, the character at position 1 and "b".
	 * B and E sharps get no alias. The count box reads as selected/5, for example "3/5".
	 */
	private void updateTextBoxes() {
		String notes = "";
		String note = "";
		int nbOfselectedNotes = selectedNotes.size();

		// Update the selected note text box
		if (nbOfselectedNotes > 0) {
			// Sort notes
			ArrayList<MusicNote> sortedNoteList = new ArrayList<MusicNote>();
			for (MusicNote musicNote : selectedNotes.values()) {
				sortedNoteList.add(musicNote);
			}
			// Sorting relies on MusicNote's natural ordering, because HashMap iteration order is
			// arbitrary.
			Collections.sort(sortedNoteList);

			for (int i = 0; i < sortedNoteList.size(); i++) {
				note = sortedNoteList.get(i).getNoteName();

				// If note is diese
				if (note.indexOf("#") != -1) {
					char octave = note.charAt(1);
					note = note + "/";
					if (note.charAt(0) == 'A') {
						note = note + "B" + octave + "b";
					}
					else if (note.charAt(0) == 'C') {
						note = note + "D" + octave + "b";
					}
					else if (note.charAt(0) == 'D') {
						note = note + "E" + octave + "b";
					}
					else if (note.charAt(0) == 'F') {
						note = note + "G" + octave + "b";
					}
					else if (note.charAt(0) == 'G') {
						note = note + "A" + octave + "b";
					}
				}

				notes = notes + "[" + note + "] ";
			}
		}

		// Replace selected notes text
		panel.getNumberOfNotesTextField().setText(nbOfselectedNotes + "/" + 5);
		panel.getSelectedNotesTextField().setText(notes);
	}

	public void updateView() {
		PatchDetailControler patchDetailControler = noteTypeControler.getPatchDetailControler();
		ArrayList<LaserBeam> patchLaserBeams = patchDetailControler.getPatchesControler().getSelectedPatch().getLaserBeams();
		HashMap<Integer, LaserBeamColorOnOffControler> LaserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();

		// Reset panel without updating model
		resetPanel();
		LaserBeamColorOnOffControler controler;
		for (Integer laserBeamNumber : LaserBeamColorOnOffControlers.keySet()) {
			controler = LaserBeamColorOnOffControlers.get(laserBeamNumber);
			// Beam numbers beyond the patch's beam list are skipped, so a patch with fewer beams
			// does not cause an out-of-range index.
			if (controler.isActivated() && controler.isSelected() && laserBeamNumber <= patchLaserBeams.size()) {
				ArrayList<MusicNote> laserBeamNotes = new ArrayList<MusicNote>(patchLaserBeams.get(laserBeamNumber - 1).getButtonsOrMusicNotes());
				// Notes from several selected beams are merged into one selection, and this path
				// does not enforce the five-note cap.
				updateSelectedNotes((ArrayList<MusicNote>) laserBeamNotes);
				// Update all notes label
				HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
				for (MusicNote note : laserBeamNotes) {
					JLabel noteLabel = noteLabels.get(note.getNoteName());
					// Update label
					highlightNoteLabel(noteLabel);
				}
			}
		}

		// Update all textBoxes
		updateTextBoxes();
	}

	private void sendMidiNote(String noteName, int noteState, int velocity) {
		MidiPlugIn midiPlugIn = MidiPlugIn.instance;
		// Nothing is sent when no MIDI receiver is connected. The local selection and icons have
		// already been updated by then.
		if (midiPlugIn.getMidiReceiver() != null) {

			// Get the midi output channel
			int midiOutputChannel = midiPlugIn.getMidiConfiguration().getOutputMidiChannel();

			// Define the noteOnOffType
			int noteOnOffType = ShortMessage.NOTE_ON;

			if (noteState == MidiKeyboardControler.RELEASED) {
				noteOnOffType = ShortMessage.NOTE_OFF;
			}

			// Send the music note
			midiPlugIn.sendMusicNote(midiOutputChannel, noteOnOffType, noteName, velocity);
		}
	}

	@Override
	public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity) {
		if (canUpdateMidiInstrument) {
			// Any message type other than NOTE_ON is handled as a key release.
			if (noteOnOffType == ShortMessage.NOTE_ON) {
				manageKeyNote(keyName, MidiKeyboardControler.PRESSED, velocity);
			}
			else {
				manageKeyNote(keyName, MidiKeyboardControler.RELEASED, velocity);
			}
		}
	}
}
