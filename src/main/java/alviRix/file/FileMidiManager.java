/*
 * Opens a MIDI file chosen in a dialog and prints its type, its format properties and its number
 * of tracks to standard output. It returns nothing and keeps only the chosen file in selectedFile.
 * Errors from reading the format or the sequence are shown in an error dialog, and the
 * controller's cursor is reset in finally.
 */
package alviRix.file;

import java.awt.Cursor;
import java.io.File;
import java.util.Set;

import javax.sound.midi.MidiFileFormat;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import alviRix.ui.MainFrame;
import alviRix.ui.dialog.MessageDialog;

public class FileMidiManager extends FileManager {


	public static final FileMidiManager instance = new FileMidiManager();

	private FileMidiManager() {
		initFileDialog();
	}

	private void initFileDialog() {
		fileChooser = new JFileChooser() {
			@Override
			public void approveSelection() {
				File f = getSelectedFile();
				if (f.getName().length() == 0 || ".mid".equals(f.getName())) {
					MessageDialog.showError("Please select a file or type a file name !");
				} 
				else {
					super.approveSelection();
				}
			}
		};	

		if (selectedFile != null)
			fileChooser.setCurrentDirectory(selectedFile);
		
		fileChooser.setFileFilter(new FileNameExtensionFilter("Midi file (*.mid)", "mid"));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
	}

	/**
	 * Cancelling the dialog leaves selectedFile unchanged and prints nothing.
	 */
	public void readMidiFile() {
		try {
			int result = fileChooser.showOpenDialog(MainFrame.instance);
			if (result == JFileChooser.APPROVE_OPTION) {
				selectedFile = fileChooser.getSelectedFile();
				// The format is read first, so a file that is not valid MIDI fails here before the
				// whole sequence is loaded.
				MidiFileFormat midiFileFormat = MidiSystem.getMidiFileFormat(selectedFile);
				
				System.out.println("Type : "+midiFileFormat.getType()); // file type
				
				Set<String> keys = midiFileFormat.properties().keySet(); 
				for (String key : keys) {
					System.out.println(key+" : "+midiFileFormat.getProperty(key));
				}
				
				// The full sequence is parsed only to count its tracks.
				Sequence sequence = MidiSystem.getSequence(selectedFile); 
				Track[] tracks = sequence.getTracks(); 
				
				System.out.println("Nb of track : "+tracks.length); 
			}
		} catch (Exception ex) {
				MessageDialog.showError("Invalid file !\n" + ex.toString());
		} finally {
			if (uiControler != null)
				uiControler.getUiComponent().setCursor(Cursor.getDefaultCursor());
		}
	}
	
}
