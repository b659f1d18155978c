/*
 * Drives the main window's File menu jobs and the About dialog through Swing, then asserts the
 * resulting model and the messages the dialogs showed. Each test queues file choices and option
 * answers on the answerer before the menu action that uses them, and runs UI work on the event
 * thread through edt(). For wizard dialogs, a whenShown callback is registered before the action
 * that opens the dialog and awaited afterwards. namePatch, drag, center and labels are local
 * helpers.
 */
package alviRix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.Test;

import com.thoughtworks.xstream.XStream;

import alviRix.Constantes;
import alviRix.OperatingSystem;
import alviRix.file.FileItem;
import alviRix.model.General;
import alviRix.model.Patch;
import alviRix.model.v01_04_66.GeneralV01_04_66;
import alviRix.model.v01_04_66.LaserHarpConfigurationV01_04_66;
import alviRix.model.v01_04_66.PatchV01_04_66;
import alviRix.model.v01_04_66.PlayListElementV01_04_66;
import alviRix.model.v01_04_66.PlayListV01_04_66;
import alviRix.ui.dialog.AboutDialog;
import alviRix.ui.dialog.ImportPatchDialog;
import alviRix.ui.general.GeneralPanel;
import alviRix.ui.playlist.PlayListDetailPanel;

/**
 * File menu jobs (New, Save As, Open, Import patches) and ? > About.
 */
public class MainWindowFileJobsTest extends MainWindowJobsBase {

	// patch <numero> named <name>, and added to playlist <playList> when > 0
	private static void namePatch(int numero, String name, int playList) throws Exception {
		// The patch list index is numero - 1, and the play list detail's patch list uses the same
		// index. The play list is named Live only when a patch is added to it.
		edt(() -> {
			main.getPatchesPanel().getPatchList().setSelectedIndex(numero - 1);
			type(main.getPatchesPanel().getPatchDetailPanel().getPatchNameTextField(), name);
			if (playList > 0) {
				main.getPlayListsPanel().getPlayLists().setSelectedIndex(playList - 1);
				PlayListDetailPanel detail = main.getPlayListsPanel().getPlayListDetailPanel();
				detail.getPatchList().setSelectedIndex(numero - 1);
				click(field(detail, "addPatchButton"));
				type(detail.getPlayListNameTextField(), "Live");
			}
		});
	}

	@Test
	public void newSaveAsOpenRoundTrip() throws Exception {
		namePatch(2, "Lead", 1);
		GeneralPanel general = main.getGeneralPanel();
		edt(() -> {
			// These values are asserted again after New and Open, so they must come back from the
			// saved file.
			general.getPositionComboBox().setSelectedIndex(Constantes.BEAMS_POSITION_TYPE.FRONT);
			general.getRemoteSwitchRedComboBox().setSelectedIndex(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK);
			general.getLaserModulationGreenCheckBox().setSelected(false);
			general.getMidiThruCheckBox().setSelected(true);
			general.getSystemBeepCheckBox().setSelected(false);
		});
		// The chosen name has no extension, and the save writes show.xml, as checked below.
		answerer.files.add(new File(tmp.getRoot(), "show"));
		edt(menu()::saveConfigurationAs);
		File saved = new File(tmp.getRoot(), "show.xml");
		assertTrue(saved.isFile());

		// Clear all configuration is answered No, so nothing changes and patch 2 keeps its name.
		answerer.answers.add(JOptionPane.NO_OPTION);
		edt(menu()::newConfiguration);
		assertEquals("Lead", patch(2).getName());
		// The second New has no queued answer, and everything is cleared, as the messages list and
		// the checks below show.
		edt(menu()::newConfiguration);
		for (int i = 1; i <= 20; i++) {
			assertFalse(patch(i).isEnabled());
			assertEquals("", patch(i).getName());
		}
		// The cleared configuration still has 20 patches and 10 play lists.
		assertEquals(20, main.getPatchesPanel().getPatchList().getModel().getSize());
		assertEquals(10, main.getPlayListsPanel().getPlayLists().getModel().getSize());
		assertTrue(playList(1).getPlayListElements().isEmpty());
		assertTrue(general.getSystemBeepCheckBox().isSelected());

		answerer.files.add(saved);
		edt(menu()::openConfiguration);
		assertEquals(Arrays.asList("Configuration saved !", "Clear all configuration ?", "Clear all configuration ?",
				"Configuration loaded !"), answerer.getMessages());
		assertTrue(patch(2).isEnabled());
		assertEquals("Lead", patch(2).getName());
		assertEquals("Live", playList(1).getName());
		// The loaded element must point to the very patch in the patch list, not a copy, so edits
		// to patch 2 reach the play list.
		assertSame(patch(2), playList(1).getPlayListElements().get(0).getPatch());
		// Column 2 of the play list table shows the name of the element's patch.
		assertEquals("Lead", main.getPlayListsPanel().getPlayListDetailPanel().getPatchTable().getValueAt(0, 2));
		General loaded = general.getControler().getGeneralConfig();
		assertEquals(Constantes.BEAMS_POSITION_TYPE.FRONT, loaded.getBeamsPosition());
		assertEquals(Constantes.REMOTE_COLOR_SWITCHES_TYPE.NEXT_BANK, loaded.getRemoteSwitchRed());
		assertFalse(loaded.isLaserModulationGreen());
		assertTrue(loaded.isMidiThru());
		assertFalse(loaded.isSystemBeep());
	}

	// Save As an existing configuration's name typed without ".xml": asked before show.xml is overwritten
	@Test
	public void saveAsAsksBeforeOverwritingTheFileItWrites() throws Exception {
		namePatch(1, "First", 0);
		answerer.files.add(new File(tmp.getRoot(), "show"));
		edt(menu()::saveConfigurationAs);
		namePatch(1, "Second", 0);
		// Answering No to the overwrite question leaves the file from the first save, still
		// holding First.
		answerer.answers.add(JOptionPane.NO_OPTION);
		answerer.files.add(new File(tmp.getRoot(), "show"));
		edt(menu()::saveConfigurationAs);
		assertEquals(Arrays.asList("Configuration saved !", "The selected file exists, overwrite ?"), answerer.getMessages());
		String saved = new String(Files.readAllBytes(new File(tmp.getRoot(), "show.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(saved.contains("<name>First</name>"));
	}

	@Test
	public void oldV01_04_66FileOpensThroughTheConverter() throws Exception {
		// All 20 patches are numbered 1..20, so array index 2 is patch 3 after opening.
		PatchV01_04_66[] patches = new PatchV01_04_66[20];
		for (int i = 0; i < 20; i++) {
			patches[i] = new PatchV01_04_66();
			patches[i].setNumero(i + 1);
		}
		patches[2].setEnabled(true);
		patches[2].setName("Old");
		PlayListElementV01_04_66 element = new PlayListElementV01_04_66();
		element.setPatch(patches[2]);
		PlayListV01_04_66 playList = new PlayListV01_04_66();
		playList.setNumero(1);
		playList.setEnable(true);
		playList.setPlayListElements(new ArrayList<>(Arrays.asList(element)));
		LaserHarpConfigurationV01_04_66 old = new LaserHarpConfigurationV01_04_66();
		old.setPatches(patches);
		old.setPlayLists(new PlayListV01_04_66[] { playList });
		old.setGeneral(new GeneralV01_04_66());
		// The aliases set the XML element names. ID_REFERENCES makes the play list element refer
		// to patch 3 by id instead of a second copy, so the assertSame below checks the relinking.
		XStream xStream = new XStream();
		xStream.alias("laserHarpConfiguration", LaserHarpConfigurationV01_04_66.class);
		xStream.alias("patch", PatchV01_04_66.class);
		xStream.alias("playList", PlayListV01_04_66.class);
		xStream.alias("playListElement", PlayListElementV01_04_66.class);
		xStream.alias("general", GeneralV01_04_66.class);
		xStream.setMode(XStream.ID_REFERENCES);
		File file = tmp.newFile("old.xml");
		Files.write(file.toPath(), xStream.toXML(old).getBytes(StandardCharsets.UTF_8));

		answerer.files.add(file);
		edt(menu()::openConfiguration);
		assertEquals(Arrays.asList("Configuration loaded !"), answerer.getMessages());
		assertEquals("Old", patch(3).getName());
		assertSame(patch(3), playList(1).getPlayListElements().get(0).getPatch());
		assertEquals("Old", main.getPlayListsPanel().getPlayListDetailPanel().getPatchTable().getValueAt(0, 2));
	}

	@Test
	public void importPatchesDropsACloneAndRelinksPlayLists() throws Exception {
		File folder = tmp.newFolder("patches");
		// Patch 1, named Imported, is saved as other.xml in the folder the wizard browses. New
		// then clears the window before patch 2 is named and added to play list 1.
		namePatch(1, "Imported", 0);
		answerer.files.add(new File(folder, "other.xml"));
		edt(menu()::saveConfigurationAs);
		edt(menu()::newConfiguration);
		namePatch(2, "Groove", 1);
		Patch[] dragged = new Patch[1];

		// Registered before importPatches opens the dialog. The callback runs the wizard steps,
		// and await waits for it to finish.
		CompletableFuture<Void> wizard = whenShown(ImportPatchDialog.class, dlg -> {
			answerer.files.add(folder);
			edt(() -> click(field(dlg, "selectFolderButton")));
			edt(() -> {
				JList<FileItem> files = dlg.getFileBrowserList();
				// Entry 0 is the parent-folder link, so the saved file is at index 1.
				assertEquals("..", files.getModel().getElementAt(0).toString());
				assertEquals("other.xml", files.getModel().getElementAt(1).toString());
				files.setSelectedIndex(1);
			});
			dragged[0] = dlg.getPatchListToImport().getModel().getElementAt(0);
			assertEquals("Imported", dragged[0].getName());
			// Dropped on destination row 1, the slot of patch 2 that holds Groove, as the
			// assertions below show.
			drag(dlg.getPatchListToImport(), 0, dlg.getDestinationPatchList(), 1);
			edt(() -> button(dlg, "OK").doClick());
		});
		edt(menu()::importPatches);
		await(wizard);

		assertEquals("Imported", patch(2).getName());
		assertEquals(2, patch(2).getNumero());
		// The import places a new object that takes the slot's numero 2, and play list 1 is
		// relinked to that object.
		assertNotSame(dragged[0], patch(2));
		assertSame(patch(2), playList(1).getPlayListElements().get(0).getPatch());
		assertEquals("Imported", main.getPlayListsPanel().getPlayListDetailPanel().getPatchTable().getValueAt(0, 2));
	}

	@Test
	public void importPreviewShowsTheBeamsOfAPatternPatch() throws Exception {
		File folder = tmp.newFolder("patterns");
		edt(() -> {
			main.getPatchesPanel().getPatchList().setSelectedIndex(0);
			// Patch 1 becomes a pattern patch before saving, so the file offered to the wizard
			// holds one.
			choose(main.getPatchesPanel().getPatchDetailPanel().getTypeComboBox(), Constantes.PATCH_TYPE.PATTERN);
		});
		answerer.files.add(new File(folder, "groove.xml"));
		edt(menu()::saveConfigurationAs);
		int[] previewBeams = new int[1];

		CompletableFuture<Void> wizard = whenShown(ImportPatchDialog.class, dlg -> {
			answerer.files.add(folder);
			edt(() -> click(field(dlg, "selectFolderButton")));
			edt(() -> {
				dlg.getFileBrowserList().setSelectedIndex(1);
				dlg.getPatchListToImport().setSelectedIndex(0);
				// Counts the children of the panel that holds the beam color panels. For a pattern
				// patch the preview must show 16.
				previewBeams[0] = dlg.getLaserBeamPreviewPanel().getLaserBeamColorOnOffPanels().get(1).getParent().getComponentCount();
			});
		});
		edt(menu()::importPatches);
		await(wizard);
		assertEquals(16, previewBeams[0]);
	}

	// mouse drag with the system's mouse (drag and drop of Swing)
	private static void drag(JList<?> from, int fromIndex, JList<?> to, int toIndex) throws Exception {
		Point[] points = new Point[2];
		// Screen points are read on the event thread. The Robot runs on the test thread so the
		// event thread stays free to handle the mouse events it generates.
		edt(() -> {
			points[0] = center(from, fromIndex);
			points[1] = center(to, toIndex);
		});
		Robot robot = new Robot();
		robot.setAutoDelay(40);
		robot.mouseMove(points[0].x, points[0].y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten intermediate moves instead of a jump let Swing see a drag gesture. For example,
		// going from x 100 to x 300, step 5 is at x 200.
		for (int i = 1; i <= 10; i++) {
			robot.mouseMove(points[0].x + (points[1].x - points[0].x) * i / 10, points[0].y + (points[1].y - points[0].y) * i / 10);
		}
		// The pauses before and after release give the drop time to complete before the test
		// checks its result.
		robot.delay(300);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.delay(500);
	}

	private static Point center(JList<?> list, int index) {
		// Cell bounds are in list coordinates, and adding the list's screen location gives the
		// screen point the Robot needs.
		Rectangle cell = list.getCellBounds(index, index);
		Point p = list.getLocationOnScreen();
		return new Point(p.x + cell.x + cell.width / 2, p.y + cell.y + cell.height / 2);
	}

	@Test
	public void aboutShowsVersionAndSystem() throws Exception {
		List<String> texts = new ArrayList<>();
		// The labels are read and OK is clicked on the event thread, inside the callback.
		CompletableFuture<Void> about = whenShown(AboutDialog.class, dlg -> edt(() -> {
			for (JLabel label : labels(dlg.getContentPane(), new ArrayList<>()))
				texts.add(label.getText());
			button(dlg, "OK").doClick();
		}));
		edt(menu()::showAboutDialog);
		await(about);
		assertTrue(texts.toString(), texts.contains("Version 1.10"));
		assertTrue(texts.toString(), texts.contains(OperatingSystem.getName() + " " + OperatingSystem.getArchitecture()
				+ " ; OS version " + OperatingSystem.getVersion()));
	}

	private static List<JLabel> labels(java.awt.Container c, List<JLabel> found) {
		// JLabel is itself a Container, so labels are searched for child labels too, and the list
		// is filled depth first.
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JLabel)
				found.add((JLabel) child);
			if (child instanceof java.awt.Container)
				labels((java.awt.Container) child, found);
		}
		return found;
	}
}
