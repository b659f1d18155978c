/*
 * Drives the colour presets dialog with synthesized clicks and checks that a preset changes the
 * dialog's own patch at once but reaches the Patch tab's selected patch only on Apply, while
 * Revert and Cancel leave it unchanged. Each test opens the dialog with openPresets, acts on the
 * dispatch thread, waits for the dialog to close and compares the beams' on and off colours.
 * tearDown disposes every window so the next test finds only its own dialog.
 */
package alviRix.ui.dialog.colorPresets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alviRix.Constantes.COLOR_TYPE;
import alviRix.Constantes.Enums.ColorOnOffType;
import alviRix.model.Patch;
import alviRix.ui.MainFrameController;
import alviRix.ui.MainPanel;
import alviRix.ui.laser.ColorChooserPanel;
import alviRix.ui.laser.ColorTextPane;

/**
 * Patch tab > laser beams > Presets, used as a user does: the preset's colours reach the patch on Apply only.
 */
public class ColorPresetsDialogTest {

	/**
	 * Colour codes compared with what getColorsRgbOn and getColorsRgbOff return.
	 */
	private static final int P = COLOR_TYPE.PURPLE, B = COLOR_TYPE.BLUE, T = COLOR_TYPE.TURQUOISE,
			G = COLOR_TYPE.GREEN, R = COLOR_TYPE.RED, W = COLOR_TYPE.WHITE;

	private MainPanel main;

	@Before
	public void setUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			main = new MainFrameController().getMainFrame().getMainPanel(); // the program's window, not shown
			main.getControler().setNewLaserHarpConfiguration(); // a new configuration: 20 empty patches
			Patch patch = selectedPatch(); // patch 01, 8 beams all green
			patch.setEnabled(true);
			patch.setName("Harp");
			main.getPatchesPanel().getControler().updateView();
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void rainbowIsAppliedToThePatch() throws Exception {
		ColorPresetsDialog dialog = openPresets();
		SwingUtilities.invokeAndWait(() -> {
			dialog.getColorPresetList().setSelectedIndex(1); // Rainbow
			click(colorPane(dialog, ColorOnOffType.ON, P)); // on colours : the rainbow from purple
			click(colorPane(dialog, ColorOnOffType.OFF, R)); // off colours : the rainbow from red
			click(button(dialog, "+")); // each colour twice
			button(dialog, "Apply").doClick();
		});
		waitClosed(dialog);
		// Eight beams with each colour twice take four rainbow colours, starting from the clicked
		// one: purple for on, red for off.
		assertColors(new int[] { P, P, B, B, T, T, G, G }, new int[] { R, R, W, W, P, P, B, B });
	}

	@Test
	public void halfHalfRevertedThenCancelledLeavesThePatch() throws Exception {
		ColorPresetsDialog dialog = openPresets();
		SwingUtilities.invokeAndWait(() -> {
			dialog.getColorPresetList().setSelectedIndex(4); // Half / half
			click(colorPane(dialog, ColorOnOffType.OFF, R)); // first half's off colour
		});
		// The dialog's patch already shows the change: the first half takes the clicked red and
		// the second half keeps green.
		assertArrayEquals(new int[] { R, R, R, R, G, G, G, G }, offColors(dialog.getControler().getPatch()));
		SwingUtilities.invokeAndWait(() -> button(dialog, "Revert").doClick());
		assertArrayEquals(new int[] { G, G, G, G, G, G, G, G }, offColors(dialog.getControler().getPatch()));
		SwingUtilities.invokeAndWait(() -> {
			click(colorPane(dialog, ColorOnOffType.OFF, R));
			button(dialog, "Cancel").doClick();
		});
		waitClosed(dialog);
		assertColors(new int[] { G, G, G, G, G, G, G, G }, new int[] { G, G, G, G, G, G, G, G });
	}

	// Presets button of the Patch tab; the dialog is modal: wait until it shows
	private ColorPresetsDialog openPresets() throws Exception {
		// invokeLater is used because a call waiting on the dispatch thread would block while the
		// modal dialog is open. The loop then polls up to 100 times at 50 ms for the first shown
		// presets dialog.
		SwingUtilities.invokeLater(() -> click(button(main.getPatchesPanel(), "Presets")));
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof ColorPresetsDialog && w.isShowing())
					return (ColorPresetsDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("Color presets dialog not shown");
	}

	private void waitClosed(ColorPresetsDialog dialog) throws Exception {
		// Waits up to about 5 s, then fails if the dialog is still shown.
		for (int i = 0; i < 100 && dialog.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(dialog.isShowing());
	}

	private void assertColors(int[] on, int[] off) throws Exception {
		// A one-element holder, since the lambda cannot assign a local; the patch is fetched on
		// the dispatch thread and checked on the test thread.
		Patch[] patch = new Patch[1];
		SwingUtilities.invokeAndWait(() -> patch[0] = selectedPatch());
		assertArrayEquals(on, patch[0].getLaserBeams().stream().mapToInt(b -> b.getColorsRgbOn()).toArray());
		assertArrayEquals(off, offColors(patch[0]));
		assertTrue(patch[0].isEnabled());
	}

	private static int[] offColors(Patch patch) {
		return patch.getLaserBeams().stream().mapToInt(b -> b.getColorsRgbOff()).toArray();
	}

	private Patch selectedPatch() {
		return main.getPatchesPanel().getControler().getSelectedPatch();
	}

	// the colour square of the shown preset's first on or off palette
	private static ColorTextPane colorPane(ColorPresetsDialog dialog, ColorOnOffType onOff, int color) {
		ColorChooserPanel palette = find(dialog.getColorPresetDetailPanelBase(), ColorChooserPanel.class,
				p -> p.getColorOnOff() == onOff);
		return find(palette, ColorTextPane.class, p -> p.getColor() == color);
	}

	private static AbstractButton button(Container c, String text) {
		return find(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	private static void click(Component c) {
		// One MOUSE_CLICKED with click count 1 at (2, 2) and the left button, dispatched straight
		// to the component with no press or release.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false,
				MouseEvent.BUTTON1));
	}

	/**
	 * Searches depth-first in component order: a matching child is returned before its descendants
	 * are searched, and null comes back when nothing matches. A caller that goes on using that
	 * result fails with a NullPointerException.
	 */
	private static <T> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
