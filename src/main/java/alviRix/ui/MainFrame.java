/*
 * Builds the application window. init assembles the menu bar, main panel and status bar and fixes
 * the content size. The constructor then links the menu bar controller to this frame and registers
 * the close and focus listeners.
 */
package alviRix.ui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

import alviRix.Constantes;

public class MainFrame extends JFrame implements WindowFocusListener {

	private MainPanel mainPanel;
	private MainMenuBar menuBar;
	private MainFrameController mainFrameControler;

	/**
	 * Assigned at the end of the constructor, so it stays null until a frame is fully built, and
	 * afterwards points to the most recently constructed one.
	 */
	public static MainFrame instance;

	// CONSTRUCTEUR----------------------------------------------------------------------------------------------
	public MainFrame() {
		init();
		menuBar.getMainMenuBarControler().setMainFrame(this);
		attachEvents();
		instance = this;
	}

	private void init() {

		// Add menu bar
		menuBar = new MainMenuBar();
		this.setJMenuBar(menuBar);

		// Add main panel
		mainPanel = new MainPanel(this);
		mainPanel.setOpaque(true);
		this.setContentPane(mainPanel);

		// Add status bar component to the menu bar
		menuBar.setStatusBar(mainPanel.getStatusBar());

		// Set panel size
		Dimension size = UiConfiguration.getFrameContentPaneSize();
		// Using the same size as minimum, preferred and maximum, together with
		// setResizable(false), keeps the content area fixed; pack then sizes the frame around it.
		getContentPane().setSize(size);
		getContentPane().setMinimumSize(size);
		getContentPane().setPreferredSize(size);
		getContentPane().setMaximumSize(size);

		// Set icons
		setIconImages(Constantes.ImageRessources.iconImageList);

		this.setResizable(false);

		this.setTitle("Laser Harp Remote Controller");

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		centerFrame();

		pack();
	}

	private void attachEvents() {

		// Frame closing
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				MainFrame.this.setVisible(false);
				MainFrame.this.dispose();
			}
		});

		addWindowFocusListener(this);
	}

	@Override
	public void dispose() {
		// mainFrameControler is only assigned by setControler, so it must be set before the frame
		// is disposed or this call fails on null.
		mainFrameControler.dispose();
		super.dispose();
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		// Update the list of banks selector
		mainPanel.getPatchesPanel().getControler().changeBank();
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
	}

	// GETTERS/SETTERS------------------------------------------------------------------------------------------
	private void centerFrame() {

		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();

		// Runs before pack and uses the frame's preferred size; a 1920x1080 screen and an 800x600
		// preferred size give x = 560 and y = 240.
		int x = (int) ((dimension.getWidth() - this.getPreferredSize().width) / 2);
		int y = (int) ((dimension.getHeight() - this.getPreferredSize().height) / 2);
		this.setLocation(x, y);
	}

	public MainPanel getMainPanel() {
		return mainPanel;
	}

	public MainMenuBar getMainMenuBar() {
		return menuBar;
	}

	public void setControler(MainFrameController controler) {
		this.mainFrameControler = controler;
	}

	public MainFrameController getControler() {
		return mainFrameControler;
	}
}
