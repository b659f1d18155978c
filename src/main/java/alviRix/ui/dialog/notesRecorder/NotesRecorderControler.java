package alviRix.ui.dialog.notesRecorder;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ButtonModel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.RecordedMusicNotesModel;
import alviRix.ui.BaseControler;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.patch.PatchesControler;
import alviRix.ui.patch.PatchesPanel;

/**
 * 
 * Recorded note dialog controler
 */
public class NotesRecorderControler extends BaseControler {

	private NotesRecorderDialog dialog;
	private MidiPlugIn midiPlugIn;
	/**
	 * This is the controler that received MIDI events before the dialog opened; closeWindow()
	 * hands events back to it.
	 */
	private IMidiInstrumentControler previousIMidiInstrumentControler;
	private MasterKeyboardViewerControler masterKeyboardViewerControler;
	private boolean isRecording;
	private boolean isPlaying;
	/**
	 * Notes held down while recording, kept sorted, with at most 5 because addNoteOn() drops
	 * further ones.
	 */
	private ArrayList<MusicNote> playedNotes;
	private ArrayList<MusicNote> playedLaserBeamMusicNotes;

	private PatchesControler patchesControler;

	/**
	 * 
	 * Default constructor
	 * 
	 * @param owner
	 *            Parent component
	 * 
	 */
	public NotesRecorderControler(Component owner) {
		super(owner);

		this.dialog = (NotesRecorderDialog) getDialog();
		this.midiPlugIn = MidiPlugIn.instance;
		this.masterKeyboardViewerControler = dialog
				.getMasterKeyboardViewerPanel().getControler();
		this.isRecording = false;
		this.isPlaying = false;
		this.playedNotes = new ArrayList<MusicNote>();
	}

	/**
	 * 
	 * Initialize this controler.
	 * 
	 */
	public void init() {
		if (midiPlugIn.getMidiTransmitter() == null) {
			// Show warning if no master keyboard has been selected
			this.showWarning(true);
		} else {
			this.showWarning(false);
		}

		this.previousIMidiInstrumentControler = midiPlugIn
				.getIMidiInstrumentControler();
		// From here on, keyboard events go to the viewer, which forwards them to addNoteOn() and
		// removeNoteOff().
		midiPlugIn.setIMidiInstrumentControler(masterKeyboardViewerControler);

		updateNumberOfLaserBeamsTextField();
	}

	/**
	 * 
	 * Check note recording
	 * 
	 * @param recordingButtonModel
	 *            Model related to recording toggle button
	 * 
	 */
	public void recordingNotes(ButtonModel recordingButtonModel) {

		// Recording can start at any time but stops only when no key is held. Otherwise the button
		// is forced back to selected, with its listeners detached so the reset is not taken as a
		// new toggle.
		if (playedNotes.size() == 0 || !isRecording) {
			isRecording = recordingButtonModel.isSelected();
		} else if (isRecording) {
			dialog.removeEvents();
			recordingButtonModel.setSelected(true);
			dialog.attachEvents();
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard "
							+ "before stopping to record !");
		}
	}

	/**
	 * 
	 * Release external ressources before closing this dialog
	 * 
	 */
	public void dispose() {
		// Closing is refused while recording, so the previous MIDI controler is restored only
		// after recording is off.
		if (isRecording) {
			MessageDialog.showWarning("Stop recording before closing window !");
			return;
		}
		this.closeWindow();
	}

	/**
	 * 
	 * Apply music notes recorded to laser beams
	 * 
	 */
	public void applyRecordedNotes() {

		// Both warnings end the call; held keys are reported before recording still being on.
		if (isRecording) {
			if (playedNotes.size() != 0) {
				MessageDialog
						.showWarning("Please remore fingers from your music master keyboard "
								+ "before applying recorded notes !");
				return;
			}
			MessageDialog.showWarning(
					"Switch off recording before applying recorded notes !");
			return;
		}

		if (getRecordedNotesListModel().getSize() == 0) {
			MessageDialog.showWarning("Nothing to apply to patch !");
			return;
		}

		// This is the same limit of 20 used for the black or red count in
		// updateNumberOfLaserBeamsTextField(); the two must change together.
		int max = 20;
		if (getRecordedNotesListModel().getSize() > max) {
			MessageDialog.showWarning(
					"There are too many laser beams (no more than "
					+ max + ").\nCan't apply recorded notes !");
			return;
		}

		// Wrap recorded music notes into LaserBeam objects, then save them in
		// the selected Patch object
		RecordedMusicNotesModel recordedNotesModel = this
				.getRecordedNotesListModel();
		ArrayList<LaserBeam> laserBeams = new ArrayList<LaserBeam>();
		// Each recorded chord becomes one laser beam, in list order. This replaces all beams of
		// the selected patch and enables it.
		for (int i = 0; i < recordedNotesModel.getSize(); i++) {
			LaserBeam laserBeam = new LaserBeam();
			laserBeam.setButtonsOrMusicNotes(recordedNotesModel.getElementAt(i));
			laserBeams.add(laserBeam);
		}

		// Update view
		Patch patch = patchesControler.getSelectedPatch();
		patch.setLaserBeams(laserBeams);
		patch.setEnabled(true);
		PatchesPanel patchesPanel = (PatchesPanel) patchesControler.getPanel();
		PatchListModel patchListModel = (PatchListModel) patchesPanel.getPatchList().getModel();
		patchListModel.setChanged();
		patchesControler.updateView();

		this.closeWindow();
	}

	/**
	 * 
	 * Import midi file
	 * 
	 */
	public void importMidiFile() {

		if (isRecording) {
			MessageDialog
					.showWarning("Stop recording before importing midi file !");
			return;
		}

		MessageDialog.showInformation("Under construction !");
	}

	/**
	 * 
	 * Add note on event from master midi keyboard
	 * 
	 * @param noteName
	 *            Note name
	 * @param velocity
	 *            Velocity value (0 - 127)
	 * 
	 */
	public void addNoteOn(String noteName, int velocity) {
		if (isRecording) {
			// With 5 notes already held, further note-ons are dropped, so a recorded chord never
			// has more than 5 notes.
			if (playedNotes.size() > 4) {
				// Do nothing
			} else {
				MusicNote playedMusicNote = new MusicNote(noteName,
						(byte) (velocity & 0xFF),
						(byte) Constantes.VELOCITY_SCALING_TYPE.UNKOWN);
				playedNotes.add(playedMusicNote);
				Collections.sort(playedNotes);

				addPlayedNotes();
			}
		}
	}

	/**
	 * 
	 * Add current played notes to recorded notes model
	 * 
	 */
	private void addPlayedNotes() {
		RecordedMusicNotesModel recordedNotesModel = this.getRecordedNotesListModel();
		// A chord equal to one already recorded is not added again. The clone stores a copy of the
		// list, so later changes to playedNotes do not alter recorded entries.
		if (!recordedNotesModel.contains(playedNotes)) {
			if (playedNotes.size() > 0) {
				recordedNotesModel.addNotesOn((ArrayList<MusicNote>) playedNotes.clone());
				updateNumberOfLaserBeamsTextField();
			}
		}

	}

	/**
	 * 
	 * Remove note off event from master midi keyboard
	 * 
	 * @param noteName
	 *            Name of music keyboard released
	 * @param velocity
	 *            Velocity
	 * 
	 */
	public void removeNoteOff(String noteName, int velocity) {
		if (isRecording) {
			MusicNote releasedMusicNote = new MusicNote(noteName);
			releasedMusicNote.setVelocityOff((byte) (velocity & 0xFF));

			RecordedMusicNotesModel recordedNotesModel = this
					.getRecordedNotesListModel();

			// The note-off goes to the model before the held list changes.
			recordedNotesModel.addNoteOff(releasedMusicNote);

			// played notes list update
			for (int i = 0; i < playedNotes.size(); i++) {
				if (playedNotes.get(i).getNoteName() == noteName) {
					playedNotes.remove(i);
					break;
				}
			}

			addPlayedNotes();

		} else {
			// Drop this event
		}
	}

	/**
	 * 
	 * Clear all previous data related to midi data<br>
	 * e.g. music notes recorded, played notes....
	 * 
	 */
	public void clearAll() {
		this.playedNotes.clear();
		this.getRecordedNotesListModel().clear();
		this.updateNumberOfLaserBeamsTextField();
	}

	/**
	 * 
	 * Return recorded music notes model
	 * 
	 * @return Recorded music notes model
	 * 
	 */
	private RecordedMusicNotesModel getRecordedNotesListModel() {
		return (RecordedMusicNotesModel) dialog.getRecordedNotesList().getModel();
	}

	/**
	 * 
	 * Show warning message relative to select master music keyboard<br>
	 * Warn the user that no master music keyboard has been detected (at all)<br>
	 * or no master music keybaord has been selected on the main frame
	 * 
	 * @param visible
	 *            true => show - false => hide
	 * 
	 */
	private void showWarning(boolean visible) {
		dialog.getMidiWarningInfoLabel().setVisible(visible);
		dialog.getMidiWarningImgLabel().setVisible(visible);
	}

	/**
	 * 
	 * Update ctrl text field indicating the number of laser beams for this recorded notes
	 * 
	 */
	private void updateNumberOfLaserBeamsTextField() {
		int n = this.getRecordedNotesListModel().getSize();
		LhrcTextField textField = dialog.getNumberOfLaserBeamsTextField();
		// The count is black only from 1 to 20 beams, the range applyRecordedNotes() accepts.
		if (n != 0 && n <= 20) {
			textField.setForeground(Color.BLACK);
		} else {
			textField.setForeground(Color.RED);
		}
		textField.setText("" + n);
	}

	/**
	 * 
	 * Close this dialog window
	 * 
	 */
	private void closeWindow() {
		// This restores the controler saved in init(), so init() must have run before the window
		// closes.
		midiPlugIn.setIMidiInstrumentControler(previousIMidiInstrumentControler);
		dialog.setVisible(false);
		dialog.dispose();
	}

	/**
	 * 
	 * Play the recorded music notes at the given index
	 * 
	 * @param index
	 *            Index of parent laser beam music note
	 * 
	 */
	public void playSound(int index) {
		if (playedNotes.size() != 0) {
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard !");
			return;
		}

		// A second call while a chord is sounding is ignored until stopPlayedSound(). The chord is
		// cloned so clearing it later leaves the recorded list intact.
		if (isPlaying == false) {
			isPlaying = true;
			RecordedMusicNotesModel recordedNotesModel = this
					.getRecordedNotesListModel();
			playedLaserBeamMusicNotes = (ArrayList<MusicNote>) recordedNotesModel
					.getElementAt(index).clone();
			for (MusicNote musicNote : playedLaserBeamMusicNotes) {
				// 1: on
				this.midiPlugIn.sendMusicNote(1, musicNote.getNoteName(), musicNote
						.getVelocityOn());
			}
		}
	}

	/**
	 * 
	 * Stop sounds started by playSound() method
	 * 
	 */
	public void stopPlayedSound() {
		isPlaying = false;
		if (playedLaserBeamMusicNotes != null) {
			for (MusicNote musicNote : playedLaserBeamMusicNotes) {
				// 0: off
				this.midiPlugIn.sendMusicNote(0, musicNote.getNoteName(), musicNote
						.getVelocityOff());
			}
			// Clearing the list means a repeated stop sends no further note-offs.
			playedLaserBeamMusicNotes.clear();
		}
	}

	/**
	 * 
	 * Remove recorded notes at index
	 * 
	 * @param index
	 *            Index
	 * 
	 */
	public void removeNotes(int index) {
		if (playedNotes.size() != 0) {
			MessageDialog
					.showWarning("Please remore fingers from your music master keyboard !");
			return;
		}
		// index must be a valid position in the recorded notes list.
		this.getRecordedNotesListModel().removeElementAt(index);
		this.updateNumberOfLaserBeamsTextField();
	}

	/**
	 * 
	 * Set reference on patches controler
	 * 
	 * @param patchesControler
	 *            Patches controler
	 * 
	 */
	public void setPatchesControler(PatchesControler patchesControler) {
		this.patchesControler = patchesControler;
	}
}
