/*
 * Draws one recorded entry: a header strip of text cells and icons above a keyboard image, with
 * one label per key placed over that image. The constructor fills indexedNotes, which maps each
 * note name such as "C4" or "F2#" to a label with fixed bounds. It stacks those labels, the header
 * and the keyboard image in a JLayeredPane, then lets GroupLayout fill the panel with that pane.
 * highLightNotesLabels puts a key image on the labels for the given notes. It records them in
 * musicNotesCacheLabels so the next call can blank them first. The getters hand the header labels
 * to callers to fill.
 */
package alviRix.ui.dialog.notesRecorder;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import alviRix.Constantes;
import alviRix.model.MusicNote;
import alviRix.ui.components.LhrcLabel;
import alviRix.ui.components.LhrcPanel;

public class RecordedMusicNotesElement extends LhrcPanel {
	private LhrcLabel laserBeamNumberLabel, noteNamesLabel;
	private LhrcLabel soundImgLabel, deleteNotesImgLabel, hSpacerLabel, vSpacerLabel1, vSpacerLabel2, vSpacerLabel3;		
	
	private ImageIcon soundOffImage = Constantes.ImageRessources.Img49;
	private ImageIcon deleteNotesImage = Constantes.ImageRessources.Img60;

	private Color lineColor = new Color(60, 95, 142);	
	private Color laserbeamNumberBgColor = new Color(183, 199, 221);
	private Color headerBgColor = new Color(184, 197, 214);
	
	/**
	 * Keys are a letter, an octave digit and, for sharps, a trailing '#', e.g. "A3#". The
	 * constructor builds 88 entries: A0#, A0 and B0, 35 sharps and 49 naturals from the two loops,
	 * and C8.
	 */
	private HashMap<String, JLabel> indexedNotes;
	/**
	 * Labels that the last highLightNotesLabels call gave an icon; the list is emptied at the
	 * start of each call.
	 */
	private ArrayList<JLabel> musicNotesCacheLabels = new ArrayList<JLabel>();
	
	public RecordedMusicNotesElement() {
		super(556, 111);

		setBorder(new LineBorder(lineColor));
		setOpaque(true);		
				
		// initialize indexed labels on the keyboard
		indexedNotes = new HashMap<String, JLabel>();
		// The only sharp below octave 1. Sharp labels are 6 px wide and 43 px tall, shorter than
		// the 68 px natural labels, so they cover only the upper part of the key area.
		JLabel noteLabel = new JLabel();
		noteLabel.setBounds(12, 22, 6, 43);
		indexedNotes.put("A0#", noteLabel);		// A#0
		
		// Each octave repeats the same five sharp offsets, shifted by 74 px; e.g. C3# is i = 2, so
		// x = 31 + 2 * 74 = 179.
		for (int i = 0; i < 7; i++) {
			String note = "C"+ (i + 1) +"#";
			noteLabel = new JLabel();
			noteLabel.setBounds(31 + (i * 74), 22, 6, 43);
			indexedNotes.put(note, noteLabel);	// C#						
			
			note = "D"+ (i + 1) +"#";
			noteLabel = new JLabel();
			noteLabel.setBounds(43 + (i * 74), 22, 6, 43);
			indexedNotes.put(note, noteLabel);	// D#						
			
			note = "F"+ (i + 1) +"#";
			noteLabel = new JLabel();
			noteLabel.setBounds(62 + (i * 74), 22, 6, 43);
			indexedNotes.put(note, noteLabel);	// F#
			
			note = "G"+ (i + 1) +"#";
			noteLabel = new JLabel();
			noteLabel.setBounds(74 + (i * 74), 22, 6, 43);
			indexedNotes.put(note, noteLabel);	// G#
			
			note = "A"+ (i + 1) +"#";
			noteLabel = new JLabel();
			noteLabel.setBounds(86 + (i * 74), 22, 6, 43);
			indexedNotes.put(note, noteLabel);	// A#
		}		
		
		noteLabel = new JLabel();
		noteLabel.setBounds(3, 22, 11, 68);
		indexedNotes.put("A0", noteLabel);		// A0
		
		noteLabel = new JLabel();
		noteLabel.setBounds(13, 22, 12, 68);
		indexedNotes.put("B0", noteLabel);		// B0
		
		// Naturals use the same 74 px octave stride, seven labels of 11 or 12 px each; e.g. C1
		// starts at x 24 and C2 at 98. Sharp and natural bounds overlap horizontally, e.g. C1
		// spans 24 to 36 and C1# spans 31 to 37.
		for (int i = 0; i < 7; i++) {
			String note = "C"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(24 + (i * 74), 22, 12, 68);
			indexedNotes.put(note, noteLabel);	// C
			
			note = "D"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(35 + (i * 74), 22, 11, 68);
			indexedNotes.put(note, noteLabel);	// D
			
			note = "E"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(45 + (i * 74), 22, 12, 68);
			indexedNotes.put(note, noteLabel);	// E
			
			note = "F"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(56 + (i * 74), 22, 11, 68);
			indexedNotes.put(note, noteLabel);	// F
			
			note = "G"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(66 + (i * 74), 22, 12, 68);
			indexedNotes.put(note, noteLabel);	// G
			
			note = "A"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(77 + (i * 74), 22, 11, 68);
			indexedNotes.put(note, noteLabel);	// A
			
			note = "B"+ (i + 1);
			noteLabel = new JLabel();
			noteLabel.setBounds(87 + (i * 74), 22, 12, 68);
			indexedNotes.put(note, noteLabel);	// B
		}

		// C8 lies outside both octave loops, so it is placed by hand near the right edge of the
		// 556 px wide area.
		noteLabel = new JLabel();
		noteLabel.setBounds(542, 22, 11, 68);
		indexedNotes.put("C8", noteLabel);		// C8	
		
		JLayeredPane layeredPane = new JLayeredPane();
		
		// Note labels are added before the header and keyboard image. In a Swing container,
		// components added earlier paint on top, so a highlighted key shows over the keyboard.
		// Among the note labels themselves the order follows HashMap iteration, which is
		// unspecified.
		Collection<JLabel> noteLabels = indexedNotes.values();
		for (JLabel noteLbl : noteLabels) {			
			layeredPane.add(noteLbl);
		}
				
		// Creation de toutes les belles images
		
		laserBeamNumberLabel = new LhrcLabel(103, 18, null);
		laserBeamNumberLabel.setBackground(headerBgColor);
		laserBeamNumberLabel.setOpaque(true);
		laserBeamNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
		Font defaultFont = laserBeamNumberLabel.getFont();
		// The bold font keeps the face and size of the label's current font.
		Font boldFont = new Font(defaultFont.getFontName(), Font.BOLD, defaultFont.getSize());
		laserBeamNumberLabel.setFont(boldFont);
		laserBeamNumberLabel.setBackground(laserbeamNumberBgColor);
		// The header row is 18 px tall: the beam number cell spans 0 to 103 and the note names 104
		// to 520. Two 16 px icons sit at 523 and 540, with 1 px dividers at x 103, 520 and 539.
		laserBeamNumberLabel.setBounds(0, 0, 103, 18);
		
		layeredPane.add(laserBeamNumberLabel);
		
		noteNamesLabel = new LhrcLabel(416, 18, null);
		noteNamesLabel.setBackground(headerBgColor);
		noteNamesLabel.setOpaque(true);
		noteNamesLabel.setBounds(104, 0, 416, 18);
		
		layeredPane.add(noteNamesLabel);

		soundImgLabel = new LhrcLabel(16, 16, null);
		soundImgLabel.setIcon(soundOffImage);
		soundImgLabel.setBounds(523, 1, 16, 16);
		
		layeredPane.add(soundImgLabel);
		
		deleteNotesImgLabel = new LhrcLabel(16, 16, null);
		deleteNotesImgLabel.setIcon(deleteNotesImage);
		deleteNotesImgLabel.setBounds(540, 1, 16, 16);
		
		layeredPane.add(deleteNotesImgLabel);
		
		// A 1 px line at y 18 separates the header from the keyboard image, which starts at y 19.
		hSpacerLabel = new LhrcLabel(556, 1, null);
		hSpacerLabel.setBackground(lineColor);
		hSpacerLabel.setOpaque(true);
		hSpacerLabel.setBounds(0, 18, 556, 1);
		
		layeredPane.add(hSpacerLabel);
		
		vSpacerLabel1 = buildVSpacer();
		vSpacerLabel1.setBounds(103, 0, 1, 18);
		
		layeredPane.add(vSpacerLabel1);
		
		vSpacerLabel2 = buildVSpacer();
		vSpacerLabel2.setBounds(520, 0, 1, 18);
		
		layeredPane.add(vSpacerLabel2);
		
		vSpacerLabel3 = buildVSpacer();
		vSpacerLabel3.setBounds(539, 0, 1, 18);
		
		layeredPane.add(vSpacerLabel3);
		
		// Added last, so it is painted beneath every label added before it, including the note
		// labels that start at y 22.
		JLabel keyboardLabel = new LhrcLabel(null);
		keyboardLabel.setIcon(Constantes.ImageRessources.Img05);
		keyboardLabel.setBounds(0, 19, 556, 90);
		
		layeredPane.add(keyboardLabel);

		// The layered pane places its children by their own bounds, so GroupLayout only has to
		// stretch that one pane in both directions.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addComponent(layeredPane)));
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()					
					.addComponent(layeredPane)));
		
		this.setLayout(groupLayout);
	}
	
	/**
	 * Every header divider has the same 1 x 18 size and lineColor; the caller sets its position.
	 */
	private LhrcLabel buildVSpacer() {
		LhrcLabel vSpacerLabel = new LhrcLabel(1, 18, null);
		vSpacerLabel.setBackground(lineColor);
		vSpacerLabel.setOpaque(true);
		
		return vSpacerLabel;
	}
	
	public LhrcLabel getLaserBeamNumberLabel() {
		return laserBeamNumberLabel;
	}		
	
	public LhrcLabel getNoteNamesLabel() {
		return noteNamesLabel;
	}
	
	public LhrcLabel getSoundImgLabel() {
		return soundImgLabel;
	}
	
	/**
	 * Replaces the previous highlight rather than adding to it; an empty list just clears every
	 * icon. Each name is looked up in indexedNotes, so it must be one of the keys built in the
	 * constructor.
	 */
	public void highLightNotesLabels(ArrayList<MusicNote> musicNotes) {
		// Clean notes labels
		for (JLabel noteLabel : musicNotesCacheLabels) {
			noteLabel.setIcon(null);
		}
		musicNotesCacheLabels.clear();
		
		// highLight new notes labels
		for (MusicNote musicNote : musicNotes) {
			String noteName = musicNote.getNoteName();
			JLabel noteLabel = indexedNotes.get(noteName);			
			
			// A0 and C8 are tested before the letter branches because their names would otherwise
			// match 'A' and 'C'. The '#' test also comes before them, so "F3#" gets the sharp
			// image and not the F image.
			if ("A0".equals(noteName)) {
				noteLabel.setIcon(Constantes.ImageRessources.noteA0);
			} else if ("C8".equals(noteName)) {
				noteLabel.setIcon(Constantes.ImageRessources.noteC8);
			} else if (noteName.indexOf("#") != -1) {
				noteLabel.setIcon(Constantes.ImageRessources.noteDiese);
			} else if (noteName.charAt(0) == 'A') {
				noteLabel.setIcon(Constantes.ImageRessources.noteAx);
			} else if (noteName.charAt(0) == 'B') {
				noteLabel.setIcon(Constantes.ImageRessources.noteBx);
			} else if (noteName.charAt(0) == 'C') {
				noteLabel.setIcon(Constantes.ImageRessources.noteCx);
			} else if (noteName.charAt(0) == 'D') {
				noteLabel.setIcon(Constantes.ImageRessources.noteDx);
			} else if (noteName.charAt(0) == 'E') {
				noteLabel.setIcon(Constantes.ImageRessources.noteEx);
			} else if (noteName.charAt(0) == 'F') {
				noteLabel.setIcon(Constantes.ImageRessources.noteFx);
			}else if (noteName.charAt(0) == 'G') {
				noteLabel.setIcon(Constantes.ImageRessources.noteGx);
			}			
			
			// Recorded so the next call can clear it. A repeated note name adds the same label
			// twice, and clearing it twice only sets a null icon again.
			musicNotesCacheLabels.add(noteLabel);			
		}			
	}
}
