package alviRix.ui.patch.note;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.ui.BaseControler;
import alviRix.ui.laser.LaserBeamColorOnOffFullControler;
import alviRix.ui.laser.LaserBeamsConfigControler;
import alviRix.ui.patch.PatchDetailControler;

public class MasterKeyboardControler extends BaseControler implements IMidiInstrumentControler {

	private NoteTypeControler noteTypeControler;
	private MasterKeyboardPanel panel;

	private HashMap<String, MusicNote> selectedNotes = new HashMap<String, MusicNote>();
	private MasterKeyboard masterKeyboard;


	public MasterKeyboardControler(Component c) {
		super(c);
		panel = (MasterKeyboardPanel)getPanel();
		updateTextBoxes();
		masterKeyboard = new MasterKeyboard();
	}

	public void setNoteTypeControler(NoteTypeControler controler) {
		this.noteTypeControler = controler;
	}

	private LaserBeamsConfigControler getLaserBeamsConfigControler() {
		return noteTypeControler.getLaserBeamsConfigControler();
	}

	public void resetPanel() {
		selectedNotes.clear();

		ArrayList<JLabel> notes = panel.getNotes();
		for (int i = 0; i < notes.size(); i++) {
			notes.get(i).setIcon(null);
		}

		updateTextBoxes();
	}

	public void pressKeyNote(JLabel noteLabel) {

		manageKeyNote(noteLabel, 1, Constantes.VELOCITY_SCALING_TYPE.STATIC_ON);

		masterKeyboard.playSound(noteLabel.getToolTipText(),Constantes.VELOCITY_SCALING_TYPE.STATIC_ON);
	}

	public void releaseKeyNote(JLabel noteLabel) {

		manageKeyNote(noteLabel, 0, Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);

		masterKeyboard.stopSound(noteLabel.getToolTipText(),Constantes.VELOCITY_SCALING_TYPE.STATIC_OFF);
	}	


	// keyNoteState : 1 = note on, 0 = note off
	private void manageKeyNote(Object noteObject, int keyNoteState, int velocity) {

		
		JLabel noteLabel = null;
		
		if (noteObject instanceof String) { // pour simulation lors de la réception d'un message midi

			HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
			noteLabel = noteLabels.get(noteObject);
		}
		else if (noteObject instanceof JLabel) { // lorsque déclenché lors d'un clic sur le keyboard 
			noteLabel = (JLabel)noteObject;
		}
		
		String noteName = noteLabel.getToolTipText();

		if (keyNoteState == 1) {

			if (getLaserBeamsConfigControler().getNumberOfSelectedLaserBeams() == 1) {

				MusicNote note = new MusicNote(noteLabel.getToolTipText());
				note.setVelocityOn((byte) velocity );
				updateSelectedNotes(note);
				highlightNoteLabel(noteLabel);
				updateTextBoxes();
				updateModel();
				getLaserBeamsConfigControler().updateNumberOfNotes();
			}

			setNoteLabelIcon(noteLabel, noteName);
		}
		else if (keyNoteState == 0) {

			if (getLaserBeamsConfigControler().getNumberOfSelectedLaserBeams() == 1 && selectedNotes.containsKey(noteName)) {

				MusicNote note = selectedNotes.get(noteName);
				note.setVelocityOff((byte) velocity);
			}

			if (!selectedNotes.containsKey(noteName)) {

				setNoteLabelIcon(noteLabel, null);
			}
		}
	}	

	
	private void updateSelectedNotes(Object object) {

		if (object instanceof MusicNote) {

			MusicNote musicNote = (MusicNote)object;
			String noteName = musicNote.getNoteName();

			if (!selectedNotes.containsKey(noteName) && selectedNotes.size() < 5) {

				selectedNotes.put(noteName, musicNote);
			}
			else {

				selectedNotes.remove(noteName);
			}
		}
		else if (object instanceof ArrayList<?>) {
			ArrayList<MusicNote> musicNotes = (ArrayList<MusicNote>)object;
			for (MusicNote musicNote:musicNotes) {

				selectedNotes.put(musicNote.getNoteName(),musicNote);
			}
		}
	}


	private void highlightNoteLabel(JLabel noteLabel) {

		String textTipNoteName = noteLabel.getToolTipText();

		if (!selectedNotes.containsKey(textTipNoteName)) {

			setNoteLabelIcon(noteLabel,null);
		}
		else {

			setNoteLabelIcon(noteLabel,textTipNoteName);
		}
	}

	private void setNoteLabelIcon(JLabel noteLabel, String textTip) {

		if (textTip == null) {
			noteLabel.setIcon(null);
		}
		else if ("A0".equals(textTip)) {
			noteLabel.setIcon(Constantes.ImageRessources.noteA0);
		}
		else if ("C8".equals(textTip)) {
			noteLabel.setIcon(Constantes.ImageRessources.noteC8);
		}
		else if (textTip.indexOf("#") != -1) { // Note diese colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteDiese);
		}
		else if (textTip.charAt(0) == 'A') { // Note A colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteAx);
		}
		else if (textTip.charAt(0) == 'B') { // Note B colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteBx);
		}
		else if (textTip.charAt(0) == 'C') { // Note C colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteCx);
		}
		else if (textTip.charAt(0) == 'D') { // Note D colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteDx);
		}
		else if (textTip.charAt(0) == 'E') { // Note E colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteEx);
		}
		else if (textTip.charAt(0) == 'F') { // Note F colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteFx);
		}
		else if (textTip.charAt(0) == 'G') { // Note G colorée
			noteLabel.setIcon(Constantes.ImageRessources.noteGx);
		}		
	}

	private void updateModel() {

		LaserBeamColorOnOffFullControler controler = null;
		PatchDetailControler patchDetailControler = noteTypeControler.getPatchDetailControler();
		Patch patch = (patchDetailControler.getPatchesControler().getSelectedPatch());
		ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();

		HashMap<Integer, LaserBeamColorOnOffFullControler> laserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();

		for (Integer laserBeamNumber : laserBeamColorOnOffControlers.keySet()) {

			controler = laserBeamColorOnOffControlers.get(laserBeamNumber);

			if (controler.isActivated() && controler.isSelected()) {

				ArrayList<MusicNote> notes = new ArrayList<MusicNote>(selectedNotes.values());
				laserBeams.get(laserBeamNumber-1).setButtonsOrMusicNotes(notes);
			}
		}

		if (!patch.isEnabled()) {

			patch.setEnabled(true);
			patchDetailControler.getPatchesControler().updatePatchListUI();
		}
	}	

	//--------------------------------------
	//	Gestion du sampler
	//--------------------------------------

	// Jouer les notes selectionnées via le sampler
	public void playSelectedNotes() {

		int nbOfselectedNotes = selectedNotes.size();
		if (nbOfselectedNotes > 0) {

			masterKeyboard.playSounds(selectedNotes.values());
		}	
	}

	//Stoper la lecture des notes selectionnées via le sampler
	public void stopSelectedNotes() {

		int nbOfselectedNotes = selectedNotes.size();
		if (nbOfselectedNotes > 0) {

			masterKeyboard.stopSounds(selectedNotes.values());
		}	
	}

	//--------------------------------------
	//	Mise à jour textboxes
	//--------------------------------------
	private void updateTextBoxes() {

		String notes = "";
		String note = "";
		
		int nbOfselectedNotes = selectedNotes.size();
		if (nbOfselectedNotes > 0) {
			
			ArrayList<MusicNote> sortedNoteList = new ArrayList<MusicNote>();

			for (MusicNote musicNote : selectedNotes.values()) {
				
				sortedNoteList.add(musicNote);
			}
			
			Collections.sort(sortedNoteList);
			
			for (int i=0;i<sortedNoteList.size();i++) {
				
				note = sortedNoteList.get(i).getNoteName();

				if (note.indexOf("#") != -1) {

					char octave = note.charAt(1);

					note = note + "/";
					
					if (note.charAt(0) == 'A')  {
						note = note + "B" + octave + "b";
					}
					else if (note.charAt(0) == 'C')  {
						note = note + "D" + octave + "b";
					}	
					else if (note.charAt(0) == 'D')  {
						note = note + "E" + octave + "b";
					}
					else if (note.charAt(0) == 'F')  {
						note = note + "G" + octave + "b";
					}
					else if (note.charAt(0) == 'G')  {
						note = note + "A" + octave + "b";
					}
				}
				notes += "[" + note + "] ";
			}
		}

		panel.getNumberOfNotesTextField().setText(nbOfselectedNotes + "/" + 5 );
		panel.getSelectedNotesTextField().setText(notes);
	}

	public void updateView() {

		PatchDetailControler	patchDetailControler = noteTypeControler.getPatchDetailControler();
		ArrayList<LaserBeam> patchLaserBeams = patchDetailControler.getPatchesControler().getSelectedPatch().getLaserBeams();

		HashMap<Integer, LaserBeamColorOnOffFullControler> laserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();

		resetPanel();

		for (Integer laserBeamNumber : laserBeamColorOnOffControlers.keySet()) {

			LaserBeamColorOnOffFullControler controler = laserBeamColorOnOffControlers.get(laserBeamNumber);

			if (controler.isActivated() && controler.isSelected() && laserBeamNumber<=patchLaserBeams.size()) {

				ArrayList<MusicNote> laserBeamNotes = new ArrayList<MusicNote>(patchLaserBeams.get(laserBeamNumber-1).getButtonsOrMusicNotes());
				updateSelectedNotes(laserBeamNotes);
				HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
				for (MusicNote note:laserBeamNotes) {

					JLabel noteLabel = noteLabels.get(note.getNoteName());
					highlightNoteLabel(noteLabel); 
				}
			}
		}
		
		updateTextBoxes();
	}

	@Override
	public void updateMidiInstrumentView(String keyName, int noteOnOffType, int velocity) {

		manageKeyNote(keyName, noteOnOffType, velocity);
	}
}
