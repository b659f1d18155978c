package alviRix.ui.patch.note;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.ui.BaseController;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.laser.LaserBeamColorOnOffFullController;
import alviRix.ui.laser.LaserBeamsConfigController;
import alviRix.ui.patch.PatchDetailController;

public class MasterKeyboardController extends BaseController {

	private NoteTypeController noteTypeControler;
	private MasterKeyboardPanel panel;

	private HashMap<String, MusicNote> selectedNotes = new HashMap<String, MusicNote>();
	private MasterKeyboard masterKeyboard;


	public MasterKeyboardController(Component c) {
		super(c);
		panel = (MasterKeyboardPanel)getPanel();
		updateTextBoxes();
		masterKeyboard = new MasterKeyboard();
	}

	public void setNoteTypeControler(NoteTypeController controler) {
		this.noteTypeControler = controler;
	}

	public MasterKeyboard getMasterKeyboard() {
		return masterKeyboard;
	}

	private LaserBeamsConfigController getLaserBeamsConfigControler() {
		return noteTypeControler.getLaserBeamsConfigControler();
	}

	private Patch getSelectedPatch() {
		return noteTypeControler.getPatchDetailControler().getPatchesControler().getSelectedPatch();
	}

	// Envoie le bank du patch sélectionné à l'instrument, comme PatchesController.changeBank
	public void changeBank() {
		Patch patch = getSelectedPatch();

		if (patch != null && patch.isEnabled())
			masterKeyboard.changeBank(patch.getBank());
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


	// Touche pressée ou relâchée à la réception d'un message midi (keyName : "C4", "C4#"...)
	public void manageKeyNote(String keyName, int noteOnOffType, int velocity) {

		manageKeyNote((Object) keyName, noteOnOffType, velocity);
	}

	// noteObject : nom de la note (String) ou touche du clavier (JLabel) ; keyNoteState : 1 = note on, 0 = note off
	private void manageKeyNote(Object noteObject, int keyNoteState, int velocity) {

		
		JLabel noteLabel = null;
		
		if (noteObject instanceof String) { // pour simulation lors de la réception d'un message midi

			HashMap<String, JLabel> noteLabels = panel.getIndexedNotes();
			noteLabel = noteLabels.get(noteObject);
		}
		else if (noteObject instanceof JLabel) { // lorsque déclenché lors d'un clic sur le keyboard 
			noteLabel = (JLabel)noteObject;
		}
		
		if (noteLabel == null) { // note hors du clavier
			return;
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

		LaserBeamColorOnOffFullController controler = null;
		PatchDetailController patchDetailControler = noteTypeControler.getPatchDetailControler();
		Patch patch = (patchDetailControler.getPatchesControler().getSelectedPatch());
		ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();

		HashMap<Integer, LaserBeamColorOnOffFullController> laserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();

		for (Integer laserBeamNumber : laserBeamColorOnOffControlers.keySet()) {

			controler = laserBeamColorOnOffControlers.get(laserBeamNumber);

			if (controler.isActivated() && controler.isSelected()) {

				ArrayList<MusicNote> notes = new ArrayList<MusicNote>(selectedNotes.values());
				laserBeams.get(laserBeamNumber-1).setButtonsOrMusicNotes(notes);
			}
		}

		updatePatch(patch);
	}	

	/**
	 * Enable the given patch if it is not yet enabled and notify its observers.
	 */
	private void updatePatch(Patch patch) {

		if (!patch.isEnabled()) {

			patch.setEnabled(true);
			noteTypeControler.getPatchDetailControler().getPatchesControler().updatePatchListUI();
		}

		patch.notifyObservers();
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

		PatchDetailController	patchDetailControler = noteTypeControler.getPatchDetailControler();
		ArrayList<LaserBeam> patchLaserBeams = patchDetailControler.getPatchesControler().getSelectedPatch().getLaserBeams();

		HashMap<Integer, LaserBeamColorOnOffFullController> laserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();

		resetPanel();

		for (Integer laserBeamNumber : laserBeamColorOnOffControlers.keySet()) {

			LaserBeamColorOnOffFullController controler = laserBeamColorOnOffControlers.get(laserBeamNumber);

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

	//--------------------------------------
	//	Gestion des notes de tous les rayons
	//--------------------------------------

	// Notes un demi-ton plus bas (vers la gauche du clavier)
	public void moveNotesLeft() {
		moveNotes(false);
	}

	// Notes un demi-ton plus haut (vers la droite du clavier)
	public void moveNotesRight() {
		moveNotes(true);
	}

	/**
	 * Move the notes of the selected laser beams (all the activated ones if none is selected) one semitone
	 * up (toTheRight) or down. Nothing moves if a note is at the end of the keyboard (A0 or C8).
	 */
	private void moveNotes(boolean toTheRight) {
		Patch patch = getSelectedPatch();
		ArrayList<LaserBeam> laserBeams = getLaserBeamsOfNotesToMove(patch);
		String keyboardEndNote = toTheRight ? "C8" : "A0";
		boolean hasNotes = false;

		for (LaserBeam laserBeam : laserBeams) {
			for (MusicNote note : laserBeam.getButtonsOrMusicNotes()) {
				hasNotes = true;

				if (keyboardEndNote.equals(note.getNoteName())) {
					MessageDialog.showWarning("Can't move the notes " + (toTheRight ? "right" : "left")
							+ ", a note is already at the end of the keyboard (" + keyboardEndNote + ") !");
					return;
				}
			}
		}

		if (hasNotes) {
			for (LaserBeam laserBeam : laserBeams) {
				// Copies : les MusicNote ne sont pas partagées avec les autres vues
				ArrayList<MusicNote> movedNotes = new ArrayList<MusicNote>();

				for (MusicNote note : laserBeam.getButtonsOrMusicNotes()) {
					MusicNote movedNote = new MusicNote(note.getNoteName(), note.getVelocityOn(), note.getVelocityOff());

					if (toTheRight) {
						movedNote.updateToNextNote();
					} else {
						movedNote.updateToPreviousNote();
					}
					movedNotes.add(movedNote);
				}

				laserBeam.setButtonsOrMusicNotes(movedNotes);
			}

			updateViewsAfterNotesChange(patch);
		}
	}

	// Rayons sélectionnés, ou tous les rayons actifs si aucun n'est sélectionné
	private ArrayList<LaserBeam> getLaserBeamsOfNotesToMove(Patch patch) {
		ArrayList<LaserBeam> patchLaserBeams = patch.getLaserBeams();
		ArrayList<LaserBeam> laserBeams = new ArrayList<LaserBeam>();

		HashMap<Integer, LaserBeamColorOnOffFullController> laserBeamColorOnOffControlers = getLaserBeamsConfigControler().getLaserBeamColorOnOffControlers();
		boolean noSelectedLaserBeam = getLaserBeamsConfigControler().getNumberOfSelectedLaserBeams() == 0;

		for (int i = 0; i < patchLaserBeams.size(); i++) {
			LaserBeam laserBeam = patchLaserBeams.get(i);
			LaserBeamColorOnOffFullController controler = laserBeamColorOnOffControlers.get(i + 1);

			if (laserBeam.isActivated() && (noSelectedLaserBeam || (controler != null && controler.isSelected()))) {
				laserBeams.add(laserBeam);
			}
		}

		return laserBeams;
	}

	// Efface les notes de tous les rayons du patch (après confirmation)
	public void clearAllNotes() {
		Patch patch = getSelectedPatch();
		boolean hasNotes = false;

		for (LaserBeam laserBeam : patch.getLaserBeams()) {
			if (laserBeam.getButtonsOrMusicNotes().size() > 0)
				hasNotes = true;
		}

		if (hasNotes && MessageDialog.showYesNoQuestion("Clear all the notes of the selected patch ?") == JOptionPane.YES_OPTION) {
			for (LaserBeam laserBeam : patch.getLaserBeams()) {
				laserBeam.setButtonsOrMusicNotes(null);
			}

			updateViewsAfterNotesChange(patch);
		}
	}

	/**
	 * Give each activated laser beam one note, rising one white key from a beam to the next (C major scale)
	 * from the lowest note of the first activated beam (C4 if none); no note after C8.
	 * Confirmation asked if other notes would be replaced.
	 */
	public void prefillNotes() {
		Patch patch = getSelectedPatch();
		ArrayList<LaserBeam> activatedLaserBeams = new ArrayList<LaserBeam>();

		for (LaserBeam laserBeam : patch.getLaserBeams()) {
			if (laserBeam.isActivated())
				activatedLaserBeams.add(laserBeam);
		}

		if (activatedLaserBeams.size() == 0) {
			MessageDialog.showWarning("No activated laser beam !");
			return;
		}

		// Note de départ : la plus basse du premier rayon actif, C4 par défaut
		String startNoteName = MasterKeyboard.TEST_NOTE;
		ArrayList<MusicNote> firstLaserBeamNotes = new ArrayList<MusicNote>(activatedLaserBeams.get(0).getButtonsOrMusicNotes());

		if (firstLaserBeamNotes.size() > 0) {
			Collections.sort(firstLaserBeamNotes);
			startNoteName = firstLaserBeamNotes.get(0).getNoteName();
		}

		// Notes which would be replaced ?
		boolean replacesNotes = firstLaserBeamNotes.size() > 1;

		for (int i = 1; i < activatedLaserBeams.size(); i++) {
			if (activatedLaserBeams.get(i).getButtonsOrMusicNotes().size() > 0)
				replacesNotes = true;
		}

		if (replacesNotes && MessageDialog.showYesNoQuestion("Replace the notes of the activated laser beams by a scale from "
				+ startNoteName + " ?") != JOptionPane.YES_OPTION)
			return;

		MusicNote note = new MusicNote(startNoteName);

		for (LaserBeam laserBeam : activatedLaserBeams) {
			ArrayList<MusicNote> notes = new ArrayList<MusicNote>();

			if (note != null) {
				notes.add(new MusicNote(note.getNoteName()));

				// Next white key, none after C8 (end of the keyboard)
				if ("C8".equals(note.getNoteName())) {
					note = null;
				} else {
					do {
						note.updateToNextNote();
					} while (note.getNoteName().indexOf("#") != -1);
				}
			}

			laserBeam.setButtonsOrMusicNotes(notes);
		}

		updateViewsAfterNotesChange(patch);
	}

	// Rafraîchit les vues (nombres de notes, clavier, liste des patches, observateurs du patch)
	private void updateViewsAfterNotesChange(Patch patch) {
		getLaserBeamsConfigControler().updateAllNumberOfNotes();
		updateView();
		updatePatch(patch);
	}
}
