/*
 * Drives the Playlist tab of the running main window. Patches are named on the Patch tab first so
 * they can be added. Then a playlist's elements are built with the detail panel's patch list and
 * add button, reordered and edited in its patch table, and checked against the PlayList model and
 * the DialogAnswerer's messages. add() takes 1-based patch numbers, while move() takes 0-based
 * table rows and presses a private button by field name. The Copy playlist test arms whenShown
 * before the click that opens the modal clone dialog.
 */
package alviRix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.Test;

import alviRix.Constantes;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.ui.dialog.CloneObjectDialog;
import alviRix.ui.playlist.PlayListDetailPanel;
import alviRix.ui.playlist.PlayListsPanel;

/**
 * Playlist tab jobs: add and remove patches, moves, open/close modes, name, Copy and Erase playlist.
 */
public class MainWindowPlayListJobsTest extends MainWindowJobsBase {

	private static PlayListsPanel playLists() {
		return main.getPlayListsPanel();
	}

	private static PlayListDetailPanel detail() {
		return playLists().getPlayListDetailPanel();
	}

	// patches 1..n named P1..Pn on the Patch tab
	private static void namePatches(int n) {
		for (int i = 1; i <= n; i++) {
			main.getPatchesPanel().getPatchList().setSelectedIndex(i - 1);
			type(main.getPatchesPanel().getPatchDetailPanel().getPatchNameTextField(), "P" + i);
		}
	}

	/**
	 * Converts the 1-based patch numbers to list indices and selects all of them at once, so a
	 * single click adds the whole selection.
	 */
	private static void add(int... numeros) throws Exception {
		int[] indices = new int[numeros.length];
		for (int i = 0; i < numeros.length; i++)
			indices[i] = numeros[i] - 1;
		detail().getPatchList().setSelectedIndices(indices);
		click(field(detail(), "addPatchButton"));
	}

	// selects the row, clicks the button
	private static void move(int row, String button) throws Exception {
		detail().getPatchTable().setRowSelectionInterval(row, row);
		click(field(detail(), button));
	}

	/**
	 * Returns the element patch names in playlist order.
	 */
	private static List<String> order(PlayList playList) {
		List<String> names = new ArrayList<>();
		for (PlayListElement element : playList.getPlayListElements())
			names.add(element.getPatch().getName());
		return names;
	}

	@Test
	public void addMoveRemovePatchesAndModes() throws Exception {
		edt(() -> {
			namePatches(4);
			playLists().getPlayLists().setSelectedIndex(1);
			type(detail().getPlayListNameTextField(), "Live");
			add(1, 2, 3);
			add(4);
		});
		PlayList live = playList(2);
		assertTrue(live.isEnable());
		assertEquals("02 : Live", live.toString());
		assertEquals(Arrays.asList("P1", "P2", "P3", "P4"), order(live));
		assertEquals("4/40", detail().getNumberOfPatchTextField().getText());
		assertSame(patch(3), live.getPlayListElements().get(2).getPatch());

		// Trace from [P1,P2,P3,P4]: Top on row 2 gives [P3,P1,P2,P4]. Up on row 0 and Down on row
		// 3 change nothing at the ends. Down on row 0 gives [P1,P3,P2,P4], Up on row 2 restores
		// the original order, and Bottom on row 0 moves P1 last, with the selection following it
		// to row 3.
		edt(() -> move(2, "btnTop"));
		assertEquals(Arrays.asList("P3", "P1", "P2", "P4"), order(playList(2)));
		edt(() -> move(0, "btnUp"));
		edt(() -> move(3, "btnDown"));
		assertEquals(Arrays.asList("P3", "P1", "P2", "P4"), order(playList(2)));
		edt(() -> move(0, "btnDown"));
		assertEquals(Arrays.asList("P1", "P3", "P2", "P4"), order(playList(2)));
		edt(() -> move(2, "btnUp"));
		assertEquals(Arrays.asList("P1", "P2", "P3", "P4"), order(playList(2)));
		edt(() -> move(0, "btnBottom"));
		assertEquals(Arrays.asList("P2", "P3", "P4", "P1"), order(playList(2)));
		assertEquals(3, detail().getPatchTable().getSelectedRow());

		// Column 1 is the open mode and column 3 the close mode of row 0 (P2), and both are
		// written to that element. Removing row 1 (P3) then leaves P2, P4, P1, and the counter
		// drops to "3/40".
		edt(() -> {
			JTable table = detail().getPatchTable();
			table.setValueAt(ComboBoxItems.getInstance().getOpenCloseModeTypeItems().get(Constantes.OPEN_CLOSE_MODE_TYPE.FAN), 0, 1);
			table.setValueAt(ComboBoxItems.getInstance().getOpenCloseModeTypeItems().get(Constantes.OPEN_CLOSE_MODE_TYPE.FAST), 0, 3);
			move(1, "removePatchButton");
		});
		PlayListElement first = playList(2).getPlayListElements().get(0);
		assertEquals(Constantes.OPEN_CLOSE_MODE_TYPE.FAN, first.getOpenMode());
		assertEquals(Constantes.OPEN_CLOSE_MODE_TYPE.FAST, first.getCloseMode());
		assertEquals(Arrays.asList("P2", "P4", "P1"), order(playList(2)));
		assertEquals("3/40", detail().getNumberOfPatchTextField().getText());
		assertTrue(answerer.getMessages().isEmpty());
	}

	@Test
	public void addRefusesDisabledPatchesAndMoreThan40() throws Exception {
		// Patch 2 was never named, so the program refuses it as disabled. The loop then tries 41
		// single adds, more than the 40-element limit, and the playlist stops at 40.
		edt(() -> {
			namePatches(1);
			add(1, 2);
			for (int i = 0; i <= 40; i++)
				add(1);
		});
		assertEquals(40, playList(1).getPlayListElements().size());
		assertEquals(Arrays.asList("Can't add a disabled patch !", "A playlist can't have more than 40 patch !"),
				answerer.getMessages());
	}

	@Test
	public void copyRenameAndErasePlayList() throws Exception {
		edt(() -> {
			namePatches(2);
			type(detail().getPlayListNameTextField(), "Live");
			add(2);
			add(1);
		});
		List<String> offered = new ArrayList<>();
		CompletableFuture<Void> copy = whenShown(CloneObjectDialog.class, dlg -> edt(() -> {
			for (int i = 0; i < dlg.getDisabledObjectComboBox().getItemCount(); i++)
				offered.add(dlg.getDisabledObjectComboBox().getItemAt(i).toString());
			dlg.getDisabledObjectComboBox().setSelectedIndex(1);
			button(dlg, "OK").doClick();
		}));
		edt(() -> click(button(playLists(), "Copy playlist")));
		await(copy);
		// Only playlist 1 is enabled, so the 9 other slots are offered. Index 1 is slot 03, which
		// is where the copy lands. The copy reuses the same Patch objects, unlike a patch copy,
		// which gets new beams.
		assertEquals(9, offered.size());
		PlayList copied = playList(3);
		assertEquals("03 : Live", copied.toString());
		assertTrue(copied.isEnable());
		assertEquals(Arrays.asList("P2", "P1"), order(copied));
		assertSame(patch(2), copied.getPlayListElements().get(0).getPatch());

		edt(() -> {
			playLists().getPlayLists().setSelectedIndex(2);
			assertEquals("Live", detail().getPlayListNameTextField().getText());
			// The 16-character name is accepted. The 17-character one is refused with a message,
			// and the field is set back to the 16 characters.
			type(detail().getPlayListNameTextField(), "Encore 2024 show");
			type(detail().getPlayListNameTextField(), "Encore 2024 show!");
		});
		assertEquals("03 : Encore 2024 show", playList(3).toString());
		assertEquals("Encore 2024 show", detail().getPlayListNameTextField().getText());

		edt(() -> {
			// The first Erase is confirmed and disables playlist 3. The second finds it disabled
			// and is refused, and playlist 1 keeps its elements.
			click(button(playLists(), "Erase playlist"));
			click(button(playLists(), "Erase playlist"));
		});
		assertFalse(playList(3).isEnable());
		assertEquals("03 : ", playList(3).toString());
		assertTrue(playList(3).getPlayListElements().isEmpty());
		assertEquals(Arrays.asList("P2", "P1"), order(playList(1)));
		assertEquals(Arrays.asList("Playlist name can't be more than 16 characters !", "Erase selected playlist ?",
				"Can't erase a disabled playlist"), answerer.getMessages());
	}
}
