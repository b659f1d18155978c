/*
 * Builds a fixed-size panel that shows a keyboard image, with one empty, tooltip-only JLabel
 * placed over each of its 88 keys, plus two read-only fields for the count and the names of the
 * played notes. Each key label is stored twice: in a list in creation order and in a map keyed by
 * its note name, such as "C4" or "F3#". Both are exposed through getters. All children sit at
 * absolute bounds inside a JLayeredPane, and a GroupLayout stretches that pane over the panel.
 */
package alviRix.ui.dialog.notesRecorder;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import alviRix.Constantes;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

/**
 * Panel that displays a master keyboard image with one label per key, and the
 * notes currently played on it
 */
public class MasterKeyboardViewerPanel extends LhrcPanel {

	private LhrcTextField numberOfPlayedNotesTextField;
	private LhrcTextField playedNotesTextField;
	private LhrcLabel numberOfPlayedNotesLabel;
	private LhrcLabel playedNotesLabel;
	private LhrcLabel clavierLabel;
	private JLayeredPane layeredPane;
	private MasterKeyboardViewerController controler;
	/**
	 * Holds the labels in creation order: the 36 sharps (A0# plus 5 per octave for 7 octaves) come
	 * first, then the 52 naturals (A0, B0, 49 octave keys, C8), for 88 in all.
	 */
	private ArrayList<JLabel> notes;
	/**
	 * Keys are the same strings as the tooltips, and all 88 names differ, so no entry is
	 * overwritten.
	 */
	private HashMap<String, JLabel> indexedNotes;
	private ImageIcon clavierMidiImage = Constantes.ImageRessources.Img05;

	/**
	 * Creates the panel.
	 */
	public MasterKeyboardViewerPanel() {
		super(573, 144);
		// Widgets and both collections are built before the controller is created with this panel
		// and initialized.
		init();
		controler = new MasterKeyboardViewerController(this);
		controler.init();
	}

	/**
	 * Initialization of all widgets on the panel
	 */
	private void init() {
		JLabel noteLabel = null;
		notes = new ArrayList<>();
		indexedNotes = new HashMap<>();

		String note = "A0#";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(14, 31, 6, 43);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);

		// Each octave is shifted 74 px to the right; for i = 3, C4# lands at x = 33 + 3 * 74 =
		// 255. Sharps are 6 px wide and 43 px tall, shorter than the naturals.
		for (int i = 0; i < 7; i++) {
			note = "C" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(33 + i * 74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "D" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(45 + i * 74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "F" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(64 + i * 74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "G" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(76 + i * 74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "A" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(88 + i * 74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
		}

		// Naturals are 11 or 12 px wide and 68 px tall, so they reach below the sharps.
		note = "A0";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(5, 31, 11, 68);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);

		note = "B0";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(15, 31, 12, 68);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);

		// The same 74 px step as the sharps loop; for i = 0, C1 starts at x = 26.
		for (int i = 0; i < 7; i++) {
			note = "C" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(26 + i * 74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "D" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(37 + i * 74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "E" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(47 + i * 74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "F" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(58 + i * 74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "G" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(68 + i * 74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "A" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(79 + i * 74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);

			note = "B" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(89 + i * 74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
		}

		// The last key follows the octave pattern: 26 + 7 * 74 = 544.
		note = "C8";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(544, 31, 11, 68);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);

		layeredPane = new JLayeredPane();

		// Each add with no index puts the label below the ones already in the pane's default
		// layer. Because the sharps were added first, they stay on top where they overlap a
		// natural; for example, A0# at x 14-20 overlaps A0 and B0. Their tooltips therefore win
		// there.
		for (int i = 0; i < notes.size(); i++) {
			layeredPane.add(notes.get(i));
		}
		numberOfPlayedNotesLabel = new LhrcLabel("Number of played notes :");
		numberOfPlayedNotesLabel.setBounds(4, 3, 127, 14);
		layeredPane.add(numberOfPlayedNotesLabel);

		// The field is only 25 px wide, which fits a short count.
		numberOfPlayedNotesTextField = new LhrcTextField(25, 20);
		numberOfPlayedNotesTextField.setBounds(130, 0, 25, 20);
		numberOfPlayedNotesTextField.setEditable(false);
		numberOfPlayedNotesTextField.setHorizontalAlignment(SwingConstants.CENTER);
		numberOfPlayedNotesTextField.setColumns(10);
		layeredPane.add(numberOfPlayedNotesTextField);

		playedNotesLabel = new LhrcLabel("Played notes :");
		playedNotesLabel.setBounds(170, 3, 78, 14);
		layeredPane.add(playedNotesLabel);

		playedNotesTextField = new LhrcTextField(313, 20);
		playedNotesTextField.setBounds(243, 0, 313, 20);
		playedNotesTextField.setEditable(false);
		playedNotesTextField.setColumns(10);
		layeredPane.add(playedNotesTextField);

		// Added last, so the keyboard image lies beneath every key label and still shows through
		// them.
		clavierLabel = new LhrcLabel(null);
		clavierLabel.setBounds(2, 28, 556, 90);
		clavierLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clavierLabel.setIcon(clavierMidiImage);
		layeredPane.add(clavierLabel);
		// The layered pane is the panel's only managed child and is stretched over it in both
		// directions.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup().addComponent(layeredPane)));
		groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup().addComponent(layeredPane)));
		layeredPane.updateUI();
		this.setLayout(groupLayout);
	}

	public LhrcTextField getNumberOfPlayedNotesTextField() {
		return numberOfPlayedNotesTextField;
	}

	public LhrcTextField getPlayedNotesTextField() {
		return playedNotesTextField;
	}

	/**
	 * Returns the live list, so callers see and change the same labels the pane displays.
	 */
	public ArrayList<JLabel> getNotes() {
		return notes;
	}

	/**
	 * Returns the live map, so a lookup gives back the label on screen; a name not in the map
	 * yields null.
	 */
	public HashMap<String, JLabel> getIndexedNotes() {
		return indexedNotes;
	}

	public MasterKeyboardViewerController getControler() {
		return controler;
	}
}
