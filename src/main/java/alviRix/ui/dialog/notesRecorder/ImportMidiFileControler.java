package alviRix.ui.dialog.notesRecorder;

import java.awt.Component;

import alviRix.file.FileMidiManager;
import alviRix.ui.BaseControler;

/**
 * 
 * Controler dialog to import midi file
 */
public class ImportMidiFileControler extends BaseControler {

	private ImportMidiFileDialog dialog;
	private FileMidiManager fileMidigManager;

	@SuppressWarnings("unused")
	private NotesRecorderControler notesRecorderControler;

	/**
	 * 
	 * Default constructor
	 * 
	 * @param owner
	 *            Parent component
	 * 
	 */
	public ImportMidiFileControler(Component owner) {
		super(owner);
		dialog = (ImportMidiFileDialog) getDialog();
		// The shared FileMidiManager instance is used rather than a new one.
		fileMidigManager = FileMidiManager.instance;
	}

	/**
	 * 
	 * Open midi file
	 * 
	 */
	public void openFile() {
		// The manager is given this controler before reading. The name shown is whatever file the
		// manager reports as selected after readMidiFile() returns.
		fileMidigManager.setUiControler(this);
		fileMidigManager.readMidiFile();
		dialog.getFilenameTextField().setText(fileMidigManager.getSelectedFile().getName());
	}

	/**
	 * 
	 * Set dialog members reference
	 * 
	 * @param notesRecorderControler
	 *            NotesRecorder controler
	 * 
	 */
	public void setNotesRecorderControler(
			NotesRecorderControler notesRecorderControler) {
		this.notesRecorderControler = notesRecorderControler;
	}
}
