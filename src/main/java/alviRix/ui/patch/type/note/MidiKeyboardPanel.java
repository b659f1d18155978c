/*
 * Builds a 88-key piano keyboard picker: a keyboard image with invisible JLabels laid over each
 * key, plus two read-only fields for the note count and the selected notes. Each key label carries
 * its note name as tooltip and is kept both in an ordered list and in a map keyed by that name.
 * One shared mouse adapter turns presses and drags across the labels into pressKeyNote and
 * releaseKeyNote calls on the MidiKeyboardControler, which this panel creates on itself.
 * Construction must run init before the controler is created and attachEvents last, because the
 * adapter calls that controler.
 */
package alviRix.ui.patch.type.note;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;

import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

public class MidiKeyboardPanel extends LhrcPanel {
	
	// UI elements
	private LhrcTextField numberOfNotesTextField;
	private LhrcTextField selectedNotesTextField;
	private LhrcLabel numberOfNotesLabel;
	private LhrcLabel selectedNotesLabel;
	private LhrcLabel clavierLabel;
	private JLayeredPane layeredPane;
	
	// controler
	private MidiKeyboardControler controler;
	
	// MIDI keyboard notes
	private ArrayList<JLabel> notes;
	/**
	 * Maps the same JLabel objects held in notes by their tooltip name, such as "A0", "C4#" or
	 * "C8", so a note can be looked up by name; it ends with 88 entries, 36 sharps and 52
	 * naturals.
	 */
	private HashMap<String, JLabel> indexedNotes;
	
	// Resources
	private ImageIcon clavierMidiImage = new ImageIcon(MidiKeyboardPanel.class.getResource("/alviRix/resources/clavierMidi.png"));
	

	/**
	 * init must come first because the controler receives this panel and may reach its labels and
	 * fields; attachEvents comes after so no mouse event can reach a null controler.
	 */
	public MidiKeyboardPanel() {
		super(573, 144);
		init();
		controler = new MidiKeyboardControler(this);
		attachEvents();
	}
	
	private void init() {
		
		JLabel noteLabel = null;
		
		// intialization structure données
		notes = new ArrayList<JLabel>();
		indexedNotes = new HashMap<String, JLabel>();
		
		// ajout de la note A0#
		String note = "A0#";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(14, 31, 6, 43);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);
		
		// ajout du reste des notes dites dièses de la tessiture qui va de A0 à C8
		for (int i = 0; i < 7; i++) {
			note = "C" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(33 + i*74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "D" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(45 + i*74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "F" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(64 + i*74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "G" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(76 + i*74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "A" + (i + 1) + "#";
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(88 + i*74, 31, 6, 43);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
		}
		
		// ajout des note dîtes naturelles de la tessiture qui va de A0 à C8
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
		
		// Seven natural keys per octave with the same 74-pixel step, for example C1 at x = 26 and
		// C2 at x = 100, so the first octave starts right after B0 at x = 15.
		for (int i = 0; i < 7; i++) {
			note = "C" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(26 + i*74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "D" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(37 + i*74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "E" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(47 + i*74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "F" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(58 + i*74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "G" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(68 + i*74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "A" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(79 + i*74, 31, 11, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
			
			note = "B" + (i + 1);
			noteLabel = new JLabel();
			noteLabel.setToolTipText(note);
			noteLabel.setBounds(89 + i*74, 31, 12, 68);
			notes.add(noteLabel);
			indexedNotes.put(note, noteLabel);
		}
		
		// C8 closes the range as the only natural after the seventh octave, bringing the total to
		// 88 labels.
		note = "C8";
		noteLabel = new JLabel();
		noteLabel.setToolTipText(note);
		noteLabel.setBounds(544, 31, 11, 68);
		notes.add(noteLabel);
		indexedNotes.put(note, noteLabel);
		
		// UI elements
		layeredPane = new JLayeredPane();
		
		// ajout des JLabel des notes
		for (int i = 0; i < notes.size(); i++) {
			layeredPane.add(notes.get(i));
		}
		
		// ajout du Label du nombre de notes
		numberOfNotesLabel = new LhrcLabel("Number of notes :");
		numberOfNotesLabel.setBounds(4, 3, 87, 14);
		layeredPane.add(numberOfNotesLabel);
		
		// ajout du TextField du nombre de notes
		numberOfNotesTextField = new LhrcTextField(30, 20);
		numberOfNotesTextField.setBounds(98, 0, 30, 20);
		layeredPane.add(numberOfNotesTextField);
		// Both fields are display only; their text is set from outside through the getters.
		numberOfNotesTextField.setEditable(false);
		numberOfNotesTextField.setHorizontalAlignment(SwingConstants.CENTER);
		numberOfNotesTextField.setColumns(10);
		
		// ajout du Label de la liste des notes selectionnée
		selectedNotesLabel = new LhrcLabel("Selected notes :");
		selectedNotesLabel.setBounds(143, 3, 78, 14);
		layeredPane.add(selectedNotesLabel);
		
		// ajout du TextField de la liste des notes selectionnée
		selectedNotesTextField = new LhrcTextField(326, 20);
		selectedNotesTextField.setBounds(226, 0, 332, 20);
		layeredPane.add(selectedNotesTextField);
		selectedNotesTextField.setEditable(false);
		selectedNotesTextField.setColumns(10);
		
		// ajout du clavier midi
		clavierLabel = new LhrcLabel(null);
		clavierLabel.setBounds(2, 28, 556, 90);
		layeredPane.add(clavierLabel);
		clavierLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clavierLabel.setIcon(clavierMidiImage);
		// The GroupLayout places only the layered pane; inside it, components keep the absolute
		// bounds set above because a JLayeredPane has no layout manager.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(layeredPane))
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(layeredPane))
		);
		
		// update UI
		layeredPane.updateUI();
		setLayout(groupLayout);
	}
	
	/**
	 * sert à ajouter les evenements du clavier MIDI
	 */
	public void attachEvents() {
		// ajout des evenements de selection des notes
		for (int i = 0; i < notes.size(); i++) {
			notes.get(i).addMouseListener(mouseEventsAdapter);
		}
	}
	
	/**
	 * sert à supprimer les evenements du clavier MIDI
	 */
	public void releaseEvents() {
		// supression des evenements de selection des notes
		for (int i = 0; i < notes.size(); i++) {
			notes.get(i).removeMouseListener(mouseEventsAdapter);
		}
	}
	
	// getters
	public LhrcTextField getNumberOfNotesTextField() {
		return numberOfNotesTextField;
	}

	public LhrcTextField getSelectedNotesTextField() {
		return selectedNotesTextField;
	}

	public ArrayList<JLabel> getNotes() {
		return notes;
	}

	public HashMap<String, JLabel> getIndexedNotes() {
		return indexedNotes;
	}	
	
	public MidiKeyboardControler getControler() {
		return controler;
	}
	
	/**
	 * MouseAdapter qui sert à gerer les actions de selections des notes sur le clavier MIDI
	 */
	private MouseAdapter mouseEventsAdapter = new MouseAdapter() {
		private boolean isPressed = false;
		// Updated on every mouseEntered, whether or not a button is held, so it tracks the key the
		// pointer last came over.
		private JLabel lastPressedNoteLabel = null;
		
		@Override
		public void mousePressed(MouseEvent e) {
			isPressed = true;
			JLabel noteLabel = (JLabel) e.getSource();
			controler.pressKeyNote(noteLabel);
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			JLabel noteLabel = (JLabel) e.getSource();
			lastPressedNoteLabel = noteLabel;
			if (isPressed) {
				controler.pressKeyNote(noteLabel);
			}
		}
		
		@Override
		public void mouseExited(MouseEvent e) {
			JLabel noteLabel = (JLabel) e.getSource();
			if (isPressed) {
				controler.releaseKeyNote(noteLabel);
			}
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			// Releases the last entered key rather than the event source.
			isPressed = false;
			controler.releaseKeyNote(lastPressedNoteLabel);
			
		}
	};
}
