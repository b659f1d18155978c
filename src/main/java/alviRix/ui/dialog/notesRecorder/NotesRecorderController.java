package alviRix.ui.dialog.notesRecorder;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import javax.swing.ButtonModel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiControllerListener;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.RecordedMusicNotesModel;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.ui.BaseController;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.patch.PatchesController;
import alviRix.ui.patch.PatchesPanel;

/**
 * Controler that handles user interactions with widgets on the
 * NotesRecorderDialog
 * 
 */
public class NotesRecorderController extends BaseController {

	private NotesRecorderDialog dialog;
	private MidiPlugIn midiPlugIn;
	private IMidiControllerListener previousIMidiControllerListener;
	private MasterKeyboardViewerController masterKeyboardViewerControler;
	private boolean isRecording;
	private boolean isPlaying;
	private ArrayList<MusicNote> playedNotes;
	private ArrayList<MusicNote> playedLaserBeamMusicNotes;
	private PatchesController patchesControler;
	private MasterKeyboard masterKeyboard;

	public NotesRecorderController(Component c) {
		super(c);
		// The component's dialog must be a NotesRecorderDialog, or this cast throws.
		dialog = (NotesRecorderDialog) getDialog();
		masterKeyboardViewerControler = dialog.getMasterKeyboardViewerPanel()
				.getControler();
		this.midiPlugIn = MidiPlugIn.instance;
		isRecording = false;
		isPlaying = false;
		playedNotes = new ArrayList<>();
		masterKeyboard = new MasterKeyboard();
	}

	/**
	 * Controler initialization
	 */
	public void init() {
		if (midiPlugIn.getMidiTransmitter() == null) {
			showWarning(true);
		} else {
			this.showWarning(false);
		}
		// Kept so closeWindow can put it back. If init was never called, closeWindow restores
		// null.
		previousIMidiControllerListener = midiPlugIn
				.getIMidiControllerListener();
		midiPlugIn.setIMidiControllerListener(masterKeyboardViewerControler);
		this.updateNumberOfLaserBeamsTextField();
	}

	/**
	 * Starts or stops recording of played notes
	 * 
	 * @param buttonModel
	 *            the model of the recording button
	 */
	public void recordingNotes(ButtonModel buttonModel) {
		// Stopping is refused while keys are held. The button is forced back to selected between
		// removeEvents and attachEvents, and isRecording stays true until playedNotes is empty.
		if (playedNotes.size() != 0 && isRecording) {
			dialog.removeEvents();
			buttonModel.setSelected(true);
			dialog.attachEvents();
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard before stopping to record !");
		} else {
			this.isRecording = buttonModel.isSelected();
		}
	}

	/**
	 * Actions to execute before closing NotesRecorderDialog
	 */
	public void dispose() {
		if (isRecording) {
			MessageDialog
					.showWarning("Stop recording before closing window !");
		} else {
			this.closeWindow();
		}
	}

	/**
	 * Operations to generate laser beams from recorded music notes
	 */
	public void applyRecordedNotes() {
		if (isRecording) {
			if (playedNotes.size() != 0) {
				MessageDialog
						.showWarning("Please remore fingers from your music master keyboard before applying recorded notes !");
			} else {
				MessageDialog
						.showWarning("Switch off recording before applying recorded notes !");
			}
		} else {
			if (this.getRecordedNotesListModel().getSize() == 0) {
				MessageDialog
						.showWarning("Nothing to apply to patch !");
			} else {
				// Keep this limit in step with the 20 in updateNumberOfLaserBeamsTextField, which
				// colours the count red above it.
				final int max = 20;
				if (this.getRecordedNotesListModel().getSize() > max) {
					MessageDialog
							.showWarning("There are too many laser beams (no more than "
									+ max
									+ ").\nCan't apply recorded notes !");
				} else {
					RecordedMusicNotesModel model = this
							.getRecordedNotesListModel();
					ArrayList<LaserBeam> laserBeams = new ArrayList<>();
					LaserBeam laserBeam;
					// One LaserBeam per recorded entry, in list order.
					for (int i = 0; i < model.getSize(); i++) {
						laserBeam = new LaserBeam();
						laserBeam.setButtonsOrMusicNotes(model.getElementAt(i));
						laserBeams.add(laserBeam);
					}
					// setPatchesControler must have been called before this point.
					Patch patch = patchesControler.getSelectedPatch();
					patch.setLaserBeams(laserBeams);
					patch.setEnabled(true);
					PatchesPanel panel = (PatchesPanel) patchesControler
							.getPanel();
					((PatchListModel) panel.getPatchList().getModel())
							.setChanged();
					// closed first : the new patch view registers its own MIDI listener
					this.closeWindow();
					patchesControler.updateView();
				}
			}
		}
	}

	/**
	 * Import of notes from a midi file (not implemented yet)
	 */
	public void importMidiFile() {
		if (isRecording) {
			MessageDialog
					.showWarning("Stop recording before importing midi file !");
		} else {
			MessageDialog.showInformation("Under construction !");
		}
	}

	/**
	 * Add a note in the list of played music notes (fired by master keyboard
	 * note event)
	 * 
	 * @param noteName
	 *            name of the note to add
	 * @param velocity
	 *            value of the note velocity
	 */
	public void addNoteOn(String noteName, int velocity) {
		// The size check lets at most five notes be held at once. With five held, a sixth note-on
		// is ignored.
		if (isRecording && playedNotes.size() <= 4) {
			// Only the low 8 bits are kept, so 0 to 127 pass unchanged and 200 would become -56.
			MusicNote playedMusicNote = new MusicNote(noteName,
					(byte) (velocity & 0xFF),
					(byte) Constantes.VELOCITY_SCALING_TYPE.UNKOWN);
			playedNotes.add(playedMusicNote);
			// Sorting gives the same held set one order however its keys were pressed, so the
			// contains check in addPlayedNotes can match it.
			Collections.sort(playedNotes);
			this.addPlayedNotes();
		}
	}

	/**
	 * Records the currently held set as a new entry unless it is empty or already present. The
	 * clone is a new list, so later changes to playedNotes do not alter the stored entry.
	 */
	private void addPlayedNotes() {
		RecordedMusicNotesModel model = this.getRecordedNotesListModel();
		if (!model.contains(playedNotes) && playedNotes.size() > 0) {
			model.addNotesOn((ArrayList<MusicNote>) playedNotes.clone());
			this.updateNumberOfLaserBeamsTextField();
		}
	}

	/**
	 * Remove a note from the list of played music notes (fired by master
	 * keyboard note event)
	 * 
	 * @param noteName
	 *            name of the note to remove
	 * @param velocity
	 *            value of the note velocity
	 */
	public void removeNoteOff(String noteName, int velocity) {
		if (isRecording) {
			// After a release, the remaining held subset is recorded too. For example, holding C4,
			// E4 and G4 and releasing G4 adds [C4, E4] unless it is already there.
			MusicNote releasedMusicNote = new MusicNote(noteName);
			releasedMusicNote.setVelocityOff((byte) (velocity & 0xFF));
			RecordedMusicNotesModel model = this.getRecordedNotesListModel();
			model.addNoteOff(releasedMusicNote);
			// Only the first entry with this name is removed.
			for (int i = 0; i < playedNotes.size(); i++) {
				if (Objects.equals(playedNotes.get(i).getNoteName(), noteName)) {
					playedNotes.remove(i);
					break;
				}
			}
			this.addPlayedNotes();
		}
	}

	/**
	 * Clear all recorded notes
	 */
	public void clearAll() {
		playedNotes.clear();
		this.getRecordedNotesListModel().clear();
		updateNumberOfLaserBeamsTextField();
	}

	/**
	 * Gets the data model of the recorded notes list (RecordedMusicNotesModel)
	 * 
	 * @return the data model
	 */
	private RecordedMusicNotesModel getRecordedNotesListModel() {
		return (RecordedMusicNotesModel) dialog.getRecordedNotesList()
				.getModel();
	}

	/**
	 * Shows or hides the warning label and image
	 * 
	 * @param b
	 *            whether to display the warning or hide it
	 */
	private void showWarning(boolean b) {
		dialog.getMidiWarningInfoLabel().setVisible(b);
		dialog.getMidiWarningImgLabel().setVisible(b);
	}

	/**
	 * Updates the number of ray laser textfield according with the number of
	 * recorded laser beams
	 */
	private void updateNumberOfLaserBeamsTextField() {
		int n = this.getRecordedNotesListModel().getSize();
		LhrcTextField textField = dialog.getNumberOfLaserBeamsTextField();
		// Red for 0 or above 20, the two counts applyRecordedNotes rejects.
		if (n != 0 && n <= 20) {
			textField.setForeground(Color.BLACK);
		} else {
			textField.setForeground(Color.RED);
		}
		textField.setText("" + n);
	}

	/**
	 * Disposes and closes the NotesRecorderDialog
	 */
	private void closeWindow() {
		// The listener is restored before the dialog goes away, so MIDI events stop reaching this
		// dialog's keyboard view.
		midiPlugIn.setIMidiControllerListener(previousIMidiControllerListener);
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * Plays recorded laser beam at specified index in the list of recorded
	 * laser beams
	 * 
	 * @param index
	 *            index of the laser beam to play
	 */
	public void playSound(int index) {
		if (playedNotes.size() != 0) {
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard !");
		} else {
			// A second call does nothing until stopPlayedSound resets isPlaying. The index must be
			// valid in the model.
			if (!isPlaying) {
				isPlaying = true;
				RecordedMusicNotesModel model = this
						.getRecordedNotesListModel();
				// Cloned because stopPlayedSound clears this list, and clearing the model's own
				// entry would erase the recording.
				playedLaserBeamMusicNotes = (ArrayList<MusicNote>) model
						.getElementAt(index).clone();
				for (MusicNote musicNote : playedLaserBeamMusicNotes) {
					masterKeyboard.playSound(musicNote);
				}
			}
		}
	}

	/**
	 * Stops playing the last recorded laser beam
	 */
	public void stopPlayedSound() {
		isPlaying = false;
		// Null until the first playSound. Only the notes that were started get stopped.
		if (playedLaserBeamMusicNotes != null) {
			for (MusicNote musicNote : playedLaserBeamMusicNotes) {
				masterKeyboard.stopSound(musicNote);
			}
			playedLaserBeamMusicNotes.clear();
		}
	}

	/**
	 * Removes recorded laser beam at the specified index in the list of
	 * recorded laser beams
	 * 
	 * @param index
	 *            index of the laser beam to remove
	 */
	public void removeNotes(int index) {
		if (playedNotes.size() != 0) {
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard !");
		} else {
			RecordedMusicNotesModel model = this.getRecordedNotesListModel();
			model.removeElementAt(index);
			this.updateNumberOfLaserBeamsTextField();
		}
	}

	/**
	 * Sets PatchesControler into this NotesRecorderController (used to give
	 * access to the currently selected Patch)
	 * 
	 * @param controler
	 *            PatchesControler to set
	 */
	public void setPatchesControler(PatchesController controler) {
		this.patchesControler = controler;
	}
}
