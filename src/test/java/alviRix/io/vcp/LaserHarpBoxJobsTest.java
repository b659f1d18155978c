package alviRix.io.vcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Dialog.ModalityType;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.thoughtworks.xstream.XStream;

import alviRix.Constantes;
import alviRix.DialogAnswerer;
import alviRix.io.vcp.command.Command;
import alviRix.io.vcp.command.write.WriteGeneralParameterCommand;
import alviRix.io.vcp.task.Task;
import alviRix.io.vcp.task.TaskResult;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.MainFrameController;
import alviRix.ui.MainMenuBarController;
import alviRix.ui.dialog.ComPortConfigDialog;
import alviRix.ui.dialog.CopyrightDialog;
import alviRix.ui.dialog.LHConfigHelpDialog;
import alviRix.ui.dialog.ProgressController;
import alviRix.ui.dialog.ProgressDialog;

/**
 * The Laser Harp Box menu jobs (and ? > Copyright) of the started program against stubs/laserHarpBox.py,
 * one stand-in process per test on its own /dev/ttyUSB7x link (root is needed to write in /dev).
 */
public class LaserHarpBoxJobsTest {

	/**
	 * One link per kind of script behaviour; startBox expects the script to announce the exact
	 * link it was given.
	 */
	private static final String NORMAL = "/dev/ttyUSB70", BOOTLOADER = "/dev/ttyUSB71", SILENT = "/dev/ttyUSB72",
			OLD = "/dev/ttyUSB73";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<Process> boxes = new ArrayList<Process>();
	/**
	 * Replaced by each startBox call, so requests() reads the log of the last process started.
	 */
	private File boxLog;
	private MainFrameController frameController;
	private MainMenuBarController menu;
	private DialogAnswerer answerer;
	/** the program's own dialogs met (ComPortConfigDialog, CopyrightDialog, LHConfigHelpDialog), as text */
	private final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by the test thread and read on the event thread by handleProgramDialogs.
	 */
	private volatile String portToChoose;
	private volatile boolean running = true;

	@Before
	public void startProgram() throws Exception {
		// The frame and its controllers are built on the event thread.
		SwingUtilities.invokeAndWait(() -> frameController = new MainFrameController());
		menu = frameController.getMainFrame().getMainMenuBar().getMainMenuBarControler();
		// An empty port name means no port is selected; noPortSelectedIsReported depends on it.
		Transceiver.Instance.setSerialPort("");
		answerer = new DialogAnswerer();
		// Polls the windows on the event thread every 50 ms until stop clears running; an
		// interrupt or failure ends the thread.
		Thread t = new Thread(() -> {
			while (running) {
				try {
					SwingUtilities.invokeAndWait(this::handleProgramDialogs);
					Thread.sleep(50);
				} catch (Exception e) {
					return;
				}
			}
		}, "BoxDialogs");
		t.setDaemon(true);
		t.start();
	}

	@After
	public void stop() throws Exception {
		// Stops both dialog threads first, so none of them touches a window while the frame is
		// disposed.
		running = false;
		answerer.close();
		for (Process box : boxes) {
			box.destroy();
			box.waitFor();
		}
		SwingUtilities.invokeAndWait(() -> frameController.getMainFrame().dispose());
	}

	/**
	 * Error output goes to a fresh temporary file used as the request log; reading the first line
	 * of standard output blocks until the script reports that its link is ready.
	 */
	private void startBox(String link, String... options) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList("python3", "stubs/laserHarpBox.py", "--link", link));
		command.addAll(Arrays.asList(options));
		boxLog = tmp.newFile();
		Process box = new ProcessBuilder(command).redirectError(boxLog).start();
		boxes.add(box);
		assertEquals("READY " + link, new BufferedReader(new InputStreamReader(box.getInputStream())).readLine());
	}

	/** the requests the last stand-in logged, e.g. "cmd=0x00 frame=1 len=0 copyright" */
	private List<String> requests() throws Exception {
		return Files.readAllLines(boxLog.toPath()).stream().filter(l -> l.contains(" cmd="))
				.map(l -> l.substring(l.indexOf("cmd=")).replaceAll(" +-> \\d+ bytes", "").trim()).collect(Collectors.toList());
	}

	private void handleProgramDialogs() {
		for (Window window : Window.getWindows()) {
			if (!window.isShowing())
				continue;
			if (window instanceof ComPortConfigDialog) {
				// The dialog's first combo box in depth-first order is taken as the port list.
				JComboBox<?> ports = find(window, JComboBox.class).get(0);
				List<Object> items = new ArrayList<Object>();
				for (int i = 0; i < ports.getItemCount(); i++)
					items.add(ports.getItemAt(i));
				dialogs.add("COM ports " + items);
				// Selects the port chosen by the test, which may be null when none was chosen,
				// then confirms with OK.
				ports.setSelectedItem(portToChoose);
				button(window, "OK").doClick();
			} else if (window instanceof CopyrightDialog || window instanceof LHConfigHelpDialog) {
				// Labels are read top to bottom by their Y position, blank ones are dropped and
				// the others are trimmed and joined with " | ", prefixed with the dialog title.
				dialogs.add(((JDialog) window).getTitle() + ": " + find(window, JLabel.class).stream()
						.sorted(Comparator.comparingInt(JLabel::getY)).map(JLabel::getText)
						.filter(s -> s != null && !s.trim().isEmpty()).map(String::trim).collect(Collectors.joining(" | ")));
				button(window, "OK").doClick();
			}
		}
	}

	private static AbstractButton button(Container c, String text) {
		// get() throws if the dialog has no button with exactly this text, which makes the test
		// fail.
		return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Depth-first search that returns every match, including components nested in matched
	 * containers.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	private String configurationXml() throws Exception {
		String[] xml = new String[1];
		// Serializes the whole current configuration on the event thread, so a written
		// configuration and a read one can be compared as plain strings.
		SwingUtilities.invokeAndWait(() -> xml[0] = new XStream().toXML(frameController.getLaserHarpConfiguration()));
		return xml[0];
	}

	/** note, pattern and playback patches, a playlist of two of them and general settings */
	private LaserHarpConfiguration someConfiguration() throws Exception {
		// Changes the frame's own configuration in place and returns it. Patch indexes 0, 4 and 19
		// and play list index 9 are used, so at least 20 patches and 10 play lists are expected.
		LaserHarpConfiguration config = frameController.getLaserHarpConfiguration();
		Patch[] patches = config.getPatches();

		Patch note = patches[0];
		note.setEnabled(true);
		note.setName("Harp One");
		note.setBank("B0 00 05/B0 20 01/C0 0A");
		note.setNumberOfLaserBeams(6);
		note.getLaserBeams().get(0).setButtonsOrMusicNotes(new ArrayList<MusicNote>(Arrays.asList(
				new MusicNote("C4", (byte) 100, (byte) 0), new MusicNote("E4", (byte) 90, (byte) 10), new MusicNote("G4#", (byte) 80, (byte) 20))));
		note.getLaserBeams().get(1).setColorsRgbOn(Constantes.COLOR_TYPE.RED);
		note.getLaserBeams().get(1).setColorsRgbOff(Constantes.COLOR_TYPE.BLUE);
		note.getLaserBeams().get(1).addButtonOrMusicNote(new MusicNote("A0", (byte) 127, (byte) 0));
		note.getLaserBeams().get(2).setActivated(false);
		note.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
		note.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		note.setHandHeightDetection(Constantes.HAND_HEIGHT_DETECTION_TYPE.MODULATION);
		note.setMidiInputChannel(3);
		note.setMidiOutputChannel(16);
		note.setVelocityScalingOn(Constantes.VELOCITY_SCALING_TYPE.NONE);
		note.setVelocityScalingOff(64);
		note.setSpanBeams(75);
		note.setVisualStyle(Constantes.VISUAL_STYLE_TYPE.DELAY);
		note.setVisualTrigger(Constantes.VISUAL_TRIGGER_TYPE.NOTE_OFF);

		Patch pattern = patches[4];
		pattern.setEnabled(true);
		pattern.setName("Groove");
		pattern.setType(Constantes.PATCH_TYPE.PATTERN);
		pattern.addGrooveBoxConfiguration();
		for (int beam = 0; beam < 3; beam++) {
			LaserBeam laserBeam = pattern.getLaserBeams().get(beam);
			// Beams 0, 1 and 2 get parts 1, 6 and 11; part 6 (beam 1) blinks and the others are
			// ON.
			laserBeam.addButtonOrMusicNote(new MusicNote(Integer.toString(beam * 5 + 1)));
			pattern.getGrooveBoxConfiguration().setPartState(beam * 5 + 1,
					beam == 1 ? Constantes.PART_STATE.ON_BLINK : Constantes.PART_STATE.ON);
		}

		Patch playback = patches[19];
		playback.setEnabled(true);
		playback.setName("Backing");
		playback.setType(Constantes.PATCH_TYPE.PLAYBACK);

		PlayList playList = config.getPlayLists()[9];
		playList.setEnable(true);
		playList.setName("Show");
		// The note patch appears twice, so the play list refers to the same patch more than once.
		for (Patch p : new Patch[] { note, playback, note }) {
			PlayListElement element = new PlayListElement();
			element.setPatch(p);
			element.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
			element.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
			playList.getPlayListElements().add(element);
		}

		// The general settings are replaced with a new object rather than modified.
		General general = new General();
		general.setRemoteSwitchBlue(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_TRACK);
		general.setRemoteSwitchRed(Constantes.REMOTE_COLOR_SWITCHES_TYPE.CLOSE_FRAME);
		general.setRemoteSwitchPedal(1);
		general.setBeamsPosition(Constantes.BEAMS_POSITION_TYPE.FRONT);
		general.setLaserModulationGreen(true);
		general.setLaserModulationBlue(true);
		general.setMidiSysEx(true);
		general.setSystemBeep(true);
		config.setGeneral(general);
		return config;
	}

	@Test
	public void configurationWrittenToTheBoxIsReadBack() throws Exception {
		startBox(NORMAL);
		SwingUtilities.invokeAndWait(() -> {
			try {
				// The lambda is a Runnable, so the checked exception of someConfiguration is
				// rethrown unchecked and makes invokeAndWait fail.
				frameController.loadLaserHarpConfiguration(someConfiguration());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Snapshot of what is written, compared with what is read back at the end.
		String written = configurationXml();

		portToChoose = NORMAL;
		SwingUtilities.invokeAndWait(menu::configureManualSerialPort);
		// The first dialog met must be the port dialog, listing the link among its ports.
		assertTrue(dialogs.toString(), dialogs.get(0).startsWith("COM ports [") && dialogs.get(0).contains(NORMAL));
		assertEquals(NORMAL, Transceiver.Instance.getSerialPortName());

		SwingUtilities.invokeAndWait(menu::writeLaserHarp);
		// Loads a blank configuration and checks that it differs, so the final equality can only
		// come from reading the box.
		SwingUtilities.invokeAndWait(frameController::loadNewLaserHarpConfiguration);
		assertFalse(written.equals(configurationXml()));
		SwingUtilities.invokeAndWait(menu::readLaserHarp);

		// The write confirmation gets DialogAnswerer's default YES; the other two messages report
		// the end of the write and of the read.
		assertEquals(Arrays.asList("<html>Writting will update all the parameters<br>of the Laser Harp Box !<br>Continue ?</html>",
				"<html>Writting done, all settings are set.<br>Laser harp box is rebooting...</html>", "Reading done !"),
				answerer.getMessages());
		assertEquals(written, configurationXml());
		List<String> requests = requests();
		// The write sends two requests, 20 patches, 10 play lists and a reboot; the read sends two
		// requests, 20 patches and 10 play lists, 65 in all.
		assertEquals(1 + 1 + 20 + 10 + 1 + 1 + 1 + 20 + 10, requests.size());
		// Patch i is written at index 2 + i, so patch 4 is at index 6; the reboot follows the 10
		// play lists at 2 + 20 + 10 = 32.
		assertEquals("cmd=0x04 frame=5 len=577 write patch/4 enabled=1", requests.get(6));
		assertEquals("cmd=0x05 frame=1 len=1 reboot", requests.get(32));
		// The port must be closed again after the jobs.
		assertFalse(Transceiver.Instance.isOpened());
	}

	// Read LH Box: the patch list is redrawn with the names read (its model fires no event)
	@Test
	public void patchListIsRedrawnAfterReading() throws Exception {
		startBox(NORMAL);
		Transceiver.Instance.setSerialPort(NORMAL);
		// The list whose model gives the text of each patch, checked after reading.
		JList<Patch> list = frameController.getMainFrame().getMainPanel().getPatchesPanel().getPatchList();
		SwingUtilities.invokeAndWait(() -> {
			Patch patch = (Patch) list.getModel().getElementAt(0);
			patch.setEnabled(true);
			patch.setName("Harp One");
			menu.writeLaserHarp();
			frameController.loadNewLaserHarpConfiguration();
		});
		List<Rectangle> repainted = Collections.synchronizedList(new ArrayList<Rectangle>());
		RepaintManager programManager = RepaintManager.currentManager(list);
		// Records every dirty region added for the patch list while the read runs; the regions are
		// still added to the default repaint manager through super.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c == list)
					repainted.add(new Rectangle(x, y, w, h));
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try {
			SwingUtilities.invokeAndWait(menu::readLaserHarp);
		} finally {
			// Restored in finally so that a failed read does not leave the recording manager in
			// place for later tests.
			RepaintManager.setCurrentManager(programManager);
		}
		assertEquals("01 : Harp One", list.getModel().getElementAt(0).toString());
		// Passes only if some recorded region covers the bounds of row 0, meaning that the new
		// name was repainted.
		assertTrue(repainted.toString(), repainted.stream().anyMatch(r -> r.contains(list.getCellBounds(0, 0))));
	}

	@Test
	public void automaticSearchFindsTheBoxPort() throws Exception {
		startBox(NORMAL);
		SwingUtilities.invokeAndWait(menu::configureAutoSerialPort);
		List<String> messages = answerer.getMessages(); // a busy port of another program would add its error first
		assertEquals("Laser Harp Controller found on [" + NORMAL + "] port !", messages.get(messages.size() - 1));
		assertEquals(NORMAL, Transceiver.Instance.getSerialPortName());
		assertEquals(Arrays.asList("cmd=0x00 frame=1 len=0 copyright"), requests());
	}

	@Test
	public void firmwareGoesOutAs256BytePagesInBootloaderMode() throws Exception {
		File pages = new File(tmp.getRoot(), "pages.bin");
		startBox(BOOTLOADER, "--mode", "bootloader", "--firmware-out", pages.getPath());
		// 3 × 256 + 100 = 868 bytes needs four 256-byte pages; a fixed seed makes the bytes the
		// same on every run.
		byte[] firmware = new byte[3 * 256 + 100];
		new Random(4).nextBytes(firmware);
		File bin = tmp.newFile("lh.bin");
		Files.write(bin.toPath(), firmware);
		// Taken by DialogAnswerer for the file chooser that updateFirmware opens.
		answerer.files.add(bin);
		Transceiver.Instance.setSerialPort(BOOTLOADER);

		SwingUtilities.invokeAndWait(menu::updateFirmware);

		assertEquals(Arrays.asList("<html>Firmware update done.<br>Check Laser harp box version !</html>"), answerer.getMessages());
		byte[] expected = Arrays.copyOf(firmware, 4 * 256);
		// The expected pages are the firmware padded with 0xFF from byte 868 to 1024.
		Arrays.fill(expected, firmware.length, expected.length, (byte) 0xFF);
		assertArrayEquals(expected, Files.readAllBytes(pages.toPath()));
		// Each page frame has len=259, that is the 256 data bytes plus three more, and the page
		// addresses step by 0x100; an end-of-write request follows the last page.
		assertEquals(Arrays.asList("cmd=0x00 frame=1 len=0 copyright", "cmd=0xF1 frame=1 len=259 firmware page address=0x000000",
				"cmd=0xF1 frame=2 len=259 firmware page address=0x000100", "cmd=0xF1 frame=3 len=259 firmware page address=0x000200",
				"cmd=0xF1 frame=4 len=259 firmware page address=0x000300", "cmd=0xF2 frame=1 len=0 end of write"), requests());
	}

	@Test
	public void firmwareIsRefusedInNormalMode() throws Exception {
		File pages = new File(tmp.getRoot(), "pages.bin");
		startBox(NORMAL, "--firmware-out", pages.getPath());
		answerer.files.add(tmp.newFile("lh.bin"));
		// Writes 300 zero bytes into the queued file without removing it from the queue.
		Files.write(answerer.files.peek().toPath(), new byte[300]);
		Transceiver.Instance.setSerialPort(NORMAL);

		SwingUtilities.invokeAndWait(menu::updateFirmware);

		assertEquals(Arrays.asList("Laser Harp box is in normal mode, please change to bootloader mode !"), answerer.getMessages());
		assertFalse(pages.exists());
		assertEquals(Arrays.asList("cmd=0x00 frame=1 len=0 copyright"), requests());
	}

	@Test
	public void copyrightShowsVersionAndLicenceOrBootloaderInfo() throws Exception {
		// The second process runs in bootloader mode, so the same dialog shows the bootloader's
		// header, version and date instead.
		startBox(NORMAL, "--licence", "Test licence", "--licence-code", "12345678901");
		Transceiver.Instance.setSerialPort(NORMAL);
		SwingUtilities.invokeAndWait(menu::showCopyrightDialog);
		startBox(BOOTLOADER, "--mode", "bootloader");
		Transceiver.Instance.setSerialPort(BOOTLOADER);
		SwingUtilities.invokeAndWait(menu::showCopyrightDialog);

		// Runs of spaces in the label text are collapsed before comparing.
		assertEquals(Arrays.asList(
				"Copyright: Version : LHBOX-01.06.00-2014/10/01 | Lience : Test licence | Code licence : 12345678901",
				"Copyright: Header : BOOTLH-LH | Version : 01.00.00 | Date : 2014/05/01"),
				dialogs.stream().map(s -> s.replaceAll(" +", " ")).collect(Collectors.toList()));
		assertEquals(Collections.emptyList(), answerer.getMessages());
	}

	@Test
	public void noPortSelectedIsReported() throws Exception {
		// No process is started and the port name is still the empty one set in startProgram.
		SwingUtilities.invokeAndWait(menu::readLaserHarp);
		assertEquals(Arrays.asList("Please select a COM port !"), answerer.getMessages());
	}

	@Test
	public void silentBoxShowsTheHelpDialog() throws Exception {
		// The silent script logs the request but never answers it.
		startBox(SILENT, "--silent");
		Transceiver.Instance.setSerialPort(SILENT);
		SwingUtilities.invokeAndWait(menu::readLaserHarp);

		assertEquals(dialogs.toString(), 1, dialogs.size());
		// Only the help dialog is shown, titled "Laser Harp Box error", and no message box.
		assertTrue(dialogs.get(0), dialogs.get(0).startsWith("Laser Harp Box error: Laser Harp Box is not responding ! | <html>"));
		assertEquals(Collections.emptyList(), answerer.getMessages());
		assertTrue(Transceiver.Instance.hasSendingError());
		assertFalse(Transceiver.Instance.isOpened());
		assertEquals(Arrays.asList("cmd=0x00 frame=1 len=0 copyright (silent, no answer)"), requests());
	}

	@Test
	public void firmwareOlderThan010505IsReported() throws Exception {
		startBox(OLD, "--version", "LHBOX-01.05.04-2014/01/01");
		Transceiver.Instance.setSerialPort(OLD);
		SwingUtilities.invokeAndWait(menu::readLaserHarp);

		assertEquals(Arrays.asList("Can't read Laser Harp Box, firmware version 01.05.05 at least required !"), answerer.getMessages());
		assertEquals(Arrays.asList("cmd=0x00 frame=1 len=0 copyright"), requests());
	}

	/** sends general parameters in a frame whose checksum byte is one off */
	static class BadChecksumTask extends Task {
		/**
		 * One step, with the message shown by the progress dialog.
		 */
		BadChecksumTask() {
			maxValue = 1;
			message = "Writting general parameters...";
		}

		@Override
		public void execute() {
			Command cmd = new WriteGeneralParameterCommand() {
				@Override
				public byte[] getTxBuffer() {
					byte[] frame = super.getTxBuffer();
					// The checksum sits in the next-to-last byte of the frame; adding one wraps
					// 0xFF to 0x00, so the sum is always off by one.
					frame[frame.length - 2]++;
					return frame;
				}
			};
			cmd.setCommandParameter(new General());
			// The result of sending the command becomes this task's result, read below through
			// getTaskResult().
			taskResult = new TaskResult(Transceiver.Instance.sendCommand(cmd));
		}
	}

	@Test
	public void wrongChecksumIsReported() throws Exception {
		startBox(NORMAL);
		Transceiver.Instance.setSerialPort(NORMAL);
		BadChecksumTask task = new BadChecksumTask();
		ProgressController[] progress = new ProgressController[1];
		// The dialog is modal, so setVisible and this invokeAndWait return only once the dialog is
		// closed after the task.
		SwingUtilities.invokeAndWait(() -> {
			ProgressDialog dlg = new ProgressDialog();
			progress[0] = dlg.getControler();
			progress[0].addTask(task);
			dlg.setModalityType(ModalityType.APPLICATION_MODAL);
			dlg.pack();
			dlg.setVisible(true);
		});

		assertTrue(progress[0].hasProcessingErrors());
		assertEquals(Arrays.asList("Checksum frame error"), task.getTaskResult().getErrors());
		// The script reports the frame as having a bad checksum, and the port is closed
		// afterwards.
		assertEquals(Arrays.asList("cmd=0x02 frame=1 len=28 bad checksum"), requests());
		assertFalse(Transceiver.Instance.isOpened());
	}
}
