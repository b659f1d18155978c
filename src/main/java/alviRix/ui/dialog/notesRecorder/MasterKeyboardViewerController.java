/*
 * Mirrors a MIDI keyboard on the viewer panel. On each note on or off it sets or clears the key
 * label's icon, adds the note to or removes it from a map of held notes keyed by note name, and
 * passes the event to the notes recorder controller. It then refreshes two fields: a sorted list
 * of held notes, with each sharp shown next to its flat equivalent, and a count out of 5, both
 * turning red above 5. setNotesRecorderControler must be called before any note event, because
 * both branches call that controller.
 */
package alviRix.ui.dialog.notesRecorder;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiControllerListener;
import alviRix.model.MusicNote;
import alviRix.ui.BaseController;
import alviRix.ui.components.LhrcTextField;

public class MasterKeyboardViewerController extends BaseController implements IMidiControllerListener{

	private MasterKeyboardViewerPanel panel = (MasterKeyboardViewerPanel)getPanel();
	// the notes that were played
	private HashMap<String, MusicNote> playedNotes = new HashMap<String, MusicNote>();
	private NotesRecorderController notesRecorderControler;
	
	public MasterKeyboardViewerController(Component c) {
		super(c);
	}
	

	public void init() {
		updateNumberOfPlayedNotes();
	}
	
	/**
	 * keyName finds the label in the panel's indexed notes, and the label's tooltip is the note
	 * name used as the map key and for the icon choice; a type other than 1 or 0 changes nothing
	 * except refreshing the fields.
	 */
	public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity)
	{
		HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
		JLabel noteLabel = noteLabels.get(keyName);
		String noteName = noteLabel.getToolTipText();
		// 1 = note on, 0 = note off
		if(noteOnOffType == 1)
		{
			setNoteLabelIcon(noteLabel, noteName);
			MusicNote musicNote = new MusicNote(noteLabel.getToolTipText());
			// The map is keyed by name, so a repeated note-on for the same note still leaves a
			// single entry.
			playedNotes.put(noteName, musicNote);
			notesRecorderControler.addNoteOn(noteName, velocity);
		}
		else if(noteOnOffType == 0)
		{
			setNoteLabelIcon(noteLabel, null);
			playedNotes.remove(noteName);
			notesRecorderControler.removeNoteOff(noteName, velocity);
		}
		updateTextBoxes();
		
	}
	
	public void updateMidiBankView(String bank)
	{
		
	}
	
	/**
	 * The checks run in order: null clears the icon, A0 and C8 get their own icons, any name
	 * containing '#' gets the sharp icon, and otherwise the first letter picks the icon, so "C4"
	 * gets noteCx; a name starting with any other letter leaves the icon as it was.
	 */
	private void setNoteLabelIcon(JLabel noteLabel, String textTip)
	{
		if(textTip == null)
		{
			noteLabel.setIcon(null);
		}
		else if("A0".equals(textTip))
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteA0);
		}
		else if("C8".equals(textTip))
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteC8);
		}
		else if(textTip.indexOf("#") != -1)
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteDiese);
		}
		else if(textTip.charAt(0) == 'A')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteAx);
		}
		else if(textTip.charAt(0) == 'B')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteBx);
		}
		else if(textTip.charAt(0) == 'C')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteCx);
		}
		else if(textTip.charAt(0) == 'D')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteDx);
		}
		else if(textTip.charAt(0) == 'E')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteEx);
		}
		else if(textTip.charAt(0) == 'F')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteFx);
		}
		else if(textTip.charAt(0) == 'G')
		{
			noteLabel.setIcon(Constantes.ImageRessources.noteGx);
		}
	}
	
	private void updateTextBoxes()
	{
		String notes = "";
		String note = ""; 
		
		// update notes textbox
		int nbOfselectedNotes = playedNotes.size();
		if(nbOfselectedNotes > 0)
		{
			ArrayList<MusicNote> sortedNoteList = new ArrayList<MusicNote>(); 
			Iterator<MusicNote> values = playedNotes.values().iterator();
			while(values.hasNext())
			{
				sortedNoteList.add(values.next());
			}
			// The order comes from MusicNote's natural ordering, not from the map, whose iteration
			// order is not fixed.
			Collections.sort(sortedNoteList);
			for(int i=0; i<sortedNoteList.size(); i++)
			{
				note = sortedNoteList.get(i).getNoteName();
				if(note.indexOf("#") != -1)
				{
					// The flat spelling is built from the next letter name, the note's second
					// character and "b", and is appended after a slash.
					char octave = note.charAt(1);
					note = note+"/";
					// show each sharp together with its flat equivalent
					if(note.charAt(0) == 'A') // A# ==> Bb
					{
						note=note+"B"+octave+"b";
					}
					else if(note.charAt(0) == 'C') // C# ==> Db
					{
						note=note+"D"+octave+"b";
					}
					else if(note.charAt(0) == 'D') // D# ==> Eb 
					{
						note=note+"E"+octave+"b";
					}
					else if(note.charAt(0) == 'F') // F# ==> Gb
					{
						note=note+"G"+octave+"b";
					}
					else if(note.charAt(0) == 'G') // G# ==> Ab
					{
						note=note+"A"+octave+"b";
					}
				}
				// Each note becomes "[name] ", so two held notes give "[x] [y] " with a trailing
				// space.
				notes+= "["+note+"] ";
			}
		}
		
		LhrcTextField tf = panel.getPlayedNotesTextField();
	
		// The color is chosen from the current count before the text is written.
		updateWarningColorTextField(tf);
		tf.setText(notes);
	
		updateNumberOfPlayedNotes();
	}
	
	private void updateNumberOfPlayedNotes()
	{
		LhrcTextField tf = panel.getNumberOfPlayedNotesTextField();
		updateWarningColorTextField(tf);
		// Shows held notes over a fixed 5: with 3 held the text is "3/5", and with the empty map
		// at init it is "0/5".
		tf.setText(""+playedNotes.size()+"/"+5);
	}
	
	private void updateWarningColorTextField(LhrcTextField tf)
	{
		// adjust text color field if necessary
		int nbPlayedNotes = playedNotes.size();
		// The test is strictly greater: 5 held notes stay black and 6 turn red.
		if(nbPlayedNotes > 5)
		{
			tf.setForeground(Color.red);
		}
		else
		{
			tf.setForeground(Color.black);
		}
	}

	public void setNotesRecorderControler(NotesRecorderController ncr) {
		this.notesRecorderControler = ncr;
	}
}
