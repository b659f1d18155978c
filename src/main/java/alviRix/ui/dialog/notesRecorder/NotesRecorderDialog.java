/*
 * Modal dialog for recording chords, one per laser beam, and applying them. It builds a
 * fixed-position layout and then hands all behaviour to a NotesRecorderController. Button clicks
 * and list mouse gestures are forwarded to that controller, and getters expose the list, the
 * keyboard panel, the warning labels and the beam count field. One shared RecordedNotesRenderer
 * draws every chord row. Clicks on a row's sound or delete icon are located by laying that
 * renderer out again at the row's bounds. The controller must exist before attachEvents runs,
 * because every listener calls it.
 */
package alviRix.ui.dialog.notesRecorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

import alviRix.Constantes;
import alviRix.model.MusicNote;
import alviRix.model.RecordedMusicNotesModel;
import alviRix.ui.MainFrame;
import alviRix.ui.UiConfiguration;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcDialog;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcScrollPane;
import alviRix.ui.components.LhrcTextField;
import alviRix.ui.components.LhrcToggleButton;

/**
 * Dialog "Options > Record notes" : enregistre les accords joués sur le
 * clavier maître MIDI, un accord par faisceau laser, puis les applique au
 * patch de notes sélectionné.
 * 
 * Records the chords played on the MIDI master keyboard (one chord per laser
 * beam) and applies them to the selected note patch.
 */
@SuppressWarnings("serial")
public class NotesRecorderDialog extends LhrcDialog {

	private JPanel contentPanel;
	private JPanel bottomPanel;

	private LhrcToggleButton recordButton;
	private LhrcButton importMidiFileButton;
	private LhrcButton clearButton;
	private LhrcButton applyButton;
	private LhrcButton closeButton;

	private LhrcLabel midiWarningImgLabel;
	private LhrcLabel midiWarningInfoLabel;

	/**
	 * Keyboard panel whose own controller is linked to the recorder controller in the constructor.
	 */
	private MasterKeyboardViewerPanel masterKeyboardViewerPanel;

	private LhrcLabel numberOfLaserBeamsLabel;
	private LhrcTextField numberOfLaserBeamsTextField;

	/**
	 * Each element is one laser beam's chord, a list of MusicNote, held by a
	 * RecordedMusicNotesModel.
	 */
	private JList<ArrayList<MusicNote>> recordedNotesList;
	private LhrcScrollPane recordedNotesScrollPane;
	/**
	 * Kept as a field so the mouse handlers can ask it for its sound label and its playing row.
	 */
	private RecordedNotesRenderer recordedNotesRenderer;

	/**
	 * Created in the constructor after init, so it is still null while the widgets are being
	 * built.
	 */
	private NotesRecorderController controler;

	// Buttons -> controler
	private ActionListener onClickActionListener = new ActionListener() {
		// Dispatches on the identity of the event source, since all five buttons share this
		// listener. The record toggle passes its button model, so the controller gets the toggle's
		// state.
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == recordButton) {
				controler.recordingNotes(recordButton.getModel());
			} else if (e.getSource() == importMidiFileButton) {
				controler.importMidiFile();
			} else if (e.getSource() == clearButton) {
				controler.clearAll();
			} else if (e.getSource() == applyButton) {
				controler.applyRecordedNotes();
			} else if (e.getSource() == closeButton) {
				// The close box does nothing by itself, so both Close and the close box go through
				// controler.dispose.
				controler.dispose();
			}
		}
	};

	// Icons of the list elements: sound (play while pressed) and delete
	private MouseAdapter recordedNotesMouseAdapter = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			// Only the left button starts playback, but mouseReleased below stops playback
			// whatever button is released.
			if (!SwingUtilities.isLeftMouseButton(e))
				return;
			int index = recordedNotesList.locationToIndex(e.getPoint());
			if (getIconLabelAt(e, index) == recordedNotesRenderer.getSoundImgLabel()) {
				// The playing row is set before repaint, so the renderer draws that row with the
				// Img50 icon while the sound plays.
				recordedNotesRenderer.setPlayingIndex(index);
				recordedNotesList.repaint();
				controler.playSound(index);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Checks the playing flag rather than the mouse position. Swing delivers the release
			// to the list that got the press, so the sound stops even if the mouse has moved off
			// the icon.
			if (recordedNotesRenderer.getPlayingIndex() != -1) {
				recordedNotesRenderer.setPlayingIndex(-1);
				recordedNotesList.repaint();
				controler.stopPlayedSound();
			}
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if (!SwingUtilities.isLeftMouseButton(e))
				return;
			int index = recordedNotesList.locationToIndex(e.getPoint());
			// mouseClicked only fires when press and release happen at the same spot. An index of
			// -1 or a point outside any cell gives null, which isDeleteImgLabel rejects, so
			// nothing is removed.
			if (RecordedNotesRenderer.isDeleteImgLabel(getIconLabelAt(e, index))) {
				controler.removeNotes(index);
			}
		}
	};

	public NotesRecorderDialog() {
		super(MainFrame.instance);

		// init must run first, because every later step uses the widgets it creates.
		init();
		pack();

		// le controleur lit le panel du clavier et la liste dès sa création
		controler = new NotesRecorderController(this);
		// Links the keyboard panel's controller to this recorder controller before controler.init
		// runs.
		masterKeyboardViewerPanel.getControler().setNotesRecorderControler(controler);
		controler.init();

		// fermeture par la croix : mêmes vérifications que le bouton Close
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controler.dispose();
			}
		});

		// Listeners are attached last, once controler is non-null, so no click can reach a null
		// controller.
		attachEvents();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		setTitle("Record notes");
		// Application-modal: the application's other windows get no input until this dialog is
		// disposed.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// The close box does nothing by itself; the window listener added in the constructor sends
		// it to the controller.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setLhrcDimension(612, 530);
		getContentPane().setLayout(new BorderLayout());

		contentPanel = new JPanel();
		// With a null layout, every child below needs an explicit setBounds call, which repeats
		// the size passed to its constructor.
		contentPanel.setLayout(null);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		setLocationRelativeTo(MainFrame.instance);

		// ================= Top buttons and MIDI warning ========================
		recordButton = new LhrcToggleButton(100, 23, "Record");
		recordButton.setIcon(Constantes.ImageRessources.Img61);
		// Not focusable, so clicking Record leaves keyboard focus where it was.
		recordButton.setFocusable(false);
		recordButton.setBounds(8, 8, 100, 23);
		contentPanel.add(recordButton);

		importMidiFileButton = new LhrcButton(120, 23, "Import MIDI file");
		importMidiFileButton.setBounds(113, 8, 120, 23);
		contentPanel.add(importMidiFileButton);

		clearButton = new LhrcButton(70, 23, "Clear");
		clearButton.setBounds(238, 8, 70, 23);
		contentPanel.add(clearButton);

		// affiché tant qu'aucun périphérique MIDI d'entrée n'est choisi
		midiWarningImgLabel = new LhrcLabel(16, 16, null);
		midiWarningImgLabel.setIcon(Constantes.ImageRessources.Img10);
		midiWarningImgLabel.setBounds(314, 12, 16, 16);
		contentPanel.add(midiWarningImgLabel);

		midiWarningInfoLabel = new LhrcLabel(262, 23,
				"No MIDI input device (Options > MIDI devices)");
		midiWarningInfoLabel.setForeground(Color.RED);
		midiWarningInfoLabel.setBounds(332, 8, 262, 23);
		contentPanel.add(midiWarningInfoLabel);

		// ================= Master keyboard viewer ========================
		masterKeyboardViewerPanel = new MasterKeyboardViewerPanel();
		masterKeyboardViewerPanel.setBounds(8, 40, 573, 144);
		contentPanel.add(masterKeyboardViewerPanel);

		// ================= Recorded laser beams ========================
		numberOfLaserBeamsLabel = new LhrcLabel(190, 20, "Laser beams (max 20) :");
		numberOfLaserBeamsLabel.setBounds(8, 190, 190, 20);
		contentPanel.add(numberOfLaserBeamsLabel);

		numberOfLaserBeamsTextField = new LhrcTextField(30, 20);
		// The user cannot edit this field; its text can only change from code, for example through
		// getNumberOfLaserBeamsTextField.
		numberOfLaserBeamsTextField.setEditable(false);
		numberOfLaserBeamsTextField.setHorizontalAlignment(SwingConstants.CENTER);
		numberOfLaserBeamsTextField.setBounds(200, 190, 30, 20);
		contentPanel.add(numberOfLaserBeamsTextField);

		recordedNotesRenderer = new RecordedNotesRenderer();

		// Rows are the chords held by a RecordedMusicNotesModel, and selection is limited to one
		// row at a time.
		recordedNotesList = new JList<ArrayList<MusicNote>>(new RecordedMusicNotesModel());
		recordedNotesList.setFont(UiConfiguration.FONT);
		recordedNotesList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		recordedNotesList.setCellRenderer(recordedNotesRenderer);

		recordedNotesScrollPane = new LhrcScrollPane(580, 226);
		recordedNotesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// No horizontal bar and an always-visible vertical bar; each unit step of the vertical bar
		// moves the view by 37 pixels.
		recordedNotesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		recordedNotesScrollPane.getVerticalScrollBar().setUnitIncrement(37);
		recordedNotesScrollPane.setViewportView(recordedNotesList);
		recordedNotesScrollPane.setBounds(8, 216, 580, 226);
		contentPanel.add(recordedNotesScrollPane);

		// ================= Bottom panel ========================
		bottomPanel = new JPanel();
		bottomPanel.setBackground(Color.WHITE);
		bottomPanel.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));
		// Right-aligned flow layout, so Apply and Close sit at the bottom right, set off by a
		// white background and a one-pixel black top line.
		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		applyButton = new LhrcButton(70, 23, "Apply");
		bottomPanel.add(applyButton);

		closeButton = new LhrcButton(70, 23, "Close");
		bottomPanel.add(closeButton);
	}

	/**
	 * Registers the shared button listener on all five buttons and the icon mouse adapter on the
	 * list. Calling it twice registers them twice, so each click would then reach the controller
	 * twice.
	 */
	public void attachEvents() {
		recordButton.addActionListener(onClickActionListener);
		importMidiFileButton.addActionListener(onClickActionListener);
		clearButton.addActionListener(onClickActionListener);
		applyButton.addActionListener(onClickActionListener);
		closeButton.addActionListener(onClickActionListener);
		recordedNotesList.addMouseListener(recordedNotesMouseAdapter);
	}

	/**
	 * Undoes exactly what attachEvents registers; the window listener added in the constructor
	 * stays in place.
	 */
	public void removeEvents() {
		recordButton.removeActionListener(onClickActionListener);
		importMidiFileButton.removeActionListener(onClickActionListener);
		clearButton.removeActionListener(onClickActionListener);
		applyButton.removeActionListener(onClickActionListener);
		closeButton.removeActionListener(onClickActionListener);
		recordedNotesList.removeMouseListener(recordedNotesMouseAdapter);
	}

	/**
	 * Label (icon) of the list element under the mouse, or null : the
	 * renderer element of that row is laid out at the cell size and searched
	 * at the mouse position relative to the cell.
	 */
	private Component getIconLabelAt(MouseEvent e, int index) {
		// locationToIndex gives -1 for an empty list. For any other list it returns the nearest
		// row, even for points below the last row, so the cell check that follows rejects those
		// points.
		if (index < 0)
			return null;
		Rectangle cell = recordedNotesList.getCellBounds(index, index);
		if (cell == null || !cell.contains(e.getPoint()))
			return null;

		// Renders the row's value into the shared element with no selection, then gives the
		// element the cell's size and lays it out so its child labels get real positions.
		RecordedMusicNotesElement element = (RecordedMusicNotesElement) recordedNotesRenderer
				.getListCellRendererComponent(recordedNotesList,
						recordedNotesList.getModel().getElementAt(index), index, false, false);
		element.setBounds(0, 0, cell.width, cell.height);
		element.doLayout();
		// Coordinates are made relative to the cell. Example: for a cell at (0, 74), a click at
		// (520, 90) is searched at (520, 16).
		return SwingUtilities.getDeepestComponentAt(element,
				e.getX() - cell.x, e.getY() - cell.y);
	}

	public NotesRecorderController getControler() {
		return controler;
	}

	public MasterKeyboardViewerPanel getMasterKeyboardViewerPanel() {
		return masterKeyboardViewerPanel;
	}

	public JList<ArrayList<MusicNote>> getRecordedNotesList() {
		return recordedNotesList;
	}

	public LhrcLabel getMidiWarningInfoLabel() {
		return midiWarningInfoLabel;
	}

	public LhrcLabel getMidiWarningImgLabel() {
		return midiWarningImgLabel;
	}

	public LhrcTextField getNumberOfLaserBeamsTextField() {
		return numberOfLaserBeamsTextField;
	}

	/**
	 * Draws each recorded laser beam (list of music notes) with a
	 * RecordedMusicNotesElement : number, note names, notes on the keyboard,
	 * sound icon (on while played) and delete icon.
	 */
	private static class RecordedNotesRenderer implements ListCellRenderer<ArrayList<MusicNote>> {

		/**
		 * One element is reused for every row, so each call sets every part that varies: number,
		 * note names, highlighted notes and sound icon.
		 */
		private final RecordedMusicNotesElement element = new RecordedMusicNotesElement();
		/**
		 * Row whose sound is playing, or -1 for none; the list's mouse adapter sets and clears it.
		 */
		private int playingIndex = -1;

		@Override
		public Component getListCellRendererComponent(JList<? extends ArrayList<MusicNote>> list,
				ArrayList<MusicNote> musicNotes, int index, boolean isSelected, boolean cellHasFocus) {

			// Rows are numbered from 1: index 0 shows "Laser beam 1".
			element.getLaserBeamNumberLabel().setText("Laser beam " + (index + 1));

			StringBuilder names = new StringBuilder();
			// A chord of notes named C4 and E4 gives " [C4] [E4]"; an empty chord gives an empty
			// label.
			for (MusicNote musicNote : musicNotes)
				names.append(" [").append(musicNote.getNoteName()).append("]");
			element.getNoteNamesLabel().setText(names.toString());

			element.highLightNotesLabels(musicNotes);

			// isSelected and cellHasFocus are ignored, so selecting a row does not change how it
			// looks.
			element.getSoundImgLabel().setIcon(index == playingIndex
					? Constantes.ImageRessources.Img50
					: Constantes.ImageRessources.Img49);
			return element;
		}

		JLabel getSoundImgLabel() {
			return element.getSoundImgLabel();
		}

		// RecordedMusicNotesElement has no getter for its delete label: known by its icon
		static boolean isDeleteImgLabel(Component c) {
			// Compares icon identity, so it only matches labels holding that same Img60 instance;
			// null fails the instanceof test and gives false.
			return c instanceof JLabel
					&& ((JLabel) c).getIcon() == Constantes.ImageRessources.Img60;
		}

		int getPlayingIndex() {
			return playingIndex;
		}

		void setPlayingIndex(int index) {
			playingIndex = index;
		}
	}
}
