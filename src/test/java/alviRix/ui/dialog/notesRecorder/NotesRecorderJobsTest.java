/*
 * Runs the notes recorder from the program's menu. With no input device it shows a warning; once
 * the keyboard device and Gervill are chosen, three played notes are recorded, one is played,
 * another is deleted, and Apply writes the rest as the beams of patch 1. A second test checks that
 * selecting a patch sends its bank to the output. Dialog work runs inside whenShown callbacks
 * while the test thread waits in await, and System properties decide what the keyboard plays.
 */
package alviRix.ui.dialog.notesRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.Synthesizer;
import javax.sound.midi.VoiceStatus;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import alviRix.io.midi.MidiPlugIn;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.MainWindowJobsBase;
import alviRix.ui.dialog.MidiDevicesDialog;

/**
 * Options > MIDI devices, then Options > Record notes with the stand-in keyboard on the input and Gervill
 * (null ALSA PCM) on the output: record, play, delete, apply to the selected note patch; patch bank sent.
 */
public class NotesRecorderJobsTest extends MainWindowJobsBase {

	@Test
	public void recordedNotesAppliedToPatchGiveThoseNotesOnItsBeams() throws Exception {
		// No input device yet: the recorder shows its warning
		edt(() -> main.getPatchesPanel().getPatchList().setSelectedIndex(0));
		// invokeLater leaves the test thread free to wait for the dialog and act on it.
		SwingUtilities.invokeLater(() -> menu().recordNotes());
		await(whenShown(NotesRecorderDialog.class, dlg -> {
			assertTrue(dlg.getMidiWarningInfoLabel().isVisible());
			edt(button(dlg, "Close")::doClick);
		}));

		// Options > MIDI devices: the stand-in keyboard in, Gervill out
		System.clearProperty("lhrc.keyboard.notes");
		edt(() -> {
			MidiDevicesDialog devices = new MidiDevicesDialog();
			select(devices.getInputMidiDeviceComboBox(), "LHRC stand-in keyboard");
			select(devices.getOutputMidiDeviceComboBox(), "Gervill");
			devices.dispose();
		});

		List<String> recorded = new ArrayList<String>();
		SwingUtilities.invokeLater(() -> menu().recordNotes());
		await(whenShown(NotesRecorderDialog.class, dlg -> {
			assertFalse(dlg.getMidiWarningInfoLabel().isVisible());
			NotesRecorderController recorder = dlg.getControler();
			ListModel<ArrayList<MusicNote>> list = dlg.getRecordedNotesList().getModel();
			AbstractButton record = field(dlg, "recordButton");

			edt(record::doClick);
			// the stand-in keyboard plays from when the input device opens
			System.setProperty("lhrc.keyboard.notes", "60:100:80,64:90:80,67:80:80");
			edt(MidiPlugIn.instance::initInputMidiDevice);
			// Re-reads the list on the dispatch thread every 50 ms, for up to about 5 s, until the
			// three notes appear.
			for (int i = 0; i < 100 && !recorded.equals(Arrays.asList("C4:100:0", "E4:90:0", "G4:80:0")); i++) {
				sleep(50);
				edt(() -> {
					recorded.clear();
					for (int n = 0; n < list.getSize(); n++)
						recorded.add(notes(list.getElementAt(n)));
				});
			}
			edt(record::doClick);
			assertEquals(Arrays.asList("C4:100:0", "E4:90:0", "G4:80:0"), recorded);
			assertEquals("3", dlg.getNumberOfLaserBeamsTextField().getText());

			// play laser beam 2 through Gervill, delete laser beam 3
			edt(() -> recorder.playSound(1));
			// Index 1 is beam 2, which holds E4, MIDI note 64.
			assertTrue(sounding(64, true));
			edt(recorder::stopPlayedSound);
			assertFalse(sounding(64, false));
			// Index 2 removes beam 3, leaving two entries.
			edt(() -> recorder.removeNotes(2));
			assertEquals(2, list.getSize());

			edt(button(dlg, "Import MIDI file")::doClick);
			edt(button(dlg, "Apply")::doClick);
			assertFalse(dlg.isShowing());
		}));
		// The only message collected is the one the Import MIDI file button shows.
		assertEquals(Arrays.asList("Under construction !"), answerer.getMessages());

		ArrayList<LaserBeam> beams = patch(1).getLaserBeams();
		assertEquals(2, beams.size());
		assertEquals("C4:100:0", notes(beams.get(0).getButtonsOrMusicNotes()));
		assertEquals("E4:90:0", notes(beams.get(1).getButtonsOrMusicNotes()));
		assertTrue(patch(1).isEnabled());
		// the MIDI input goes back to the patch view now shown
		assertSame(main.getPatchesPanel().getPatchDetailPanel().getControler().getBaseTypeControler(),
				MidiPlugIn.instance.getIMidiControllerListener());
	}

	@Test
	public void selectingAPatchSendsItsBank() throws Exception {
		System.clearProperty("lhrc.keyboard.notes");
		edt(() -> {
			MidiDevicesDialog devices = new MidiDevicesDialog();
			select(devices.getOutputMidiDeviceComboBox(), "Gervill");
			devices.dispose();
		});
		Patch patch = patch(2);
		// Bank select MSB and LSB as control changes 0 and 32, then program change 5, all on
		// channel 0. The loop below waits up to 2 s for Gervill's channel 0 to report program 5.
		patch.setBank("B0 00 00/B0 20 00/C0 05");
		patch.setEnabled(true);
		edt(() -> main.getPatchesPanel().getPatchList().setSelectedIndex(1));
		Synthesizer gervill = field(MidiPlugIn.instance, "midiOutDevice");
		for (int i = 0; i < 40 && gervill.getChannels()[0].getProgram() != 5; i++)
			sleep(50);
		assertEquals(5, gervill.getChannels()[0].getProgram());
		assertEquals("B0 00 00/B0 20 00/C0 05", MidiPlugIn.instance.getMidiBank());
	}

	private static void select(JComboBox<?> combo, String name) {
		// Every matching item is selected in turn, so the last item whose text starts with the
		// name wins; the assertion fails if none matched.
		for (int i = 0; i < combo.getItemCount(); i++)
			if (combo.getItemAt(i).toString().startsWith(name))
				combo.setSelectedIndex(i);
		assertTrue(combo.getSelectedItem().toString().startsWith(name));
	}

	/**
	 * Joins the notes as name:velocityOn:velocityOff, separated by single spaces.
	 */
	private static String notes(List<MusicNote> notes) {
		StringBuilder s = new StringBuilder();
		for (MusicNote n : notes)
			s.append(s.length() > 0 ? " " : "").append(n.getNoteName() + ":" + n.getVelocityOn() + ":" + n.getVelocityOff());
		return s.toString();
	}

	// whether Gervill sounds the note, waiting up to 2 s for the expected state
	private static boolean sounding(int note, boolean expected) throws Exception {
		Synthesizer gervill = field(MidiPlugIn.instance, "midiOutDevice");
		// Starts opposite to the expected state so the loop polls at least once. It returns the
		// last state seen, which differs from expected only after 40 polls of 50 ms.
		boolean on = !expected;
		for (int i = 0; i < 40 && on != expected; i++) {
			sleep(50);
			on = false;
			for (VoiceStatus v : gervill.getVoiceStatus())
				on |= v.active && v.note == note;
		}
		return on;
	}
}
