/*
 * Builds an 88-key piano keyboard as invisible labels laid over a keyboard image, with a note
 * counter, a selected-notes field, a sound button and four note-editing buttons, all placed by
 * absolute bounds in one layered pane. Every mouse action is forwarded to a
 * MasterKeyboardController, which receives this panel in its constructor and reads the labels and
 * fields back through the getters. Keys can be found by position in the notes list or by their
 * tooltip name in indexedNotes. Listeners are attached in the constructor and can be removed and
 * re-added with releaseEvents and attachEvents.
 */
package alviRix.ui.patch.note;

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

import alviRix.Constantes;
import alviRix.ui.components.LhrcButton;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;
import alviRix.ui.components.LhrcTextField;

public class MasterKeyboardPanel extends LhrcPanel {

    /*** Fields ******************************************************/
    private LhrcTextField numberOfNotesTextField;
    private LhrcTextField selectedNotesTextField;
    private LhrcLabel numberOfNotesLabel, selectedNotesLabel, clavierLabel;
    /**
     * The layered pane keeps its default null layout, so each child is placed only by the
     * setBounds call made right after it is created.
     */
    private JLayeredPane layeredPane;
    private MasterKeyboardController controler;

    // Notes
    private ArrayList<JLabel> notes; // ArrayList de toutes les touches du clavier
    /**
     * Keys are the tooltip names, for example "A0", "A0#", "C4", "C4#" or "C8", and each maps to
     * the same label object held in notes.
     */
    private HashMap<String, JLabel> indexedNotes; // listes des touches références par une clé pour faciliter les accés

    private LhrcButton soundOnOffButton;
    private LhrcButton moveNotesLeftButton, moveNotesRightButton, clearAllNotesButton, prefillNotesButton;

    /*** Ressources ******************************************/
    private ImageIcon clavierMidiImage = Constantes.ImageRessources.Img05;
    private ImageIcon soundOffImage = Constantes.ImageRessources.Img49;
    private ImageIcon soundOnImage = Constantes.ImageRessources.Img50;

    /*** Constructors ******************************************************/
    public MasterKeyboardPanel() {
        super(573, 163);
        // The components must exist before the controller is created, because the controller is
        // handed this panel.
        init();
        this.controler = new MasterKeyboardController(this);
        // Listeners are attached last, once the controller exists, because every handler calls it.
        attachEvents();
    }

    /*** Methods ******************************************************/
    private void init() {

        // ================================================================================================
        // Create and assign keyboard keys
        // ================================================================================================
        JLabel noteLabel = null;
        // Black keys are added to the list first (A0# plus 5 per octave for 7 octaves, 36 in all),
        // then white keys (A0, B0, 7 per octave for 7 octaves, and C8, 52 in all), giving 88
        // labels.
        notes = new ArrayList<JLabel>();
        indexedNotes = new HashMap<String, JLabel>();

        // Octave 0
        String note = "A0#";
        noteLabel = new JLabel();
        noteLabel.setToolTipText(note);
        // Black keys are 6 px wide and 43 px tall, shorter than the 68 px white keys, so the lower
        // part of the keyboard image hits only white keys.
        noteLabel.setBounds(14, 31, 6, 43);
        notes.add(noteLabel);
        indexedNotes.put(note, noteLabel);

        // Octave 1 -> 7
        int xStep = 74;
        for (int i = 0; i < 7; i++) {
            // C#
            note = "C" + (i + 1) + "#";
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            // For C3#, i is 2 and x is 33 + 2 * 74 = 181; C1# sits at 33.
            noteLabel.setBounds(33 + (i * xStep), 31, 6, 43);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // D#
            note = "D" + (i + 1) + "#";
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(45 + (i * xStep), 31, 6, 43);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // F#
            note = "F" + (i + 1) + "#";
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(64 + (i * xStep), 31, 6, 43);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // G#
            note = "G" + (i + 1) + "#";
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(76 + (i * xStep), 31, 6, 43);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // A#
            note = "A" + (i + 1) + "#";
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(88 + (i * xStep), 31, 6, 43);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);
        }

        // Octave 0
        note = "A0";
        noteLabel = new JLabel();
        noteLabel.setToolTipText(note);
        // White keys start at the same y as black keys but are 68 px tall; where a black key
        // overlaps them, the black key lies in front because it was added to the pane first.
        noteLabel.setBounds(5, 31, 11, 68);
        notes.add(noteLabel);
        indexedNotes.put(note, noteLabel);

        note = "B0";
        noteLabel = new JLabel();
        noteLabel.setToolTipText(note);
        noteLabel.setBounds(15, 31, 12, 68);
        notes.add(noteLabel);
        indexedNotes.put(note, noteLabel);

        for (int i = 0; i < 7; i++) { // Octaves 1 to 7

            // C
            note = "C" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            // For C4, i is 3 and x is 26 + 3 * 74 = 248, the first white key of that octave.
            noteLabel.setBounds(26 + (i * xStep), 31, 12, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // D
            note = "D" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(37 + (i * xStep), 31, 11, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // E
            note = "E" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(47 + (i * xStep), 31, 12, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // F
            note = "F" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(58 + (i * xStep), 31, 11, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // G
            note = "G" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(68 + (i * xStep), 31, 12, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // A
            note = "A" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(79 + (i * xStep), 31, 11, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);

            // B
            note = "B" + (i + 1);
            noteLabel = new JLabel();
            noteLabel.setToolTipText(note);
            noteLabel.setBounds(89 + (i * xStep), 31, 12, 68);
            notes.add(noteLabel);
            indexedNotes.put(note, noteLabel);
        }

        // Octave 8
        // C8
        note = "C8";
        noteLabel = new JLabel();
        noteLabel.setToolTipText(note);
        // C8 continues the C pattern with i set to 7: 26 + 7 * 74 = 544, just right of B7, which
        // ends at 89 + 6 * 74 + 12 = 545.
        noteLabel.setBounds(544, 31, 11, 68);
        notes.add(noteLabel);
        indexedNotes.put(note, noteLabel);

        // ================================================================================================
        // Create layered pane and add notes to layered pane
        // ================================================================================================
        layeredPane = new JLayeredPane();

        // Add all notes
        for (int i = 0; i < notes.size(); i++)
            layeredPane.add(notes.get(i));

        // ================================================================================================
        // Create other widgets and add it to layered pane
        // ================================================================================================

        // Number of notes
        numberOfNotesLabel = new LhrcLabel("Number of notes :");
        numberOfNotesLabel.setBounds(4, 3, 87, 14);
        layeredPane.add(numberOfNotesLabel);

        numberOfNotesTextField = new LhrcTextField(30, 20);
        numberOfNotesTextField.setBounds(98, 0, 30, 20);
        layeredPane.add(numberOfNotesTextField);
        // Read-only for the user; its text is set from code through getNumberOfNotesTextField.
        numberOfNotesTextField.setEditable(false);
        numberOfNotesTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // Columns only affect preferred size, and the bounds set above fix the real size under the
        // null layout.
        numberOfNotesTextField.setColumns(10);

        // Selected notes
        selectedNotesLabel = new LhrcLabel("Selected notes :");
        selectedNotesLabel.setBounds(143, 3, 78, 14);
        layeredPane.add(selectedNotesLabel);

        selectedNotesTextField = new LhrcTextField(307, 20);
        selectedNotesTextField.setBounds(226, 0, 307, 20);
        layeredPane.add(selectedNotesTextField);
        selectedNotesTextField.setEditable(false);
        selectedNotesTextField.setColumns(10);

        // Image clavier
        clavierLabel = new LhrcLabel(null);
        // Added after all 88 keys, so the image lies behind them; the key labels have no icon or
        // text, so the image shows through and they serve only as click areas.
        clavierLabel.setBounds(2, 28, 556, 90);
        layeredPane.add(clavierLabel);
        clavierLabel.setHorizontalAlignment(SwingConstants.CENTER);

        clavierLabel.setIcon(clavierMidiImage);

        // Sound on/off button
        soundOnOffButton = new LhrcButton(20, 21, null);
        // The off icon is the resting state; the press handler switches to the on icon and the
        // release handler switches back.
        soundOnOffButton.setIcon(soundOffImage);
        soundOnOffButton.setBounds(538, 0, 20, 21);
        soundOnOffButton.setFocusable(false);
        layeredPane.add(soundOnOffButton);

        // Move notes left and right button
        moveNotesLeftButton = new LhrcButton(20, 14, "Move notes left");
        moveNotesLeftButton.setBounds(3, 120, 135, 21);
        layeredPane.add(moveNotesLeftButton);

        moveNotesRightButton = new LhrcButton(20, 14, "Move notes right");
        moveNotesRightButton.setBounds(143, 120, 135, 21);
        layeredPane.add(moveNotesRightButton);

        clearAllNotesButton = new LhrcButton(20, 14, "Clear all notes");
        clearAllNotesButton.setBounds(283, 120, 135, 21);
        layeredPane.add(clearAllNotesButton);

        prefillNotesButton = new LhrcButton(20, 14, "Prefill notes");
        prefillNotesButton.setBounds(423, 120, 135, 21);
        layeredPane.add(prefillNotesButton);

        // The layered pane is the only child of this panel and fills it both horizontally and
        // vertically.
        GroupLayout groupLayout = new GroupLayout(this);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addComponent(layeredPane)));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                        .addComponent(layeredPane)));
        layeredPane.updateUI();
        setLayout(groupLayout);
    }

    /**
     * Each call adds one more copy of each listener, so calls must alternate with releaseEvents or
     * every event would reach the controller more than once.
     */
    public void attachEvents() {
        for (int i = 0; i < notes.size(); i++)
            notes.get(i).addMouseListener(mouseEventsAdapter);
        soundOnOffButton.addMouseListener(mouseOnOffPressAdapter);
        moveNotesLeftButton.addMouseListener(mouseAdapter);
        moveNotesRightButton.addMouseListener(mouseAdapter);
        clearAllNotesButton.addMouseListener(mouseAdapter);
        prefillNotesButton.addMouseListener(mouseAdapter);
    }

    /**
     * Removes exactly the listeners attachEvents added, on the same 88 keys and five buttons.
     */
    public void releaseEvents() {
        for (int i = 0; i < notes.size(); i++)
            notes.get(i).removeMouseListener(mouseEventsAdapter);
        soundOnOffButton.removeMouseListener(mouseOnOffPressAdapter);
        moveNotesLeftButton.removeMouseListener(mouseAdapter);
        moveNotesRightButton.removeMouseListener(mouseAdapter);
        clearAllNotesButton.removeMouseListener(mouseAdapter);
        prefillNotesButton.removeMouseListener(mouseAdapter);
    }

    /*** Getters and Setters ******************************************************/
    public LhrcTextField getNumberOfNotesTextField() {
        return numberOfNotesTextField;
    }

    public LhrcTextField getSelectedNotesTextField() {
        return selectedNotesTextField;
    }

    /**
     * Returns the panel's own list, not a copy, so a caller that changes it changes the keys the
     * listeners are attached to.
     */
    public ArrayList<JLabel> getNotes() {
        return notes;
    }

    public HashMap<String, JLabel> getIndexedNotes() {
        return indexedNotes;
    }

    public MasterKeyboardController getControler() {
        return controler;
    }

    // ============================================================================================
    // Mouse adapters
    // ============================================================================================
    private MouseAdapter mouseEventsAdapter = new MouseAdapter() {
        // A single adapter instance serves all 88 keys, so this flag and the label below are
        // shared by every key and track one mouse gesture across keys.
        private boolean isPressed = false;
        private JLabel lastPressedNoteLabel = null;

        @Override
        public void mousePressed(MouseEvent e) {
            // The bank is changed before the pressed key is sent, on each press of any key.
            controler.changeBank();
            isPressed = true;
            JLabel noteLabel = (JLabel) e.getSource();
            controler.pressKeyNote(noteLabel);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            JLabel noteLabel = (JLabel) e.getSource();
            // Records the key most recently entered, whether or not the button is down; it stays
            // null until the pointer first enters a key.
            lastPressedNoteLabel = noteLabel;
            if (isPressed) {
                // While the button is held, entering another key presses it too, so dragging
                // across the keyboard plays each key passed over.
                controler.pressKeyNote(noteLabel);
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            JLabel noteLabel = (JLabel) e.getSource();
            if (isPressed) {
                // Leaving a key while the button is held releases it, so only the key under the
                // pointer stays pressed during a drag.
                controler.releaseKeyNote(noteLabel);
            }

        }

        @Override
        public void mouseReleased(MouseEvent e) {
            isPressed = false;
            // Releases the key last entered rather than the one under the original press, which
            // matches the end of a drag across keys.
            controler.releaseKeyNote(lastPressedNoteLabel);
        }
    };

    /**
     * Sound plays only while the button is held: press shows the on icon and plays the selected
     * notes, release restores the off icon and stops them.
     */
    private MouseAdapter mouseOnOffPressAdapter = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            soundOnOffButton.setIcon(soundOnImage);
            controler.playSelectedNotes();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            soundOnOffButton.setIcon(soundOffImage);
            controler.stopSelectedNotes();
        }
    };

    /**
     * One adapter serves all four buttons and picks the action by comparing the event source with
     * each button by identity.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getSource() == moveNotesLeftButton) {
                controler.moveNotesLeft();
            } else if (e.getSource() == moveNotesRightButton) {
                controler.moveNotesRight();
            } else if (e.getSource() == clearAllNotesButton) {
                controler.clearAllNotes();
            } else if (e.getSource() == prefillNotesButton) {
                controler.prefillNotes();
            }
        }
    };

}
