/*
 * Handles the MIDI import dialog's Open file action: it registers itself with the shared
 * FileMidiManager, has it read a MIDI file, then shows that file's name in the dialog.
 */
package alviRix.ui.dialog.notesRecorder;

import java.awt.Component;

import alviRix.file.FileMidiManager;
import alviRix.ui.BaseController;

public class ImportMidiFileController extends BaseController {

	/**
	 * Runs after super(c), so getDialog already returns the component passed to the constructor.
	 */
	private ImportMidiFileDialog dialog = (ImportMidiFileDialog)getDialog();
	
	private FileMidiManager fileMidigManager = FileMidiManager.instance;
	private NotesRecorderController notesRecorderControler;
	
	public ImportMidiFileController(Component c) {
		super(c);
	}

	public void openFile()
	{
		fileMidigManager.setUiControler(this);
		fileMidigManager.readMidiFile();
		dialog.getFilenameTextField().setText(fileMidigManager.getSelectedFile().getName());
		
	}

	public void setNotesRecorderControler(NotesRecorderController ncr) {
		this.notesRecorderControler = ncr;
	}

}
