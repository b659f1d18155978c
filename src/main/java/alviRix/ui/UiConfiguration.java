/*
 * Holds the shared fonts and the fixed pixel layout of the main window, and installs the look and
 * feel. Every size comes from the frame content size of 720 by 588, which is 1440/2 by 1136/2 plus
 * a 20-pixel status bar. Several size getters store their result in a static field that later
 * getters read. So getMainPanelSize must run before the patch list, play list and detail panel
 * getters, and getPatchDetailPanelSize before getTypeLayeredPaneSize, or the fields they read are
 * still null.
 */
package alviRix.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

public class UiConfiguration {

	public static final Font FONT = new Font("Tahoma", Font.PLAIN, 11);
	public static final Font BUTTON_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font LIST_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font COMBOBOX_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font TEXT_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font LABEL_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font MENU_FONT = new Font("Tahoma", Font.PLAIN, 12);
	public static final Font FRAME_FONT = new Font("Tahoma", Font.BOLD, 12);
	public static final Font ABOUT_FONT = new Font("Tahoma", Font.BOLD, 12);
	public static final Font THUMBNAIL_FONT = new Font("Tahoma", Font.BOLD, 12);

	// Constantes d'initialisation de l'interface utilisateur
	private static int statusBarHeight = 20;
	/**
	 * Width 720, height 568 plus statusBarHeight, so 588; the main panel getters subtract the
	 * status bar back out.
	 */
	private static Dimension frameContentPaneSize = new Dimension(
			1440 / 2,
			(1136 / 2) + statusBarHeight);
	private static int mainPanelBorderSize = 5;
	private static Dimension mainPanelSize;
	private static Dimension patchListSize;
	private static Dimension playListSize;
	private static int patchListWidth = 120;
	private static int playListWidth = 120;
	private static int buttonHeight = 23;
	private static int padding = 5;
	private static Dimension patchDetailPanelSize;
	private static Dimension patchButtonSize;
	private static Dimension typeLayeredPaneSize;
	private static Dimension tabbedPaneSize;

	public static Dimension getFrameContentPaneSize() {
		return frameContentPaneSize;
	}

	// Initialisation du jeu de composants graphiques et du diamètre des polices
	public static void initLookAndFeel() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {

		// Loads the JTattoo Aero look and feel by class name, so it throws ClassNotFoundException
		// when that library is not on the classpath.
		UIManager.setLookAndFeel(
				"com.jtattoo.plaf.aero.AeroLookAndFeel");

		// Wrapping each font in FontUIResource marks it as a look-and-feel default, so components
		// created after this call take these fonts, while fonts set explicitly on a component are
		// kept.
		UIManager.put("Button.font", new FontUIResource(BUTTON_FONT));
		UIManager.put("ComboBox.font", new FontUIResource(COMBOBOX_FONT));
		UIManager.put("FormattedTextField.font", new FontUIResource(TEXT_FONT));
		UIManager.put("TextField.font", new FontUIResource(TEXT_FONT));
		UIManager.put("TextArea.font", new FontUIResource(TEXT_FONT));
		UIManager.put("Viewport.font", new FontUIResource(FONT));
		UIManager.put("TitledBorder.font", new FontUIResource(FRAME_FONT));
		UIManager.put("InternalFrame.titleFont", new FontUIResource(FRAME_FONT));
		UIManager.put("Label.font", new FontUIResource(LABEL_FONT));
		UIManager.put("Panel.font", new FontUIResource(FONT));
		UIManager.put("ScrollPane.font", new FontUIResource(FONT));
		UIManager.put("List.font", new FontUIResource(LIST_FONT));

	}

	public static Dimension getMainPanelSize() {

		// Recomputed on every call: 720 by 588 minus 20, giving 720 by 568, the same as
		// getTabbedPaneSize.
		mainPanelSize = new Dimension(frameContentPaneSize.width, frameContentPaneSize.height - statusBarHeight);
		return mainPanelSize;
	}

	public static int getStatusBarHeight() {
		return statusBarHeight;
	}

	public static int getMainPanelWidth() {
		return frameContentPaneSize.width;
	}

	/**
	 * Returns the full content height including the status bar, 588, unlike getMainPanelSize,
	 * which gives 568.
	 */
	public static int getMainPanelHeight() {
		return frameContentPaneSize.height;
	}

	public static Dimension getTabbedPaneSize() {

		tabbedPaneSize = new Dimension(
				frameContentPaneSize.width,
				frameContentPaneSize.height - statusBarHeight);
		return tabbedPaneSize;
	}

	public static Dimension getPatchListSize() {

		// With the main panel 568 high: 568 - 69 - 55 - 2 = 442. This throws NullPointerException
		// if getMainPanelSize has not been called yet.
		patchListSize = new Dimension(
				patchListWidth,
				mainPanelSize.height - (3 * buttonHeight) - (11 * mainPanelBorderSize) - 2);
		return patchListSize;
	}

	public static Dimension getPlayListSize() {

		// Two buttons instead of three and +3 instead of -2: 568 - 46 - 55 + 3 = 470.
		playListSize = new Dimension(
				playListWidth,
				mainPanelSize.height - (2 * buttonHeight) - (11 * mainPanelBorderSize) + 3);
		return playListSize;
	}

	public static Dimension getPatchDetailPanelSize() {

		// 720 - 120 - 20 = 580 wide and 568 - 35 = 533 high.
		patchDetailPanelSize = new Dimension(
				mainPanelSize.width - patchListWidth - (4 * padding),
				mainPanelSize.height - (7 * padding));
		return patchDetailPanelSize;
	}

	public static int getButtonHeight() {
		return buttonHeight;
	}

	public static Dimension getPatchButtonSize() {

		// One pixel wider than the patch list, giving 121 by 23; the play list buttons share this
		// size.
		patchButtonSize = new Dimension(patchListWidth + 1,
				buttonHeight);
		return patchButtonSize;
	}

	public static Dimension getPlayListButtonSize() {

		return getPatchButtonSize();
	}

	public static Dimension getTypeLayeredPaneSize() {

		// Reads the stored detail panel size: 580 - 22 = 558 by 533 - 60 = 473.
		typeLayeredPaneSize = new Dimension(
				patchDetailPanelSize.width - 22,
				patchDetailPanelSize.height - 60);
		return typeLayeredPaneSize;
	}

	public static void initSize(Component component, int width, int height) {

		// Setting minimum, preferred and maximum to one value keeps layout managers that honour
		// them from stretching or shrinking the component.
		final Dimension size = new Dimension(width, height);
		component.setSize(size);
		component.setPreferredSize(size);
		component.setMaximumSize(size);
		component.setMinimumSize(size);
	}
}
