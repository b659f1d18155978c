/*
 * Checks that the MIDI import dialog opens files and manages its track list. The first test writes
 * a three-track type 1 MIDI file and a text file, passes each to the controller's openFile with a
 * DialogAnswerer active, and captures System.out. The second test clears a TrackModel while a
 * track is selected. Swing work goes through invokeAndWait, so each assertion sees finished work.
 */
package alviRix.ui.dialog.notesRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alviRix.DialogAnswerer;
import alviRix.model.TrackModel;

/**
 * ImportMidiFileDialog: "Open file" reads the chosen .mid file with MidiSystem (FileMidiManager); the file
 * name is shown, the file type and number of tracks are printed; a file that is not MIDI gives the error.
 */
public class ImportMidiFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void midiFileIsRead() throws Exception {
		// There are 480 ticks per quarter note, and each track t plays pitch 60 + t on channel t
		// from tick 0 to tick 480, which is one quarter note.
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		for (int t = 0; t < 3; t++) {
			Track track = sequence.createTrack();
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, t, 60 + t, 100), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, t, 60 + t, 0), 480));
		}
		File song = tmp.newFile("song.mid");
		// The file is written as type 1, which the later "Type : 1" check expects.
		MidiSystem.write(sequence, 1, song);
		File bad = tmp.newFile("bad.mid");
		Files.writeString(bad.toPath(), "not MIDI");

		// A one-slot array lets the event-thread lambda hand back the dialog it creates.
		ImportMidiFileDialog[] dialog = new ImportMidiFileDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ImportMidiFileDialog());
		// The original stream is kept so that finally restores it, even when an assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try (DialogAnswerer answerer = new DialogAnswerer()) {
			System.setOut(new PrintStream(printed, true));
			answerer.files.add(song);
			SwingUtilities.invokeAndWait(() -> dialog[0].getControler().openFile());
			assertEquals("song.mid", dialog[0].getFilenameTextField().getText());
			assertEquals(Arrays.asList(), answerer.getMessages());

			answerer.files.add(bad);
			SwingUtilities.invokeAndWait(() -> dialog[0].getControler().openFile());
			List<String> messages = answerer.getMessages();
			assertEquals(1, messages.size());
			// A non-MIDI file gives exactly one message: the error text followed by the
			// exception's class name.
			assertTrue(messages.get(0), messages.get(0).startsWith("Invalid file !\njavax.sound.midi.InvalidMidiDataException"));
		} finally {
			System.setOut(out);
		}
		// This runs after System.out is restored, and it looks only for the type and track count
		// of the valid file.
		assertTrue(printed.toString(), printed.toString().contains("Type : 1"));
		assertTrue(printed.toString(), printed.toString().contains("Nb of track : 3"));
	}

	// the tracks list emptied while a track is selected: the list shows and selects no track
	@Test
	public void clearedTrackListShowsNoTrack() throws Exception {
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		int[] selected = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			JList<Track> list = new ImportMidiFileDialog().getMidiTracksToImport();
			TrackModel model = (TrackModel) list.getModel();
			model.add(sequence.createTrack());
			model.add(sequence.createTrack());
			list.setSelectedIndex(1);
			model.clear();
			selected[0] = list.getSelectedIndex();
		});
		// JList uses -1 to mean that nothing is selected.
		assertEquals(-1, selected[0]);
	}
}
