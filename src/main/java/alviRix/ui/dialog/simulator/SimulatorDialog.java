package alviRix.ui.dialog.simulator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import alviRix.Application;
import alviRix.Constantes;
import alviRix.LocaleManager;
import alviRix.model.General;
import alviRix.model.LaserBeam;
import alviRix.model.LaserHarpConfiguration;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.PatchListModel;
import alviRix.model.PlayList;
import alviRix.model.PlayListElement;
import alviRix.model.PlayListModel;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.simulator.LhrcKnobButton;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;
import alviRix.ui.components.virtualLaserHarp.LhrcVirtualLaserHarp;

/**
 * Laser harp simulator dialog.
 */
public class SimulatorDialog extends LhrcDialog {

	/** Layered pane used. */
	private JLayeredPane layeredPane;

	/** Simulation of screen textual content. */
	private LhrcSimuTextAreaScreen simuTextAreaScreen;

	/** Close button. */
	private LhrcButton closeButton;

	/** Controller of this dialog. */
	private SimulatorController controller;

	/** Virtual laser harp used. */
	private LhrcVirtualLaserHarp virtualLaserHarp;

	/** Trigger led part. */
	private LhrcLabel ledTriggerLabel;

	/** Midi out led part. */
	private LhrcLabel ledMidiOutLabel;

	/** Midi in led part. */
	private LhrcLabel ledMidiInLabel;

	/** Screen button blue part. */
	private LhrcLabel screenButtonBlueLabel;

	/** Screen button white part. */
	private LhrcLabel screenButtonWhiteLabel;

	/** Screen button red part. */
	private LhrcLabel screenButtonRedLabel;

	/** Pedale blue part. */
	private LhrcLabel pedaleBlueLabel;

	/** Pedale white part. */
	private LhrcLabel pedaleWhiteLabel;

	/** Pedale red part. */
	private LhrcLabel pedaleRedLabel;

	/** Pedale green part. */
	private LhrcLabel pedaleGreenLabel;

	/** Pedale led blue part. */
	private LhrcLabel pedaleLedBlueLabel;

	/** Pedale led white part. */
	private LhrcLabel pedaleLedWhiteLabel;

	/** Pedale led red part. */
	private LhrcLabel pedaleLedRedLabel;

	/** Pedale led green part. */
	private LhrcLabel pedaleLedGreenLabel;

	/** Pedale info blue part. */
	private LhrcLabel pedaleBlueInfoLabel;

	/** Pedale info white part. */
	private LhrcLabel pedaleWhiteInfoLabel;

	/** Pedale info red part. */
	private LhrcLabel pedaleRedInfoLabel;

	/** Pedale info green part. */
	private LhrcLabel pedaleGreenInfoLabel;

	/** Pedale key blue part. */
	private LhrcLabel pedaleBlueCharLabel;

	/** Pedale key white part. */
	private LhrcLabel pedaleWhiteCharLabel;

	/** Pedale key red part. */
	private LhrcLabel pedaleRedCharLabel;

	/** Pedale key green part. */
	private LhrcLabel pedaleGreenCharLabel;

	/** Knob of screen part. */
	private LhrcKnobButton knobLabel;

	/** Mouse listener on components for on click. */
	private MouseAdapter onClickMouseListener = new MouseAdapter() {

		public void mousePressed(MouseEvent e) {
			// Sources are matched by identity against the label fields, so only labels created in
			// init and registered in attachEvents get handled; any other source falls through.
			if (e.getSource() == screenButtonBlueLabel) {
				controller.pushScreenButtonBlue();
			} else if (e.getSource() == screenButtonWhiteLabel) {
				controller.pushScreenButtonWhite();
			} else if (e.getSource() == screenButtonRedLabel) {
				controller.pushScreenButtonRed();
			} else if (e.getSource() == pedaleBlueLabel) {
				controller.pushPedaleBlue();
			} else if (e.getSource() == pedaleWhiteLabel) {
				controller.pushPedaleWhite();
			} else if (e.getSource() == pedaleRedLabel) {
				controller.pushPedaleRed();
			} else if (e.getSource() == pedaleGreenLabel) {
				controller.pushPedaleGreen();
			}
		};

		// Pedals get push on press and release on release, so a pedal stays held for as long as
		// the mouse button is down.
		public void mouseReleased(MouseEvent e) {
			if (e.getSource() == screenButtonBlueLabel) {
				controller.pushScreenButtonBlue();
			} else if (e.getSource() == screenButtonWhiteLabel) {
				controller.pushScreenButtonWhite();
			} else if (e.getSource() == screenButtonRedLabel) {
				controller.pushScreenButtonRed();
			} else if (e.getSource() == pedaleBlueLabel) {
				controller.releasePedaleBlue();
			} else if (e.getSource() == pedaleWhiteLabel) {
				controller.releasePedaleWhite();
			} else if (e.getSource() == pedaleRedLabel) {
				controller.releasePedaleRed();
			} else if (e.getSource() == pedaleGreenLabel) {
				controller.releasePedaleGreen();
			}
		};

		// The close button goes through controller.dispose, like windowClosing, so both ways of
		// closing share one teardown.
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() == closeButton) {
				controller.dispose();
			}
		};
	};

	/** Key listener on components for keyboards pedales push. */
	private KeyAdapter onKeyListener = new KeyAdapter() {

		public void keyPressed(KeyEvent e) {
			// Passes the typed character, not the key code; keys without a character arrive as
			// KeyEvent.CHAR_UNDEFINED and the controller decides what matches a pedal.
			controller.pushPedale(e.getKeyChar());
		};

		public void keyReleased(KeyEvent e) {
			controller.releasePedale(e.getKeyChar());
		};
	};

	/** Window listener. */
	private WindowAdapter windowAdapter = new WindowAdapter() {

		public void windowClosing(WindowEvent e) {
			// Closing from the title bar takes the same teardown path as the close button.
			controller.dispose();
		};
	};

	/**
	 * Standalone launch of the simulator with a test configuration.
	 *
	 * @param arg
	 *            Command line arguments (unused).
	 */
	public static void main(String[] arg) {
		try {
			// Look and feel is set before any component exists so every component picks it up.
			UiConfiguration.initLookAndFeel();
			Application app = Application.instance;
			// Language is loaded and the locale initialised before the dialog, whose init reads
			// localised strings.
			app.loadLanguageParameterFromInitFile();
			LocaleManager.instance.init(app.getLanguage());

			LaserHarpConfiguration config = makeConfigurationTest();
			SimulatorDialog dlg = new SimulatorDialog(config);
			dlg.setVisible(true);
		} catch (Exception e) {
			// Any failure during startup is only printed; no dialog is shown.
			e.printStackTrace();
		}
	}

	/**
	 * Build a laser harp configuration for testing the simulator.
	 *
	 * @return The test configuration.
	 */
	private static LaserHarpConfiguration makeConfigurationTest() {
		LaserHarpConfiguration laserHarpConfig = new LaserHarpConfiguration();

		// --- Patches
		PatchListModel patchListModel = new PatchListModel();

		// The model supplies existing patches; indices 0, 1, 2 and 4 are configured and index 3 is
		// left as created.
		Patch p1 = (Patch) patchListModel.getElementAt(0);
		p1.setEnabled(true);
		p1.setType(Constantes.PATCH_TYPE.NOTE);
		p1.setName("Patch1");
		// Three beams carrying 1, 2 and 5 notes.
		ArrayList<LaserBeam> laserBeams = new ArrayList<>();
		LaserBeam laserBeam = new LaserBeam();
		laserBeam.addButtonOrMusicNote(new MusicNote("C4"));
		laserBeams.add(laserBeam);
		laserBeam = new LaserBeam();
		laserBeam.addButtonOrMusicNote(new MusicNote("C4"));
		laserBeam.addButtonOrMusicNote(new MusicNote("D4"));
		laserBeams.add(laserBeam);
		laserBeam = new LaserBeam();
		laserBeam.addButtonOrMusicNote(new MusicNote("C4"));
		laserBeam.addButtonOrMusicNote(new MusicNote("D4"));
		laserBeam.addButtonOrMusicNote(new MusicNote("E4"));
		laserBeam.addButtonOrMusicNote(new MusicNote("F4"));
		laserBeam.addButtonOrMusicNote(new MusicNote("A4"));
		laserBeams.add(laserBeam);
		p1.setLaserBeams(laserBeams);

		Patch p2 = (Patch) patchListModel.getElementAt(1);
		p2.setEnabled(true);
		p2.setName("Patch2");
		p2.setType(Constantes.PATCH_TYPE.PATTERN);
		// Must precede the loop, which reads beams 0 to 2 through get(i - 1).
		p2.setNumberOfLaserBeams(3);
		// Any exception leaves p2 partly configured and is not reported.
		try {
			for (int i = 1; i <= 3; i++) {
				// i runs 1 to 3, so beam 0 gets note "1", beam 1 "2", beam 2 "3".
				p2.getLaserBeams().get(i - 1).addButtonOrMusicNote(new MusicNote("" + i));
				p2.getLaserBeams().get(i - 1).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
			}
			// The groove box must be added before getGrooveBoxConfiguration is used; parts are
			// addressed from 1 to 3.
			p2.addGrooveBoxConfiguration();
			p2.getGrooveBoxConfiguration().setPartState(1, Constantes.PART_STATE.OFF);
			p2.getGrooveBoxConfiguration().setPartState(2, Constantes.PART_STATE.ON);
			p2.getGrooveBoxConfiguration().setPartState(3, Constantes.PART_STATE.ON_BLINK);
		} catch (Exception e) {
			// test data only, errors are ignored
		}

		Patch p3 = (Patch) patchListModel.getElementAt(2);
		p3.setEnabled(true);
		p3.setName("Patch3");
		// Recolours whatever beams p3 already has; with none the loop does nothing.
		for (int i = 0; i < p3.getLaserBeams().size(); i++) {
			p3.getLaserBeams().get(i).setColorsRgbOff(Constantes.COLOR_TYPE.RED);
		}

		Patch p4 = (Patch) patchListModel.getElementAt(4);
		p4.setEnabled(true);
		p4.setName("Patch10");

		// --- Play lists
		PlayListModel playListModel = new PlayListModel();

		// Playlists 0 and 2 are enabled; playlist 2 gets no elements.
		PlayList p = (PlayList) playListModel.getElementAt(0);
		p.setName("Playlist1");
		p.setEnable(true);
		ArrayList<PlayListElement> elements = new ArrayList<>();
		// Elements point at the same Patch objects p1 to p4 edited above.
		PlayListElement e = new PlayListElement();
		e.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);
		e.setPatch(p1);
		e.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		elements.add(e);
		e = new PlayListElement();
		e.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		e.setPatch(p2);
		e.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		elements.add(e);
		e = new PlayListElement();
		e.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAST);
		e.setPatch(p3);
		e.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.SLOW);
		elements.add(e);
		e = new PlayListElement();
		e.setOpenMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
		e.setPatch(p4);
		e.setCloseMode(Constantes.OPEN_CLOSE_MODE_TYPE.FAN);
		elements.add(e);
		p.setPlayListElements(elements);

		p = (PlayList) playListModel.getElementAt(2);
		p.setName("Playlist2");
		p.setEnable(true);

		// --- General
		General general = new General();
		general.setRemoteSwitchBlue(1);
		general.setRemoteSwitchWhite(2);
		general.setRemoteSwitchRed(3);
		general.setRemoteSwitchGreen(8);

		// The arrays are taken only after all patch and playlist edits are done.
		laserHarpConfig.setPatches(patchListModel.getModelAsArray());
		laserHarpConfig.setPlayLists(playListModel.getModelAsArray());
		laserHarpConfig.setGeneral(general);
		return laserHarpConfig;
	}

	/**
	 * Constructor.
	 *
	 * @param laserHarpConfig
	 *            Laser harp configuration used.
	 */
	public SimulatorDialog(LaserHarpConfiguration laserHarpConfig) {
		super(MainFrame.instance);

		// init must run before pack and before the controller is built: pack sizes the dialog from
		// the components init adds, and every component getter returns null until init has run.
		init();
		pack();
		this.controller = new SimulatorController(this);
		this.controller.loadConfiguration(laserHarpConfig);

		// Listeners are attached last because every handler calls controller, and an event
		// arriving before the controller is assigned would hit a null field.
		attachEvents();
	}

	/**
	 * Init this dialog :<br>
	 * - component position,<br>
	 * - set the layered pane,<br>
	 * - set the components rendering order.
	 */
	private void init() {
		// Reads localeManager, so the locale must be initialised before any SimulatorDialog is
		// built.
		setTitle(localeManager.getString("dialogs.laser_harp_simulator.title"));
		setResizable(false);
		// Key events are listened for on the dialog itself, so it must be focusable for the pedal
		// keys to reach onKeyListener.
		setFocusable(true);
		// Application modal: in main, setVisible(true) blocks until the dialog is closed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		setLhrcDimension(636, 351);
		// Centering uses the size set just before, so these two calls keep this order.
		setLocationRelativeTo(null);

		// JLayeredPane has no layout manager, so every child needs explicit bounds. All children
		// go on the default layer, where a later add is painted beneath an earlier one, so the add
		// order below is the stacking order, topmost first.
		layeredPane = new JLayeredPane();

		// --- Label that represent screen backlight
		LhrcLabel screenBacklightLabel = new LhrcLabel(null);
		// Same bounds as simuTextAreaScreen; being added earlier, the backlight is stacked above
		// the text screen.
		screenBacklightLabel.setBounds(339, 15, 242, 74);
		screenBacklightLabel.setIcon(Constantes.ImageRessources.Img80);
		layeredPane.add(screenBacklightLabel);

		// --- Label that contains virtual laser harp
		virtualLaserHarp = new LhrcVirtualLaserHarp(null, 283, 283);
		virtualLaserHarp.setBounds(4, 4, 283, 283);
		virtualLaserHarp.setOpenedFrame(false);
		layeredPane.add(virtualLaserHarp);

		// --- Label that represent trigger led
		ledTriggerLabel = new LhrcLabel(null);
		ledTriggerLabel.setBounds(592, 11, 25, 24);
		ledTriggerLabel.setIcon(Constantes.ImageRessources.Img81);
		layeredPane.add(ledTriggerLabel);

		// --- Label that represent midi out led
		ledMidiOutLabel = new LhrcLabel(null);
		ledMidiOutLabel.setBounds(592, 40, 25, 24);
		ledMidiOutLabel.setIcon(Constantes.ImageRessources.Img81);
		layeredPane.add(ledMidiOutLabel);

		// --- Label that represent midi in led
		ledMidiInLabel = new LhrcLabel(null);
		ledMidiInLabel.setBounds(592, 68, 25, 24);
		ledMidiInLabel.setIcon(Constantes.ImageRessources.Img81);
		layeredPane.add(ledMidiInLabel);

		// --- Label that represent knob
		knobLabel = new LhrcKnobButton();
		knobLabel.setBounds(302, 39, 26, 26);
		knobLabel.setImageList(Constantes.ImageRessources.KnobImgList);
		// The knob range is 0 to 70; the start value below must stay inside it.
		knobLabel.init(0, 70);
		knobLabel.setValue(34);
		layeredPane.add(knobLabel);

		// --- Label that represent blue screen button
		screenButtonBlueLabel = new LhrcLabel(null);
		screenButtonBlueLabel.setBounds(358, 104, 26, 26);
		screenButtonBlueLabel.setIcon(Constantes.ImageRessources.Img83);
		layeredPane.add(screenButtonBlueLabel);

		// --- Label that represent white screen button
		screenButtonWhiteLabel = new LhrcLabel(null);
		screenButtonWhiteLabel.setBounds(445, 104, 26, 26);
		screenButtonWhiteLabel.setIcon(Constantes.ImageRessources.Img84);
		layeredPane.add(screenButtonWhiteLabel);

		// --- Label that represent red screen button
		screenButtonRedLabel = new LhrcLabel(null);
		screenButtonRedLabel.setBounds(532, 104, 26, 26);
		screenButtonRedLabel.setIcon(Constantes.ImageRessources.Img85);
		layeredPane.add(screenButtonRedLabel);

		// --- Label that represent pedale blue char
		pedaleBlueCharLabel = new LhrcLabel("");
		// The char row starts at y 225, inside the pedal image (169 + 80 = 249), and is added
		// before the pedals so the key letter is painted over the pedal.
		pedaleBlueCharLabel.setBounds(317, 225, 52, 26);
		pedaleBlueCharLabel.setForeground(Color.GRAY);
		pedaleBlueCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleBlueCharLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleBlueCharLabel);

		// --- Label that represent pedale white char
		pedaleWhiteCharLabel = new LhrcLabel("");
		pedaleWhiteCharLabel.setBounds(394, 225, 52, 26);
		pedaleWhiteCharLabel.setForeground(Color.GRAY);
		pedaleWhiteCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleWhiteCharLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleWhiteCharLabel);

		// --- Label that represent pedale red char
		pedaleRedCharLabel = new LhrcLabel("");
		pedaleRedCharLabel.setBounds(471, 225, 52, 26);
		pedaleRedCharLabel.setForeground(Color.GRAY);
		pedaleRedCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleRedCharLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleRedCharLabel);

		// --- Label that represent pedale green char
		pedaleGreenCharLabel = new LhrcLabel("");
		pedaleGreenCharLabel.setBounds(548, 225, 52, 26);
		pedaleGreenCharLabel.setForeground(Color.GRAY);
		pedaleGreenCharLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleGreenCharLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleGreenCharLabel);

		// --- Label that represent pedale blue info
		pedaleBlueInfoLabel = new LhrcLabel("");
		// The info row starts at y 255, just below the pedal image ending at y 249.
		pedaleBlueInfoLabel.setBounds(317, 255, 52, 26);
		pedaleBlueInfoLabel.setForeground(Color.WHITE);
		pedaleBlueInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleBlueInfoLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleBlueInfoLabel);
		// background
		LhrcLabel bgInfoLabel = new LhrcLabel("");
		// The background copies the info label's bounds, so the info label's setBounds must come
		// first; adding the background after the text keeps the text above it.
		bgInfoLabel.setBounds(pedaleBlueInfoLabel.getBounds());
		bgInfoLabel.setIcon(Constantes.ImageRessources.Img94);
		layeredPane.add(bgInfoLabel);

		// --- Label that represent pedale white info
		pedaleWhiteInfoLabel = new LhrcLabel("");
		pedaleWhiteInfoLabel.setBounds(394, 255, 52, 26);
		pedaleWhiteInfoLabel.setForeground(Color.WHITE);
		pedaleWhiteInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleWhiteInfoLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleWhiteInfoLabel);
		// background
		bgInfoLabel = new LhrcLabel("");
		bgInfoLabel.setBounds(pedaleWhiteInfoLabel.getBounds());
		bgInfoLabel.setIcon(Constantes.ImageRessources.Img94);
		layeredPane.add(bgInfoLabel);

		// --- Label that represent pedale red info
		pedaleRedInfoLabel = new LhrcLabel("");
		pedaleRedInfoLabel.setBounds(471, 255, 52, 26);
		pedaleRedInfoLabel.setForeground(Color.WHITE);
		pedaleRedInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleRedInfoLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		layeredPane.add(pedaleRedInfoLabel);
		// background
		bgInfoLabel = new LhrcLabel("");
		bgInfoLabel.setBounds(pedaleRedInfoLabel.getBounds());
		bgInfoLabel.setIcon(Constantes.ImageRessources.Img94);
		layeredPane.add(bgInfoLabel);

		// --- Label that represent pedale green info
		pedaleGreenInfoLabel = new LhrcLabel("");
		pedaleGreenInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pedaleGreenInfoLabel.setFont(Constantes.FontRessources.SIMULATOR_PEDAL_FONT);
		pedaleGreenInfoLabel.setForeground(Color.WHITE);
		// Bounds must be set here, before the background below copies them with getBounds.
		pedaleGreenInfoLabel.setBounds(548, 255, 52, 26);
		layeredPane.add(pedaleGreenInfoLabel);
		// background
		bgInfoLabel = new LhrcLabel("");
		bgInfoLabel.setBounds(pedaleGreenInfoLabel.getBounds());
		bgInfoLabel.setIcon(Constantes.ImageRessources.Img94);
		layeredPane.add(bgInfoLabel);

		// --- Label that represent blue pedale
		pedaleBlueLabel = new LhrcLabel(null);
		// Pedals step 77 px apart (317, 394, 471, 548); the char, info and led rows keep the same
		// step, with the leds shifted 12 px right.
		pedaleBlueLabel.setBounds(317, 169, 52, 80);
		pedaleBlueLabel.setIcon(Constantes.ImageRessources.Img86);
		layeredPane.add(pedaleBlueLabel);

		// --- Label that represent white pedale
		pedaleWhiteLabel = new LhrcLabel(null);
		pedaleWhiteLabel.setBounds(394, 169, 52, 80);
		pedaleWhiteLabel.setIcon(Constantes.ImageRessources.Img86);
		layeredPane.add(pedaleWhiteLabel);

		// --- Label that represent red pedale
		pedaleRedLabel = new LhrcLabel(null);
		pedaleRedLabel.setBounds(471, 169, 52, 80);
		pedaleRedLabel.setIcon(Constantes.ImageRessources.Img86);
		layeredPane.add(pedaleRedLabel);

		// --- Label that represent green pedale
		pedaleGreenLabel = new LhrcLabel(null);
		pedaleGreenLabel.setBounds(548, 169, 52, 80);
		pedaleGreenLabel.setIcon(Constantes.ImageRessources.Img86);
		layeredPane.add(pedaleGreenLabel);

		// --- Label that represent blue pedale led
		pedaleLedBlueLabel = new LhrcLabel(null);
		// Leds span y 143 to 169, ending exactly where the pedal image begins.
		pedaleLedBlueLabel.setBounds(329, 143, 27, 26);
		pedaleLedBlueLabel.setIcon(Constantes.ImageRessources.Img88);
		layeredPane.add(pedaleLedBlueLabel);

		// --- Label that represent white pedale led
		pedaleLedWhiteLabel = new LhrcLabel(null);
		pedaleLedWhiteLabel.setBounds(406, 143, 27, 26);
		pedaleLedWhiteLabel.setIcon(Constantes.ImageRessources.Img89);
		layeredPane.add(pedaleLedWhiteLabel);

		// --- Label that represent red pedale led
		pedaleLedRedLabel = new LhrcLabel(null);
		pedaleLedRedLabel.setBounds(483, 143, 27, 26);
		pedaleLedRedLabel.setIcon(Constantes.ImageRessources.Img90);
		layeredPane.add(pedaleLedRedLabel);

		// --- Label that represent green pedale led
		pedaleLedGreenLabel = new LhrcLabel(null);
		pedaleLedGreenLabel.setBounds(560, 143, 27, 26);
		pedaleLedGreenLabel.setIcon(Constantes.ImageRessources.Img91);
		layeredPane.add(pedaleLedGreenLabel);

		// --- Label that represent screen
		simuTextAreaScreen = new LhrcSimuTextAreaScreen();
		simuTextAreaScreen.setBounds(339, 15, 242, 74);
		layeredPane.add(simuTextAreaScreen);

		// --- Background image label, added last so it is painted behind the other components
		LhrcLabel backgroundLabel = new LhrcLabel(null);
		// 630 x 291 covers every child placed above; the furthest reach is x 617 (leds) and y 281
		// (info row).
		backgroundLabel.setBounds(0, 0, 630, 291);
		backgroundLabel.setIcon(Constantes.ImageRessources.Img79);
		layeredPane.add(backgroundLabel);

		layeredPane.updateUI();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(layeredPane, BorderLayout.CENTER);

		// Panel below layered pane for close button
		LhrcPanel buttonPanel = new LhrcPanel();
		buttonPanel.setBackground(Color.WHITE);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		closeButton = new LhrcButton(70, 23, localeManager.getString("dialogs.common.buttons.close"));
		buttonPanel.add(closeButton);
	}

	/**
	 * Attach events to components.
	 */
	private void attachEvents() {
		// this frame
		addWindowListener(windowAdapter);
		addKeyListener(onKeyListener);

		// screen buttons
		attachScreenButtonLabelEvent(screenButtonBlueLabel);
		attachScreenButtonLabelEvent(screenButtonWhiteLabel);
		attachScreenButtonLabelEvent(screenButtonRedLabel);

		// pedal
		pedaleBlueLabel.addMouseListener(onClickMouseListener);
		pedaleWhiteLabel.addMouseListener(onClickMouseListener);
		pedaleRedLabel.addMouseListener(onClickMouseListener);
		pedaleGreenLabel.addMouseListener(onClickMouseListener);

		// close button
		closeButton.addMouseListener(onClickMouseListener);
	}

	/**
	 * Attach a mouse event to the screen button label (in argument).
	 *
	 * @param label
	 *            Label to attach event.
	 */
	public void attachScreenButtonLabelEvent(LhrcLabel label) {
		// AWT keeps duplicate listener registrations, so attaching the same label twice makes each
		// press dispatch twice; calls should pair with removeScreenButtonLabelEvent.
		label.addMouseListener(onClickMouseListener);
	}

	/**
	 * Remove a mouse event on the screen button label (in argument).
	 *
	 * @param label
	 *            Label to remove event.
	 */
	public void removeScreenButtonLabelEvent(LhrcLabel label) {
		// Removes one registration; does nothing if the listener is not registered.
		label.removeMouseListener(onClickMouseListener);
	}

	/**
	 * Get the virtual laser harp.
	 *
	 * @return The virtual laser harp.
	 */
	public LhrcVirtualLaserHarp getVirtualLaserHarp() {
		return virtualLaserHarp;
	}

	/**
	 * Get the simulated text area screen.
	 *
	 * @return The simulated text area screen.
	 */
	public LhrcSimuTextAreaScreen getSimuTextAreaScreen() {
		return simuTextAreaScreen;
	}

	/**
	 * Get the screen button blue label.
	 *
	 * @return the screenButtonBlueLabel.
	 */
	public LhrcLabel getScreenButtonBlueLabel() {
		return screenButtonBlueLabel;
	}

	/**
	 * Get the screen button white label.
	 *
	 * @return the screenButtonWhiteLabel.
	 */
	public LhrcLabel getScreenButtonWhiteLabel() {
		return screenButtonWhiteLabel;
	}

	/**
	 * Get the screen button red label.
	 *
	 * @return the screenButtonRedLabel.
	 */
	public LhrcLabel getScreenButtonRedLabel() {
		return screenButtonRedLabel;
	}

	/**
	 * Get the pedal blue label.
	 *
	 * @return the pedaleBlueLabel.
	 */
	public LhrcLabel getPedaleBlueLabel() {
		return pedaleBlueLabel;
	}

	/**
	 * Get the pedal white label.
	 *
	 * @return the pedaleWhiteLabel.
	 */
	public LhrcLabel getPedaleWhiteLabel() {
		return pedaleWhiteLabel;
	}

	/**
	 * Get the pedal red label.
	 *
	 * @return the pedaleRedLabel.
	 */
	public LhrcLabel getPedaleRedLabel() {
		return pedaleRedLabel;
	}

	/**
	 * Get the pedal green label.
	 *
	 * @return the pedaleGreenLabel.
	 */
	public LhrcLabel getPedaleGreenLabel() {
		return pedaleGreenLabel;
	}

	/**
	 * Get the pedal led blue label.
	 *
	 * @return the pedaleLedBlueLabel.
	 */
	public LhrcLabel getPedaleLedBlueLabel() {
		return pedaleLedBlueLabel;
	}

	/**
	 * Get the pedal led white label.
	 *
	 * @return the pedaleLedWhiteLabel.
	 */
	public LhrcLabel getPedaleLedWhiteLabel() {
		return pedaleLedWhiteLabel;
	}

	/**
	 * Get the pedal led red label.
	 *
	 * @return the pedaleLedRedLabel.
	 */
	public LhrcLabel getPedaleLedRedLabel() {
		return pedaleLedRedLabel;
	}

	/**
	 * Get the pedal led green label.
	 *
	 * @return the pedaleLedGreenLabel.
	 */
	public LhrcLabel getPedaleLedGreenLabel() {
		return pedaleLedGreenLabel;
	}

	/**
	 * Get the pedal info blue label.
	 *
	 * @return the pedaleBlueInfoLabel.
	 */
	public LhrcLabel getPedaleBlueInfoLabel() {
		return pedaleBlueInfoLabel;
	}

	/**
	 * Get the pedal info white label.
	 *
	 * @return the pedaleWhiteInfoLabel.
	 */
	public LhrcLabel getPedaleWhiteInfoLabel() {
		return pedaleWhiteInfoLabel;
	}

	/**
	 * Get the pedal info red label.
	 *
	 * @return the pedaleRedInfoLabel.
	 */
	public LhrcLabel getPedaleRedInfoLabel() {
		return pedaleRedInfoLabel;
	}

	/**
	 * Get the pedal info green label.
	 *
	 * @return the pedaleGreenInfoLabel.
	 */
	public LhrcLabel getPedaleGreenInfoLabel() {
		return pedaleGreenInfoLabel;
	}

	/**
	 * Get the pedal char blue label.
	 *
	 * @return the pedaleBlueCharLabel.
	 */
	public LhrcLabel getPedaleBlueCharLabel() {
		return pedaleBlueCharLabel;
	}

	/**
	 * Get the pedal char white label.
	 *
	 * @return the pedaleWhiteCharLabel.
	 */
	public LhrcLabel getPedaleWhiteCharLabel() {
		return pedaleWhiteCharLabel;
	}

	/**
	 * Get the pedal char red label.
	 *
	 * @return the pedaleRedCharLabel.
	 */
	public LhrcLabel getPedaleRedCharLabel() {
		return pedaleRedCharLabel;
	}

	/**
	 * Get the pedal char green label.
	 *
	 * @return the pedaleGreenCharLabel.
	 */
	public LhrcLabel getPedaleGreenCharLabel() {
		return pedaleGreenCharLabel;
	}

	/**
	 * Get the led trigger label.
	 *
	 * @return the ledTriggerLabel.
	 */
	public LhrcLabel getLedTriggerLabel() {
		return ledTriggerLabel;
	}

	/**
	 * Get the led midi out label.
	 *
	 * @return the ledMidiOutLabel.
	 */
	public LhrcLabel getLedMidiOutLabel() {
		return ledMidiOutLabel;
	}

	/**
	 * Get the led midi in label.
	 *
	 * @return the ledMidiInLabel.
	 */
	public LhrcLabel getLedMidiInLabel() {
		return ledMidiInLabel;
	}
}
