/*
 * Checks that a thumbnail in the patches viewer is redrawn when the number of beams of its patch
 * changes in the Patch tab. Everything runs in one invokeAndWait: patch 01 is set up, the viewer
 * is opened, and the thumbnail is painted before and after the slider moves to 4. A new harp built
 * from the patch is then painted at the same size for comparison.
 */
package alviRix.ui.dialog.patchesViewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import alviRix.Constantes;
import alviRix.model.Patch;
import alviRix.ui.MainPanel;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;
import alviRix.ui.patch.PatchesController;
import alviRix.ui.patch.PatchesPanel;

/**
 * Patch tab > View patches: a thumbnail follows the edits of its patch made in the Patch tab.
 */
public class PatchesViewerTest {

	private PatchesPanel patches;
	private LhrcVirtualLaserHarp thumbnail;
	/**
	 * Set inside the dispatch-thread lambda and compared after it returns.
	 */
	private int[] before, after, expected;

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void thumbnailFollowsTheNumberOfBeams() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			MainPanel main = new MainPanel(null);
			main.getControler().setNewLaserHarpConfiguration();
			patches = main.getPatchesPanel();
			PatchesController controller = patches.getControler();
			Patch patch = controller.getSelectedPatch(); // patch 01 : 8 beams
			patch.setEnabled(true);
			patch.setName("Harp");
			patch.getLaserBeams().forEach(b -> b.setColorsRgbOff(Constantes.COLOR_TYPE.RED));
			controller.updateView();

			controller.viewPatches(); // View patches
			PatchesViewerDialog viewer = controller.getPatchesViewerDialog();
			assertTrue(viewer.isShowing());
			assertEquals(20, viewer.getPatchThumbnailPanels().length);
			thumbnail = viewer.getPatchThumbnailPanels()[0].getVirtualLaserHarp();
			before = drawing(thumbnail);

			// the user moves the number of beams slider of the Patch tab to 4
			patches.getPatchDetailPanel().getBaseTypePanel().getLaserBeamsConfigPanel().getNumberOfBeamsSlider().setValue(4);

			after = drawing(thumbnail);
			// Built from the patch after the change, so an equal pixel array shows that the
			// thumbnail draws what the patch now holds.
			expected = drawing(new LhrcVirtualLaserHarp(controller.getSelectedPatch(), thumbnail.getWidth(), thumbnail.getHeight()));
		});
		assertFalse(Arrays.equals(before, after));
		assertArrayEquals(expected, after); // drawn as a harp of the 4 beams patch
	}

	/**
	 * Paints into an RGB image of the harp's size and returns every pixel row by row, so two
	 * drawings can be compared with Arrays.equals.
	 */
	private static int[] drawing(LhrcVirtualLaserHarp harp) {
		BufferedImage image = new BufferedImage(harp.getWidth(), harp.getHeight(), BufferedImage.TYPE_INT_RGB);
		harp.paint(image.getGraphics());
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}
}
