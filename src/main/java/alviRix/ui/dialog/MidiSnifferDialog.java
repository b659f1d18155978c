/*
 * Builds a fixed-size, application-modal dialog that shows received MIDI messages in a
 * colour-coded list next to a legend of eleven coloured swatches, each paired with a message-type
 * label. The dialog only creates and lays out widgets. A MidiSnifferController, created once every
 * widget exists, reaches them through the getters. Clicks on the three buttons and the
 * window-closing event are passed on to that controller to clear, dispose or copy to the
 * clipboard. A main method sets up a MIDI device, the look and feel and the locale so the dialog
 * can be run on its own.
 */
package alviRix.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import alviRix.Application;
import alviRix.Constantes;
import alviRix.LocaleManager;
import alviRix.io.midi.MidiInfoDevice;
import alviRix.io.midi.MidiPlugIn;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcColorTextPane;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.SmartScroller;
import alviRix.ui.components.renderer.MidiMessageCellRenderer;

public class MidiSnifferDialog extends LhrcDialog {
	private JPanel contentPanel;
	private LhrcLabel midiMessagesLabel;
	/**
	 * Each row is an ArrayList<String> rather than a single string, and MidiMessageCellRenderer
	 * draws it.
	 */
	private JList<ArrayList<String>> midiMessagesList;
	private LhrcScrollPane midiMessagesScrollPane;
	private LhrcLabel legendLabel;
	private LhrcLabel noteOffLabel;
	private LhrcLabel polyphonicKeyLabel;
	private LhrcLabel keyPressureLabel;
	private LhrcLabel noteOnLabel;
	private LhrcLabel controlChangeLabel;
	private LhrcLabel programChangeLabel;
	private LhrcLabel pitchWheelChangeLabel;
	private LhrcLabel systemMessageLabel;
	private LhrcLabel sysExMessageLabel;
	private LhrcLabel metaMessageLabel;
	private LhrcLabel otherLabel;
	private LhrcLabel midiWarningInfoLabel;
	private LhrcLabel midiWarningImgLabel;
	private LhrcButton clipboardButton;
	private LhrcButton clearButton;
	private LhrcButton closeButton;
	private SmartScroller smartScroller;
	/**
	 * Assigned in the constructor only after init returns, so the listeners below must not fire
	 * before then; attachEvents runs last for that reason.
	 */
	private MidiSnifferController controler;
	private LhrcColorTextPane colorTextPaneRouge;
	private LhrcColorTextPane colorTextPaneOrange;
	private LhrcColorTextPane colorTextPaneJaune;
	private LhrcColorTextPane colorTextPaneVert;
	private LhrcColorTextPane colorTextPaneCyan;
	private LhrcColorTextPane colorTextPaneBleu;
	private LhrcColorTextPane colorTextPaneViolet;
	private LhrcColorTextPane colorTextPaneRose;
	private LhrcColorTextPane colorTextPaneBlanc;
	private LhrcColorTextPane colorTextPaneGris;
	private LhrcColorTextPane colorTextPaneNoir;
	/**
	 * Icon placed next to the red device warning text in the button bar.
	 */
	private ImageIcon warningImage = Constantes.ImageRessources.Img10;
	/**
	 * Swatch colours for the legend, one per message type, from note off (red) to other (black);
	 * they are public so code outside the dialog can refer to the same values.
	 */
	public final static Color ROUGE = new Color(255, 0, 0);
	public final static Color ORANGE = new Color(244, 160, 0);
	public final static Color JAUNE = new Color(255, 255, 0);
	public final static Color VERT = new Color(0, 255, 0);
	public final static Color CYAN = new Color(0, 255, 255);
	public final static Color BLEU = new Color(38, 0, 255);
	public final static Color VIOLET = new Color(197, 103, 255);
	public final static Color ROSE = new Color(255, 0, 255);
	public final static Color BLANC = new Color(255, 255, 255);
	public final static Color GRIS = new Color(192, 192, 192);
	public final static Color NOIR = new Color(0, 0, 0);

	/**
	 * Closing the window hands the teardown to the controller instead of relying only on the
	 * dialog's own close operation.
	 */
	private WindowAdapter windowAdapter = new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			controler.dispose();
		}
	};

	/**
	 * One listener is shared by all three buttons and tells them apart by reference equality on
	 * the event source; any other source does nothing.
	 */
	private ActionListener onClickActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == clearButton) {
				controler.clearLists();
			} else if (source == closeButton) {
				controler.dispose();
			} else if (source == clipboardButton) {
				controler.copyToClipBoard();
			}
		}
	};
	
	/**
	 * Standalone launcher: it takes the device at index 1 of the system MIDI device list, so at
	 * least two devices must exist, and any exception ends main silently through the empty catch.
	 */
	public static void main(String args[]) {
		try {
			MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
			MidiDevice midiDevice = MidiSystem.getMidiDevice(infos[1]);
			MidiPlugIn midiPlugIn = MidiPlugIn.instance;
			midiPlugIn.getMidiConfiguration()
					.setInputMidiInfoDevice(new MidiInfoDevice(midiDevice));
			// The output channel is set to 0 before both devices are initialised, so
			// initialisation sees the finished configuration.
			midiPlugIn.getMidiConfiguration().setOutputMidiChannel(0);
			midiPlugIn.initInputMidiDevice();
			midiPlugIn.initOutputMidiDevice();
			// The look and feel and the language are set before the dialog is built, because the
			// constructor reads every title, label and button text by key.
			UiConfiguration.initLookAndFeel();
			Application app = Application.instance;
			app.loadLanguageParameterFromInitFile();
			LocaleManager.instance.init(app.getLanguage());
			MidiSnifferDialog dlg = new MidiSnifferDialog();
			dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			dlg.pack();
			// With APPLICATION_MODAL, setVisible blocks here until the dialog is closed.
			dlg.setVisible(true);
			dlg = null;
		} catch (Exception e) {
		}
	}

	/**
	 * The order matters: init builds every widget, the controller is then created with this dialog
	 * so it can use the getters, and listeners are attached last so no event reaches a null
	 * controller.
	 */
	public MidiSnifferDialog() {
		super(MainFrame.instance);
		init();
		controler = new MidiSnifferController(this);
		attachEvents();
	}

	private void init() {
		// All visible text comes from localized keys under dialogs.midi_sniffer, plus
		// dialogs.common for the clear and close buttons.
		setTitle(localeManager.getString("dialogs.midi_sniffer.title"));
		setResizable(false);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setLhrcDimension(645, 390);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Centres the dialog on the screen using the size set just before; pack at the end of init
		// changes the size afterwards.
		setLocationRelativeTo(null);
		
		legendLabel = new LhrcLabel(localeManager.getString("dialogs.midi_sniffer.labels.legend"));
		// One swatch per colour, built in the same order as the legend rows they sit in.
		colorTextPaneRouge = LhrcColorTextPane.build(ROUGE);
		colorTextPaneOrange = LhrcColorTextPane.build(ORANGE);
		colorTextPaneJaune = LhrcColorTextPane.build(JAUNE);
		colorTextPaneVert = LhrcColorTextPane.build(VERT);
		colorTextPaneCyan = LhrcColorTextPane.build(CYAN);
		colorTextPaneBleu = LhrcColorTextPane.build(BLEU);
		colorTextPaneViolet = LhrcColorTextPane.build(VIOLET);
		colorTextPaneRose = LhrcColorTextPane.build(ROSE);
		colorTextPaneBlanc = LhrcColorTextPane.build(BLANC);
		colorTextPaneGris = LhrcColorTextPane.build(GRIS);
		colorTextPaneNoir = LhrcColorTextPane.build(NOIR);
		
		// Each type label has a fixed 105x16 size so the legend rows line up with their swatches.
		noteOffLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.note_off"));
		polyphonicKeyLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.polyphonic_key"));
		keyPressureLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.key_pressure"));
		noteOnLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.note_on"));
		controlChangeLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.control_change"));
		programChangeLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.program_change"));
		pitchWheelChangeLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.pitch_wheel_change"));
		systemMessageLabel = new LhrcLabel(105,	16, localeManager.getString("dialogs.midi_sniffer.labels.system_message"));
		sysExMessageLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.sysex_message"));
		metaMessageLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.meta_message"));
		otherLabel = new LhrcLabel(105, 16, localeManager.getString("dialogs.midi_sniffer.labels.other"));
		
		midiMessagesLabel = new LhrcLabel(localeManager.getString("dialogs.midi_sniffer.labels.received_midi_messages"));
		midiMessagesList = new JList<>();
		midiMessagesList.setFont(Constantes.FontRessources.FONT);
		// The list starts with an empty DefaultListModel, which supports adding and removing rows
		// at run time.
		midiMessagesList.setModel(new DefaultListModel<ArrayList<String>>());
		midiMessagesList.setCellRenderer(new MidiMessageCellRenderer());
		// Dark grey background so the bright message colours remain readable.
		midiMessagesList.setBackground(new java.awt.Color(110, 110, 110));
		midiMessagesScrollPane = new LhrcScrollPane(new Dimension(498, 303)); 
		midiMessagesScrollPane.setViewportView(midiMessagesList);
		// Keeping the vertical bar always shown stops the viewport width from jumping when the
		// first overflowing row arrives.
		midiMessagesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The SmartScroller wraps the message scroll pane and is handed out by getSmartScroller.
		smartScroller = new SmartScroller(midiMessagesScrollPane);
		
		// Horizontally, the legend column (title, then swatch + 4px + label rows) comes first,
		// followed by a 5px gap and the message column (title above the scroll pane).
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createSequentialGroup()
				.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
					.addComponent(legendLabel)
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneRouge)
						.addGap(4)
						.addComponent(noteOffLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneOrange)
						.addGap(4)
						.addComponent(polyphonicKeyLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneJaune)
						.addGap(4)
						.addComponent(keyPressureLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneVert)
						.addGap(4)
						.addComponent(noteOnLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneCyan)
						.addGap(4)
						.addComponent(controlChangeLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneBleu)
						.addGap(4)
						.addComponent(programChangeLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneViolet)
						.addGap(4)
						.addComponent(pitchWheelChangeLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneRose)
						.addGap(4)
						.addComponent(systemMessageLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneBlanc)
						.addGap(4)
						.addComponent(sysExMessageLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneGris)
						.addGap(4)
						.addComponent(metaMessageLabel))
					.addGroup(gl_contentPanel.createSequentialGroup()
						.addComponent(colorTextPaneNoir)
						.addGap(4)
						.addComponent(otherLabel)))
				.addGap(5)
				.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
					.addComponent(midiMessagesLabel)
					.addComponent(midiMessagesScrollPane)));
		// Vertically, the message column and the legend column run side by side from the top;
		// legend rows are stacked with 5px gaps under the legend title.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addComponent(midiMessagesLabel)
					.addGap(2)
					.addComponent(midiMessagesScrollPane))
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addComponent(legendLabel)
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneRouge)
						.addComponent(noteOffLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneOrange)
						.addComponent(polyphonicKeyLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneJaune)
						.addComponent(keyPressureLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneVert)
						.addComponent(noteOnLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneCyan)
						.addComponent(controlChangeLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneBleu)
						.addComponent(programChangeLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneViolet)
						.addComponent(pitchWheelChangeLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneRose)
						.addComponent(systemMessageLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneBlanc)
						.addComponent(sysExMessageLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneGris)
						.addComponent(metaMessageLabel))
					.addGap(5)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.LEADING)
						.addComponent(colorTextPaneNoir)
						.addComponent(otherLabel))));
		contentPanel.setLayout(gl_contentPanel);
		
		// Création du buttonPane
		JPanel buttonPane = new JPanel();
		// A one-pixel black line on top only, separating the button bar from the content.
		buttonPane.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));
		buttonPane.setBackground(Color.WHITE);
		// Right-aligned flow, so the warning icon, warning text and buttons keep the order in
		// which they are added.
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		// The icon and the red "devices not set" text are always added; the getters let other code
		// change or hide them.
		midiWarningImgLabel = new LhrcLabel(null);
		midiWarningImgLabel.setIcon(warningImage);
		buttonPane.add(midiWarningImgLabel);
		
		midiWarningInfoLabel = new LhrcLabel(455, 23, localeManager.getString("dialogs.midi_sniffer.labels.midi_input_output_devices_not_set"));
		midiWarningInfoLabel.setForeground(Color.RED);
		buttonPane.add(midiWarningInfoLabel);

		clipboardButton = new LhrcButton(90, 23, localeManager.getString("dialogs.midi_sniffer.buttons.clipboard"));
		// Starts disabled; getClipboardButton lets other code enable it.
		clipboardButton.setEnabled(false);
		buttonPane.add(clipboardButton);
		
		clearButton = new LhrcButton(70, 23, localeManager.getString("dialogs.common.buttons.clear"));
		buttonPane.add(clearButton);
		
		closeButton = new LhrcButton(70, 23, localeManager.getString("dialogs.common.buttons.close"));
		buttonPane.add(closeButton);

		// Final pack sizes the dialog from the preferred sizes of everything added above, after
		// setLhrcDimension was applied.
		pack();
	}
	
	/**
	 * Registers the same listener instances that releaseEvents removes; calling it twice would
	 * register them twice, and each click would then be handled twice.
	 */
	public void attachEvents(){
		addWindowListener(windowAdapter);
		clearButton.addActionListener(onClickActionListener);
		closeButton.addActionListener(onClickActionListener);
		clipboardButton.addActionListener(onClickActionListener);
	}
	
	/**
	 * Counterpart of attachEvents; it must receive the same instances to detach them.
	 */
	public void releaseEvents(){
		removeWindowListener(windowAdapter);
		clearButton.removeActionListener(onClickActionListener);
		closeButton.removeActionListener(onClickActionListener);
		clipboardButton.removeActionListener(onClickActionListener);
	}
	
	/**
	 * Returns the live list; its model is the DefaultListModel set in init.
	 */
	public JList<ArrayList<String>> getMidiMessagesList() {
		return midiMessagesList;
	}

	public LhrcScrollPane getMidiMessagesScrollPane() {
		return midiMessagesScrollPane;
	}

	public LhrcLabel getMidiWarningInfoLabel() {
		return midiWarningInfoLabel;
	}

	public LhrcLabel getMidiWarningImgLabel() {
		return midiWarningImgLabel;
	}

	/**
	 * The same SmartScroller instance that was built around the message scroll pane in init.
	 */
	public SmartScroller getSmartScroller() {
		return smartScroller;
	}

	public LhrcButton getClipboardButton() {
		return clipboardButton;
	}
}
