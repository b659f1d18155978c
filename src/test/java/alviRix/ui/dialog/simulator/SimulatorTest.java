/*
 * Drives the simulator dialog through a configuration built in setUp: Flute, a notes patch with
 * three beams, and Drums, a pattern patch with two beams. Synthetic mouse presses and moves go on
 * the event thread to the screen buttons, pedals and virtual harp. The screen text is compared
 * with expected lines padded to 20 columns. Opening and closing the frame run on a navigator
 * thread, so those checks wait for it first. Each test gets a new dialog and disposes of it
 * afterwards.
 */
package alviRix.ui.dialog.simulator;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alviRix.Constantes;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayListModel;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

/**
 * The simulator driven through its screen buttons and pedals, on a known configuration.
 */
public class SimulatorTest {

	/**
	 * In menus, the first column holds this character on the current item and a space on the other
	 * items.
	 */
	private static final char ARROW = '\u0182';

	private SimulatorDialog dialog;

	/**
	 * Kept so that a test can change Flute's beams after setUp but before the patch is opened.
	 */
	private Patch flute;

	@Before
	public void setUp() throws Exception {
		PatchListModel patches = new PatchListModel();
		flute = (Patch) patches.getElementAt(0);
		flute.setEnabled(true);
		flute.setName("Flute");
		flute.setNumberOfLaserBeams(3);
		// The middle beam's red off colour gives the R in the expected "GRG" row.
		flute.getLaserBeams().get(1).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		flute.getLaserBeams().forEach(b -> b.addButtonOrMusicNote(new MusicNote("C4")));
		flute.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		flute.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);

		Patch drums = (Patch) patches.getElementAt(1);
		drums.setEnabled(true);
		drums.setName("Drums");
		drums.setType(Constantes.PATCH_TYPE.PATTERN);
		drums.setNumberOfLaserBeams(2);
		drums.addGrooveBoxConfiguration();
		// Part 2 being on is shown as the second beam lit, in its blue on colour, which gives the
		// expected "GB" row.
		drums.getGrooveBoxConfiguration().setPartState(2, Constantes.PART_STATE.ON);
		ArrayList<LaserBeam> beams = drums.getLaserBeams();
		beams.get(0).addButtonOrMusicNote(new MusicNote("1"));
		beams.get(1).addButtonOrMusicNote(new MusicNote("2"));
		beams.get(1).setColorsRgbOn(Constantes.COLOR_TYPE.BLUE);
		drums.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		drums.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);

		General general = new General();
		// The pedals follow these switches: blue opens and closes the frame, red moves to the next
		// track, and green raises the octave.
		general.setRemoteSwitchBlue(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OPEN_CLOSE_FRAME);
		general.setRemoteSwitchRed(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK);
		general.setRemoteSwitchGreen(Constantes.REMOTE_COLOR_SWITCHES_TYPE.OCTAVE_PLUS);
		// This setting is read back as "MIDI Thru: ON" in the Midi settings menu.
		general.setMidiThru(true);
		general.setSystemBeep(false);

		LaserHarpConfiguration config = new LaserHarpConfiguration();
		config.setPatches(patches.getModelAsArray());
		config.setPlayLists(new PlayListModel().getModelAsArray());
		config.setGeneral(general);
		// The dialog is built on the event thread, like every Swing call in these tests.
		SwingUtilities.invokeAndWait(() -> dialog = new SimulatorDialog(config));
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.dispose());
	}

	@Test
	public void navigatesMenusAndPlaysPatches() throws Exception {
		// A null line is taken from the actual screen, so the home screen's second line is not
		// checked.
		assertScreen("     HARPELASER", null, "   Laser Harp Box", "Start   Conf   Learn");

		// Conf > Midi settings (4th item)
		click(dialog.getScreenButtonWhiteLabel());
		assertScreen(ARROW + "USB remote control", " Beam position", " Remote switches", "Down   Select   Exit");
		// Three Down presses move the arrow from the first item to the fourth.
		for (int i = 0; i < 3; i++)
			click(dialog.getScreenButtonBlueLabel());
		click(dialog.getScreenButtonWhiteLabel());
		assertScreen(ARROW + "MIDI Thru: ON", " SysEx MMC: OFF", " Program Change: OFF", "Down   Switch   Exit");
		// Two Exit presses return from Midi settings through Conf to the home screen.
		click(dialog.getScreenButtonRedLabel());
		click(dialog.getScreenButtonRedLabel());
		assertScreen("     HARPELASER", null, "   Laser Harp Box", "Start   Conf   Learn");

		// Learn > View > 01 Flute
		click(dialog.getScreenButtonRedLabel());
		click(dialog.getScreenButtonWhiteLabel());
		assertScreen(ARROW + "01 Flute", " 02 Drums", " 03 Empty", "Down   Select   Exit");
		click(dialog.getScreenButtonWhiteLabel());
		assertScreen(" 01 Flute", "\u019c\u019c\u019c", "GRG", "Open            Exit");

		// Open, next track (the pattern, its played part lit), close: through the pedals
		click(dialog.getPedaleBlueLabel());
		waitScreen(" 01 Flute", "\u019c\u019c\u019c", "GRG", "Close           Next");
		// The red pedal skips to Drums while the frame stays open.
		click(dialog.getPedaleRedLabel());
		waitScreen(" 02 Drums", "\u019c\u019d", "GB", "Close           Next");
		click(dialog.getPedaleBlueLabel());
		waitScreen(" 02 Drums", "\u019c\u019d", "GB", "Open            Exit");
	}

	@Test
	public void octavePedalLeavesAPatternPatchAsItIs() throws Exception {
		click(dialog.getScreenButtonRedLabel());
		click(dialog.getScreenButtonWhiteLabel());
		click(dialog.getScreenButtonBlueLabel());
		click(dialog.getScreenButtonWhiteLabel());
		// On the patch screen the blue screen button also opens the frame, just as the blue pedal
		// does in the other tests.
		click(dialog.getScreenButtonBlueLabel());
		waitScreen(" 02 Drums", "\u019c\u019d", "GB", "Close           Next");

		// the pattern's parts "1" and "2" are not notes: no octave shift (and no error)
		click(dialog.getPedaleGreenLabel());
		assertScreen(" 02 Drums", "\u019c\u019d", "GB", "Close           Next");
	}

	// Learn > View on the notes patch: the pointer going from beam 3 straight onto beam 2 leaves beam 2's LED alone lit
	@Test
	public void ledOfTheBeamLeftIsTurnedOff() throws Exception {
		click(dialog.getScreenButtonRedLabel());
		click(dialog.getScreenButtonWhiteLabel());
		click(dialog.getScreenButtonWhiteLabel());
		click(dialog.getPedaleBlueLabel());
		waitScreen(" 01 Flute", "\u019c\u019c\u019c", "GRG", "Close           Next");

		// across the harp's middle line: a point of each beam, from its lit LED
		LhrcVirtualLaserHarp harp = dialog.getVirtualLaserHarp();
		// The harp is swept at every x. For each beam, the last x at which that beam's LED was lit
		// is recorded, using the column of the lit character in the second screen line.
		int[] beamX = new int[3];
		for (int x = 0; x < harp.getWidth(); x++) {
			move(harp, x);
			int lit = screenText().split("\n")[1].indexOf('\u019d');
			if (lit >= 0)
				beamX[lit] = x;
		}
		// The pointer moves from the third beam directly to the second, without crossing empty
		// space in between.
		move(harp, beamX[2]);
		move(harp, beamX[1]);
		assertScreen(" 01 Flute", "\u019c\u019d\u019c", null, "Close           Next");
	}

	// the first beam off: when the hand leaves the beams, each off colour is written under its own beam
	@Test
	public void offColoursStayUnderTheirBeams() throws Exception {
		// Beam 0 is deactivated before the patch is opened, so its column is blank on both rows.
		flute.getLaserBeams().get(0).setActivated(false);
		click(dialog.getScreenButtonRedLabel());
		click(dialog.getScreenButtonWhiteLabel());
		click(dialog.getScreenButtonWhiteLabel());
		click(dialog.getPedaleBlueLabel());
		waitScreen(" 01 Flute", " \u019c\u019c", " RG", "Close           Next");

		LhrcVirtualLaserHarp harp = dialog.getVirtualLaserHarp();
		// The sweep ends at the last x, past every beam, so the hand has left them all.
		for (int x = 0; x < harp.getWidth(); x++)
			move(harp, x);
		assertScreen(" 01 Flute", " \u019c\u019c", " RG", "Close           Next");
	}

	/**
	 * Each move is a MOUSE_MOVED event at half the harp's height with no buttons held.
	 */
	private void move(LhrcVirtualLaserHarp harp, int x) throws Exception {
		SwingUtilities.invokeAndWait(() -> harp.dispatchEvent(
				new MouseEvent(harp, MouseEvent.MOUSE_MOVED, 0, 0, x, harp.getHeight() / 2, 0, false)));
	}

	// press and release, as the mouse does
	private void click(LhrcLabel label) throws Exception {
		// Each event is sent in its own invokeAndWait, so the press is fully handled before the
		// release.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			SwingUtilities.invokeAndWait(() -> label.dispatchEvent(new MouseEvent(label, id, 0, 0, 5, 5, 1, false)));
		}
	}

	private String screenText() throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = dialog.getSimuTextAreaScreen().getText());
		return text[0];
	}

	// the 3 lines (padded to 20 columns; null: not checked) and the command line
	private String expected(String actual, String... lines) {
		// The -1 limit keeps trailing empty strings, so blank lines still have an entry.
		String[] actualLines = actual.split("\n", -1);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++)
			s.append(lines[i] == null ? actualLines[i] : String.format("%-20s", lines[i])).append('\n');
		// The command line is compared as given, without padding and without a final newline.
		return s.append(lines[3]).toString();
	}

	private void assertScreen(String... lines) throws Exception {
		String actual = screenText();
		assertEquals(expected(actual, lines), actual);
	}

	// the frame opens and closes on the simulator's navigator thread
	private void waitScreen(String... lines) throws Exception {
		// Each thread named "Thread-SimuNavigator" is joined for up to 5 seconds. If no such
		// thread is running, the screen is checked at once.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("Thread-SimuNavigator"))
				thread.join(5000);
		}
		assertScreen(lines);
	}
}
