/*
 * Drives the Patch tab of the running main window through its own panels, as a user would. Each
 * test selects a patch slot, edits it with the detail panel's combo boxes, sliders, labels and
 * buttons on the EDT, and then checks the Patch objects held by the list model and the messages
 * collected by the DialogAnswerer. The private helpers walk from the main panel down to the patch
 * detail, its current type panel and the laser beam panel. typePanel() is looked up again after
 * every type change because a different panel class is expected afterwards. Tests that open one of
 * the program's modal dialogs call whenShown before the click that opens it and await the result
 * after.
 */
package alviRix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Test;

import alviRix.Constantes;
import alviRix.Constantes.PART_STATE;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.dialog.CloneObjectDialog;
import alviRix.ui.dialog.colorPresets.ColorPresetsDialog;
import alviRix.ui.laser.ColorChooserPanel;
import alviRix.ui.laser.ColorChooserPanelGroup;
import alviRix.ui.laser.LaserBeamsConfigPanel;
import alviRix.ui.patch.PatchDetailPanel;
import alviRix.ui.patch.PatchesPanel;
import alviRix.ui.patch.common.BaseTypePanel;
import alviRix.ui.patch.common.MidiConfigPanel;
import alviRix.ui.patch.common.VisualEffectsConfigPanel;
import alviRix.ui.patch.note.MasterKeyboardPanel;
import alviRix.ui.patch.note.NoteTypePanel;
import alviRix.ui.patch.pattern.GrooveboxPanel;
import alviRix.ui.patch.pattern.PatternTypePanel;
import alviRix.ui.patch.playback.PlaybackTypePanel;
import alviRix.ui.playlist.PlayListDetailPanel;

/**
 * Patch tab jobs: patch details, type, laser beams, note keyboard, groovebox, Copy and Erase patch.
 */
public class MainWindowPatchJobsTest extends MainWindowJobsBase {

	private static PatchesPanel patches() {
		return main.getPatchesPanel();
	}

	private static PatchDetailPanel detail() {
		return patches().getPatchDetailPanel();
	}

	private static BaseTypePanel typePanel() {
		return detail().getBaseTypePanel();
	}

	private static LaserBeamsConfigPanel beams() {
		return typePanel().getLaserBeamsConfigPanel();
	}

	/**
	 * numero is the 1-based slot number. The name goes through type() so the program's key-release
	 * listener stores it in the model. With a null name the patch's current name is left alone.
	 */
	private static void select(int numero, String name) {
		patches().getPatchList().setSelectedIndex(numero - 1);
		if (name != null)
			type(detail().getPatchNameTextField(), name);
	}

	/**
	 * A click on a beam's colour on/off panel is how the beams panel selects that beam. The number
	 * is 1-based: selectBeam(3) acts on getLaserBeams().get(2).
	 */
	private static void selectBeam(int number) {
		click(beams().getLaserBeamColorOnOffPanelByNumber(number));
	}

	/**
	 * Names are returned in stored order. For a pattern patch the entries are part numbers rather
	 * than notes, so they read like "3".
	 */
	private static List<String> notes(LaserBeam beam) {
		List<String> names = new ArrayList<>();
		for (MusicNote note : beam.getButtonsOrMusicNotes())
			names.add(note.getNoteName());
		return names;
	}

	@Test
	public void nameModesVisualEffectsAndMidiSettings() throws Exception {
		edt(() -> {
			select(3, "Bass");
			choose(detail().getOpenModeComboBox(), Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
			choose(detail().getCloseModeComboBox(), Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
			VisualEffectsConfigPanel effects = typePanel().getVisualEffectsConfigPanel();
			choose(effects.getSpanBeamsComboBox(), 50);
			choose(effects.getHandHeightDetectionComboBox(), Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION);
			choose(effects.getVisualTriggerComboBox(), Constantes.VISUAL_TRIGGER_TYPE.NOTE_OFF);
			// FADE_OUT only produces the future-firmware message, and the model stays on NONE.
			// DELAY is therefore chosen afterwards as the value that does stick.
			choose(effects.getVisualStyleComboBox(), Constantes.VISUAL_STYLE_TYPE.FADE_OUT);
			assertEquals(Constantes.VISUAL_STYLE_TYPE.NONE, patch(3).getVisualStyle());
			choose(effects.getVisualStyleComboBox(), Constantes.VISUAL_STYLE_TYPE.DELAY);
			MidiConfigPanel midi = typePanel().getMidiConfigPanel();
			choose(midi.getMidiInputChannelComboBox(), 3);
			choose(midi.getMidiOutputChannelComboBox(), 5);
			choose(midi.getVelocityScalingOnComboBox(), 100);
			choose(midi.getVelocityScalingOffComboBox(), Constantes.VELOCITY_SCALING_TYPE.NONE);
			// Leaving patch 3 and coming back reloads the detail panel from the model. The name
			// and output channel checked next therefore come from patch 3 and not from stale
			// widget state.
			select(1, null);
			select(3, null);
			assertEquals("Bass", detail().getPatchNameTextField().getText());
			assertEquals(5, ((ComboBoxItems.Item) typePanel().getMidiConfigPanel().getMidiOutputChannelComboBox().getSelectedItem()).getIndex());
		});
		assertEquals(Arrays.asList("Fade out visual style will be available in future firmware version."), answerer.getMessages());
		Patch bass = patch(3);
		assertTrue(bass.isEnabled());
		// The slot number is shown with two digits, then " : ", then the name.
		assertEquals("03 : Bass", bass.toString());
		assertEquals(Constantes.OPEN_CLOSE_MODE_TYPE.FAST, bass.getOpenMode());
		assertEquals(Constantes.OPEN_CLOSE_MODE_TYPE.FAN, bass.getCloseMode());
		assertEquals(50, bass.getSpanBeams());
		assertEquals(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION, bass.getHandHeightDetection());
		assertEquals(Constantes.VISUAL_TRIGGER_TYPE.NOTE_OFF, bass.getVisualTrigger());
		assertEquals(Constantes.VISUAL_STYLE_TYPE.DELAY, bass.getVisualStyle());
		assertEquals(3, bass.getMidiInputChannel());
		assertEquals(5, bass.getMidiOutputChannel());
		assertEquals(100, bass.getVelocityScalingOn());
		assertEquals(Constantes.VELOCITY_SCALING_TYPE.NONE, bass.getVelocityScalingOff());
	}

	@Test
	public void patchNameIsCutAt13Characters() throws Exception {
		// Fifteen characters are typed. The program keeps the first 13, warns once, and writes the
		// cut text back into the field.
		edt(() -> select(1, "ABCDEFGHIJKLMNO"));
		assertEquals(Arrays.asList("Patch name can't be more than 13 characters !"), answerer.getMessages());
		assertEquals("ABCDEFGHIJKLM", patch(1).getName());
		assertEquals("ABCDEFGHIJKLM", detail().getPatchNameTextField().getText());
	}

	@Test
	public void typeChangeAsksAndResetsTheParameters() throws Exception {
		// Only the first type-change confirmation is declined. The second and third changes go
		// through, and each of the three prompts adds one message, which is the 3 checked at the
		// end.
		answerer.answers.add(JOptionPane.NO_OPTION);
		edt(() -> {
			select(1, "Groove");
			beams().getNumberOfBeamsSlider().setValue(12);
			choose(typePanel().getMidiConfigPanel().getMidiOutputChannelComboBox(), 5);
			choose(detail().getTypeComboBox(), Constantes.PATCH_TYPE.PATTERN);
		});
		// Because the change was declined, the model, the combo selection and the type panel all
		// stay on NOTE.
		assertEquals(Constantes.PATCH_TYPE.NOTE, patch(1).getType());
		assertEquals(Constantes.PATCH_TYPE.NOTE, ((ComboBoxItems.Item) detail().getTypeComboBox().getSelectedItem()).getIndex());
		assertTrue(typePanel() instanceof NoteTypePanel);

		edt(() -> choose(detail().getTypeComboBox(), Constantes.PATCH_TYPE.PATTERN));
		assertEquals(Constantes.PATCH_TYPE.PATTERN, patch(1).getType());
		assertTrue(typePanel() instanceof PatternTypePanel);
		assertNotNull(patch(1).getGrooveBoxConfiguration());
		// Accepting resets the parameters: the 12 beams set on the slider go back to 8, output
		// channel 5 goes back to AUTO, and a groovebox configuration is created.
		assertEquals(8, patch(1).getLaserBeams().size());
		assertEquals(Constantes.MIDI_CHANNEL_TYPE.AUTO, patch(1).getMidiOutputChannel());

		edt(() -> choose(detail().getTypeComboBox(), Constantes.PATCH_TYPE.PLAYBACK));
		assertTrue(typePanel() instanceof PlaybackTypePanel);
		// PLAYBACK drops the groovebox configuration and hides the open-mode combo box.
		assertNull(patch(1).getGrooveBoxConfiguration());
		assertFalse(detail().getOpenModeComboBox().isVisible());
		assertEquals(3, answerer.getMessages().size());
	}

	@Test
	public void laserBeamsCountSelectionActivationColoursAndButtons() throws Exception {
		// Twelve beams are set, beam 3 is selected, and its on and off colours are set through the
		// private chooser panels reached with field(). Beam 2 still being GREEN shows that the
		// colour only went to the selected beam. The doClick on beam 5's checkbox deactivates it.
		edt(() -> {
			select(2, "Beams");
			beams().getNumberOfBeamsSlider().setValue(12);
			selectBeam(3);
			click(((ColorChooserPanel) field(beams(), "colorOnChooserPanel")).getRedTextPane());
			click(((ColorChooserPanel) field(beams(), "colorOffChooserPanel")).getBlueTextPane());
			beams().getLaserBeamColorOnOffPanelByNumber(5).getActivatedBeamCheckBox().doClick();
		});
		List<LaserBeam> list = patch(2).getLaserBeams();
		assertEquals(12, list.size());
		assertEquals(Constantes.COLOR_TYPE.RED, list.get(2).getColorsRgbOn());
		assertEquals(Constantes.COLOR_TYPE.BLUE, list.get(2).getColorsRgbOff());
		assertEquals(Constantes.COLOR_TYPE.GREEN, list.get(1).getColorsRgbOn());
		assertFalse(list.get(4).isActivated());
		// The beam is kept by reference so it can be followed through move, insert and delete.
		// list is the patch's live list, so those changes show up in it directly.
		LaserBeam third = list.get(2);

		edt(() -> {
			// Move right takes the selected beam from index 2 to index 3. Insert then brings the
			// count to 13 and moves the slider with it, and index 4 is expected to hold a beam
			// with the DEFAULT on-colour.
			click(field(beams(), "moveRightLaserBeamButton"));
			click(field(beams(), "insertLaserBeamButton"));
		});
		assertEquals(13, list.size());
		assertTrue(third == list.get(3));
		assertEquals(Constantes.COLOR_TYPE.DEFAULT, list.get(4).getColorsRgbOn());
		assertEquals(13, beams().getNumberOfBeamsSlider().getValue());
		// After the delete there are 12 beams and the tracked beam is still at index 3, so the
		// removed beam lay after it.
		edt(() -> click(field(beams(), "deleteLaserBeamButton")));
		assertEquals(12, list.size());
		assertTrue(third == list.get(3));
	}

	@Test
	public void noteKeyboardAssignsNotesToTheSelectedBeam() throws Exception {
		// Each key gets enter, press and release, as in a real click. The sequence E4, C4, G4, G4
		// toggles G4 on and then off again, which leaves C4 and E4 on beam 2. They are listed
		// sorted in the text field, and the beam's count label reads "2". Move right then raises
		// each note by one semitone: C4 becomes C4# and E4 becomes F4.
		edt(() -> {
			select(1, "Harp");
			MasterKeyboardPanel keyboard = ((NoteTypePanel) typePanel()).getMasterKeyboardPanel();
			selectBeam(2);
			for (String note : new String[] { "E4", "C4", "G4", "G4" }) {
				JLabel key = keyboard.getIndexedNotes().get(note);
				mouse(key, MouseEvent.MOUSE_ENTERED);
				mouse(key, MouseEvent.MOUSE_PRESSED);
				mouse(key, MouseEvent.MOUSE_RELEASED);
			}
			assertEquals("[C4] [E4] ", keyboard.getSelectedNotesTextField().getText());
			assertEquals("2", beams().getLaserBeamColorOnOffPanelByNumber(2).getNumberOfNotesLabel().getText());
			click(field(keyboard, "moveNotesRightButton"));
		});
		List<LaserBeam> list = patch(1).getLaserBeams();
		// The stored order of the notes is not what is under test, so the names are sorted before
		// comparing.
		assertEquals(Arrays.asList("C4#", "F4"), sorted(notes(list.get(1))));
		assertTrue(notes(list.get(0)).isEmpty());

		// Clear all is the only step here that asks for confirmation, and the answer lets it go
		// ahead. Prefill then gives each of the 8 beams one note, from C4 on beam 1 up to C5 on
		// beam 8.
		edt(() -> click(field(((NoteTypePanel) typePanel()).getMasterKeyboardPanel(), "clearAllNotesButton")));
		assertTrue(notes(list.get(1)).isEmpty());
		edt(() -> click(field(((NoteTypePanel) typePanel()).getMasterKeyboardPanel(), "prefillNotesButton")));
		assertEquals(Arrays.asList("C4"), notes(list.get(0)));
		assertEquals(Arrays.asList("D4"), notes(list.get(1)));
		assertEquals(Arrays.asList("C5"), notes(list.get(7)));
		assertEquals(Arrays.asList("Clear all the notes of the selected patch ?"), answerer.getMessages());
	}

	/**
	 * Sorts the given list in place by natural order and returns that same list.
	 */
	private static List<String> sorted(List<String> names) {
		names.sort(null);
		return names;
	}

	/**
	 * Pressing part icon 3 while beam 2 is selected assigns part 3 to that beam, which makes its
	 * count label read "3". On the activation icons, one press takes part 5 to ON_BLINK and two
	 * presses take part 6 to ON. Part 3 stays OFF, so assigning a part to a beam does not activate
	 * it.
	 */
	@Test
	public void grooveboxPartsOfAPatternPatch() throws Exception {
		edt(() -> {
			select(1, "Drums");
			choose(detail().getTypeComboBox(), Constantes.PATCH_TYPE.PATTERN);
			GrooveboxPanel groovebox = ((PatternTypePanel) typePanel()).getGrooveBoxPanel();
			selectBeam(2);
			JLabel part3 = groovebox.getIndexedSelectPartNumberIcons().get(3);
			mouse(part3, MouseEvent.MOUSE_PRESSED);
			mouse(part3, MouseEvent.MOUSE_RELEASED);
			mouse(groovebox.getIndexedActivatedPartNumberIcons().get(5), MouseEvent.MOUSE_PRESSED);
			mouse(groovebox.getIndexedActivatedPartNumberIcons().get(6), MouseEvent.MOUSE_PRESSED);
			mouse(groovebox.getIndexedActivatedPartNumberIcons().get(6), MouseEvent.MOUSE_PRESSED);
			assertEquals("3", beams().getLaserBeamColorOnOffPanelByNumber(2).getNumberOfNotesLabel().getText());
		});
		assertEquals(Arrays.asList("3"), notes(patch(1).getLaserBeams().get(1)));
		assertEquals(PART_STATE.ON_BLINK, patch(1).getGrooveBoxConfiguration().getPartState(5));
		assertEquals(PART_STATE.ON, patch(1).getGrooveBoxConfiguration().getPartState(6));
		assertEquals(PART_STATE.OFF, patch(1).getGrooveBoxConfiguration().getPartState(3));
	}

	// Copy patch: the clone dialog offers the disabled slots; the copy gets the chosen slot's number
	@Test
	public void copyPatchIntoADisabledSlot() throws Exception {
		edt(() -> {
			select(2, "Lead");
			beams().getNumberOfBeamsSlider().setValue(10);
		});
		List<String> offered = new ArrayList<>();
		// The dialog is modal, so the click's edt call returns only once the dialog closes. The
		// job is therefore armed first and, running off the EDT, goes back to the EDT through
		// edt() to read and press the dialog.
		CompletableFuture<Void> copy = whenShown(CloneObjectDialog.class, dlg -> edt(() -> {
			for (int i = 0; i < dlg.getDisabledObjectComboBox().getItemCount(); i++)
				offered.add(dlg.getDisabledObjectComboBox().getItemAt(i).toString());
			dlg.getDisabledObjectComboBox().setSelectedIndex(3);
			button(dlg, "OK").doClick();
		}));
		edt(() -> click(button(patches(), "Copy patch")));
		await(copy);
		// Only patch 2 is enabled, so the 19 other slots are offered. Index 3 is then slot 05
		// (index 0 is 01, index 1 is 03, index 2 is 04).
		assertEquals(19, offered.size());
		assertEquals("05 : ", offered.get(3));
		Patch copied = patch(5);
		assertEquals("05 : Lead", copied.toString());
		assertTrue(copied.isEnabled());
		assertEquals(10, copied.getLaserBeams().size());
		// The copy has its own beam objects and does not share them with patch 2.
		assertNotSame(patch(2).getLaserBeams().get(0), copied.getLaserBeams().get(0));

		// Copying disabled patch 7 is refused with a message. After all 20 slots are enabled,
		// copying patch 2 finds no free slot and gives the second message.
		edt(() -> {
			select(7, null);
			click(button(patches(), "Copy patch"));
			for (int i = 1; i <= 20; i++)
				patch(i).setEnabled(true);
			select(2, null);
			click(button(patches(), "Copy patch"));
		});
		assertEquals(Arrays.asList("Can't copy a disabled patch", "Can't copy patch, all patches are used !"), answerer.getMessages());
	}

	// Presets > Apply puts the dialog's clone in the patch list: the playlists follow it
	@Test
	public void presetsApplyKeepsPlayListsOnThePatch() throws Exception {
		// Patch 1 is first added to the first playlist, so that the Apply step can show the
		// playlist following the patch that the dialog puts into the list.
		PlayListDetailPanel playList = main.getPlayListsPanel().getPlayListDetailPanel();
		edt(() -> {
			select(1, "Harp");
			playList.getPatchList().setSelectedIndex(0);
			click(field(playList, "addPatchButton"));
		});
		CompletableFuture<Void> presets = whenShown(ColorPresetsDialog.class, dlg -> edt(() -> {
			dlg.getColorPresetList().setSelectedIndex(0); // Single
			click(((ColorChooserPanelGroup) field(dlg.getColorPresetDetailPanelBase(), "colorChooserPanelGroup"))
					.getPanelColorOn().getBlueTextPane());
			button(dlg, "Apply").doClick();
		}));
		edt(() -> click(button(patches(), "Presets")));
		await(presets);
		// Renaming the patch after Apply shows up in column 2 of the playlist table, so the
		// playlist element points at the patch that is now in the list.
		edt(() -> select(1, "Renamed"));
		assertEquals(Constantes.COLOR_TYPE.BLUE, patch(1).getLaserBeams().get(0).getColorsRgbOn());
		assertEquals("Renamed", playList.getPatchTable().getValueAt(0, 2));

		// The file queued on the answerer answers the Save As chooser. The name "Harp" is expected
		// to be absent from the written XML.
		File file = tmp.newFile("presets.xml");
		answerer.files.add(file);
		edt(menu()::saveConfigurationAs);
		String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertFalse(xml, xml.contains("<name>Harp</name>"));
		assertTrue(xml, xml.contains("<patch reference=\"3\"/>")); // patch 01, the third object written
	}

	@Test
	public void erasePatchIsRefusedWhileAPlayListUsesIt() throws Exception {
		// Patch 2 is put into the first playlist, and then Erase is tried. The refusal message
		// names that playlist as "[01 : ]", since it has no name, and patch 2 keeps its name.
		PlayListDetailPanel playList = main.getPlayListsPanel().getPlayListDetailPanel();
		edt(() -> {
			select(2, "Used");
			playList.getPatchList().setSelectedIndex(1);
			click(field(playList, "addPatchButton"));
			click(button(patches(), "Erase patch"));
		});
		assertEquals("Used", patch(2).getName());
		assertTrue(answerer.getMessages().get(0).contains("remove it from the following playlist(s) :<br>- [01 : ]"));

		// Once row 0 is removed from the playlist, Erase asks for confirmation and goes ahead. The
		// slot becomes disabled, shows "02 : ", and the name field is cleared.
		edt(() -> {
			playList.getPatchTable().setRowSelectionInterval(0, 0);
			click(field(playList, "removePatchButton"));
			click(button(patches(), "Erase patch"));
		});
		assertEquals("Erase selected patch ?", answerer.getMessages().get(1));
		assertFalse(patch(2).isEnabled());
		assertEquals("02 : ", patch(2).toString());
		assertEquals("", detail().getPatchNameTextField().getText());
	}
}
