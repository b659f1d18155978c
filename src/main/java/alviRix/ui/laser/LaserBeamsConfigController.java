package alviRix.ui.laser;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.dialog.colorPresets.ColorPresetsDialog;
import alviRix.ui.patch.PatchesController;
import alviRix.ui.patch.common.BaseTypeController;
import alviRix.ui.patch.pattern.PatternTypeController;

public class LaserBeamsConfigController extends LaserBeamsColorControllerBase {

	private LaserBeamsConfigPanel panel = (LaserBeamsConfigPanel) this.getPanel();
	private HashMap<Integer, LaserBeamColorOnOffFullController> laserBeamColorOnOffControlers ;
	private int lastSelectedLaserBeamNumber = 0;
	
	private BaseTypeController baseTypeControler; 
	
	/**
	 * Constructor
	 * 
	 * @param c
	 * @param numberOfLaserBeams
	 */
	public LaserBeamsConfigController(Component c, int numberOfLaserBeams) {
		super(c);
		
		this.init(numberOfLaserBeams);
	}

	/**
	 * @param controler baseTypeControler to set.<br>
	 * This reference is useful to update the view of the instrument
	 */
	public void setBaseTypeControler(BaseTypeController controler) {
		this.baseTypeControler = controler;
	}

	/**
	 * @return laserBeamColorOnOffControlers
	 */
	public HashMap<Integer, LaserBeamColorOnOffFullController> getLaserBeamColorOnOffControlers() {
		return laserBeamColorOnOffControlers;
	}

	/**
	 * Initialize this class
	 */
	private void init(int numberOfLaserBeams) {
		LaserBeamColorOnOffFullController ctrl = null;
		
		// Put all the LaserBeamColorOnOff controlers in a hashmap to simplify the use of these objects.
		this.laserBeamColorOnOffControlers = new HashMap<Integer, LaserBeamColorOnOffFullController>();
		for(int i = 1; i <= numberOfLaserBeams; i++) {
			this.laserBeamColorOnOffControlers.put(i, panel.getLaserBeamColorOnOffPanelByNumber(i).getControler());
		}
		
		/* Share the current object to other controlers */
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			ctrl = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			ctrl.setLaserBeamsConfigControler(this);
		}
	}
	
	/**
	 * Update the model according to the number of visible LaserBeams
	 */
	public void updateModel() {
		int sliderValue = panel.getNumberOfBeamsSlider().getValue();
		ArrayList<LaserBeam> laserBeams = getPatchLaserBeams();
		int numberOfLaserBeams = laserBeams.size();
		
		if(numberOfLaserBeams < sliderValue) {
			for(int i = numberOfLaserBeams; i < sliderValue; i++) {
				laserBeams.add(new LaserBeam());
			}
		}
		else if (numberOfLaserBeams > sliderValue) {
			for(int i = numberOfLaserBeams; i > sliderValue; i--) {
				laserBeams.remove(i-1);
			}
		}
		
		this.initLaserBeams(sliderValue);
		this.updatePatchListUI();
	}
	
	
	/**
	 * Behavior of the LaserBeamsConfigPanel when a LaserBeamColorOnOffPanel is selected :<br>
	 * - no key down : only the clicked laser beam is selected,<br>
	 * - CONTROL key down : the selection of the clicked laser beam is toggled,<br>
	 * - SHIFT key down : the activated laser beams between the last selected one and the clicked one are selected.
	 * @param laserBeamColorOnOffPanel the clicked panel
	 * @param keyDown one of Constantes.KEY_DOWN_TYPE
	 */
	public void selectLaserBeamColorOnOffPanels(LaserBeamColorOnOffFullPanel laserBeamColorOnOffPanel, int keyDown) {
		LaserBeamColorOnOffFullController controler = laserBeamColorOnOffPanel.getControler();
		
		if(controler.isEnable()) {
			int selectedLaserBeamNumber = controler.getLaserBeamNumber();
			
			// Initialization of the last selected laserBeam number
			if(this.lastSelectedLaserBeamNumber == 0)
				this.lastSelectedLaserBeamNumber = selectedLaserBeamNumber;
			
			if(keyDown == Constantes.KEY_DOWN_TYPE.CONTROL) {
				controler.setSelected( !controler.isSelected() );
			}
			else if (keyDown == Constantes.KEY_DOWN_TYPE.SHIFT) {
				int start = 0;
				int stop = 0;
				LaserBeamColorOnOffFullController ctrl = null;
				
				// Initialization the start and the stop values here below:
				if(this.lastSelectedLaserBeamNumber > selectedLaserBeamNumber) {
					start = selectedLaserBeamNumber;
					stop = this.lastSelectedLaserBeamNumber;
				}
				else if(this.lastSelectedLaserBeamNumber < selectedLaserBeamNumber) {
					start = this.lastSelectedLaserBeamNumber;
					stop = selectedLaserBeamNumber;
				}
				else {
					start = this.lastSelectedLaserBeamNumber;
					stop = selectedLaserBeamNumber;
				}
				
				
				for(int i = start; i <= stop; i++) {
					ctrl = this.laserBeamColorOnOffControlers.get(i);
					if(ctrl.isActivated())
						ctrl.setSelected(true);
				}
				
			}
			else {
				// No key pressed
				for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
					LaserBeamColorOnOffFullController ctrl = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
					
					if(laserBeamNumber.intValue() == selectedLaserBeamNumber) {
						ctrl.setSelected(true);
					} else {
						ctrl.setSelected(false);
					}
				}
			}
			
			this.lastSelectedLaserBeamNumber = selectedLaserBeamNumber;
			
			// Update the instrument view
			this.baseTypeControler.updateInstrumentView();
		}
	}
	
	/**
	 * Set the On/Off color for the selected LaserBeamColorOnOffPanels and for the
	 * matching laser beams of the Patch selected.
	 * @param colorChooserPanelGroup the group of the clicked color chooser (only one group in this panel)
	 * @param colorOnOffState
	 * @param colorType
	 */
	@Override
	public void setLaserBeamColor(ColorChooserPanelGroup colorChooserPanelGroup, Constantes.Enums.ColorOnOffType colorOnOffState, int colorType) {
		LaserBeamColorOnOffFullController controler = null;
		ArrayList<LaserBeam> laserBeams = getPatchLaserBeams();
		int nbOfLaseBeams = laserBeams.size(); 
		boolean colorChanged = false;
		
		/* Set the specified color to the selected LaserBeamColorOnOffPanels (the view) */
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler.isActivated() && controler.isSelected() && laserBeamNumber <= nbOfLaseBeams) {
				if(colorOnOffState == Constantes.Enums.ColorOnOffType.ON) {
					controler.setLaserBeamColorOn(colorType);
					laserBeams.get(laserBeamNumber-1).setColorsRgbOn(colorType);
				} else if(colorOnOffState == Constantes.Enums.ColorOnOffType.OFF) {
					controler.setLaserBeamColorOff(colorType);
					laserBeams.get(laserBeamNumber-1).setColorsRgbOff(colorType);
				}
				colorChanged = true;
			}
		}
		
		if(colorChanged)
			this.updatePatchListUI();
	}
	
	/**
	 * Get the number of selected LaserBeamColorOnOff panels
	 * @return number of activated and selected panels
	 */
	public int getNumberOfSelectedLaserBeams() {
		LaserBeamColorOnOffFullController controler = null;
		int n = 0;
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			if(controler.isActivated() && controler.isSelected())
				n++;
		}
		
		return n;
	}
	
	/**
	 * Get the index of the first LaserBeamColorOnOff panel selected.
	 * @return index of the first selected panel
	 */
	public int getSelectedLaserBeamIndex() {
		LaserBeamColorOnOffFullController controler = null;
		int n = 0;
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			if(controler.isSelected())
				break;
			n++;
		}
		
		return n;
	}

	/**
	 * Update the view of this panel according to the Patch selected
	 */
	public void updateView() {
		this.unSelectedAllLaserBeams();
		this.panel.releaseEvents();
		this.initLaserBeams(this.getPatchLaserBeams().size());
		this.panel.attachEvents();
		this.baseTypeControler.resetInstrumentView();
	}

	/**
	 * Set the activation value of the specified LaserBeamColorOnOff controler
	 * @param laserBeamColorOnOffControler
	 * @param activated
	 */
	public void setActivedLaserBeam(LaserBeamColorOnOffFullController laserBeamColorOnOffControler, boolean activated) {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			LaserBeamColorOnOffFullController controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler == laserBeamColorOnOffControler) {
				/*
				 * If the current laserBeam and the given laserBeamColorOnOffControler reference
				 * are eqauls, then we update the laser beam activation value.
				 * That allow us to get in the model the good laser beam to update.
				 */
				LaserBeam laserBeam = laserBeams.get(laserBeamNumber-1);
				laserBeam.setActivated(activated);
				
				if(activated) {
					this.setNumberOfNotes(controler, laserBeam.getButtonsOrMusicNotes());
				} else {
					controler.setNumberOfNotes(-1);
				}
				
				/* Update the view of the instrument */
				this.baseTypeControler.updateInstrumentView();
			}
		}
	}

	/**
	 * Update the number of notes of the selected laser beams
	 */
	public void updateNumberOfNotes() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			LaserBeamColorOnOffFullController controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler.isSelected()) {
				LaserBeam laserBeam = laserBeams.get(laserBeamNumber-1);
				
				if(laserBeam.isActivated()) {
					this.setNumberOfNotes(controler, laserBeam.getButtonsOrMusicNotes());
				} else {
					controler.setNumberOfNotes(-1);
				}
			}
		}
	}
	
	/**
	 * Update the number of notes of all the laser beams of the Patch selected
	 * (after a change of the notes of several laser beams, e.g. from the master keyboard).
	 */
	public void updateAllNumberOfNotes() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			LaserBeamColorOnOffFullController controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(laserBeamNumber <= laserBeams.size()) {
				LaserBeam laserBeam = laserBeams.get(laserBeamNumber-1);
				
				if(laserBeam.isActivated()) {
					this.setNumberOfNotes(controler, laserBeam.getButtonsOrMusicNotes());
				} else {
					controler.setNumberOfNotes(-1);
				}
			}
		}
	}
	
	/**
	 * @return true if the instrument selected is of type pattern.
	 */
	private boolean isPatternType() {
		boolean isPatternType = false;
		
		if(this.baseTypeControler instanceof PatternTypeController) {
			isPatternType = true;
		}
		
		return isPatternType;
	}

	/**
	 * Set the number of notes according to the given laser beam notes.<br>
	 * The number of notes is different if the instrument is of type pattern.
	 * @param controler
	 * @param buttonsOrMusicNotes
	 */
	private void setNumberOfNotes(LaserBeamColorOnOffFullController controler, ArrayList<MusicNote> buttonsOrMusicNotes) {
		if( ! this.isPatternType() ) {
			controler.setNumberOfNotes( buttonsOrMusicNotes.size() );
		}
		else {
			if(buttonsOrMusicNotes.size() > 0) {
				/* Pattern type management */
				controler.setNumberOfNotes(Integer.valueOf(buttonsOrMusicNotes.get(0).getNoteName()));
			} else {
				/* No pattern defined */
				controler.setNumberOfNotes(0);
			}
		}
	}

	/**
	 * unSelected all laser beams
	 */
	private void unSelectedAllLaserBeams() {
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			this.laserBeamColorOnOffControlers.get(laserBeamNumber).setSelected(false);
		}
		
		this.lastSelectedLaserBeamNumber  = 0;
	}
	
	/**
	 * Initialize the view of the LaserBeamsConfigPanel
	 * according to the Patch model chosen.
	 */
	private void initLaserBeams(int nbOfLaserBeamToEnable) {
		LaserBeamColorOnOffFullController controler = null;
		
		// Set the value of the slider
		this.panel.getNumberOfBeamsSlider().setValue(nbOfLaserBeamToEnable);
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(laserBeamNumber <= nbOfLaserBeamToEnable) {
				LaserBeam laserBeam = laserBeams.get(laserBeamNumber-1); 
				controler.setEnable(true);
				controler.setActivated( laserBeam.isActivated() );
				
				/*
				 * If the current laser beam is activated then : 
				 * - set the On and Off colors
				 * - set the number of notes for this laser beam.
				 */
				if(laserBeam.isActivated()) {
					controler.setLaserBeamColorOn(laserBeam.getColorsRgbOn());
					controler.setLaserBeamColorOff(laserBeam.getColorsRgbOff());
					this.setNumberOfNotes(controler, laserBeam.getButtonsOrMusicNotes());
				} else {
					controler.setSelected(false);
					controler.setNumberOfNotes(-1);
				}
			}
			else {
				controler.setEnable(false);
				controler.setSelected(false);
				this.lastSelectedLaserBeamNumber = 0;
				controler.setNumberOfNotes(0);
			}
		}
	}
	
	/**
	 * @return laserBeams of the Patch selected.
	 */
	private ArrayList<LaserBeam> getPatchLaserBeams() {
		Patch patch = baseTypeControler.getPatchDetailControler().getPatchesControler().getSelectedPatch();
		return patch.getLaserBeams();
	}

	/**
	 * Update the status icons of the PatchListUI component
	 * and notify the observers of the selected patch (patches viewer, virtual laser harps).
	 */
	public void updatePatchListUI() {
		PatchesController patchesControler = this.baseTypeControler.getPatchDetailControler().getPatchesControler();
		Patch patch = patchesControler.getSelectedPatch();
		
		if(patch.isEnabled() == false) {
			patch.setEnabled(true);
			patchesControler.updatePatchListUI();
		}
		
		patch.notifyObservers();
	}
	
	/**
	 * Insert a new laser beam (default colors, activated, no note) after the last selected laser beam,
	 * or at the end of the laser beams if none is selected.<br>
	 * The number of laser beams can't exceed the number of LaserBeamColorOnOff panels.
	 */
	public void insertLaserBeam() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		ArrayList<Integer> selectedLaserBeamNumbers = this.getSelectedLaserBeamNumbers();
		int maxNumberOfLaserBeams = this.laserBeamColorOnOffControlers.size();
		
		if(laserBeams.size() >= maxNumberOfLaserBeams) {
			MessageDialog.showWarning("Can't insert a laser beam, the maximum number of laser beams (" + maxNumberOfLaserBeams + ") is reached !");
		}
		else {
			// Laser beam number = index + 1 : the index after the last selected laser beam is its number
			int insertIndex = laserBeams.size();
			if(selectedLaserBeamNumbers.size() > 0)
				insertIndex = selectedLaserBeamNumbers.get(selectedLaserBeamNumbers.size() - 1);
			
			laserBeams.add(insertIndex, new LaserBeam());
			
			// The new laser beam becomes the selected one
			ArrayList<Integer> laserBeamNumbersToSelect = new ArrayList<Integer>();
			laserBeamNumbersToSelect.add(insertIndex + 1);
			this.refreshLaserBeams(laserBeamNumbersToSelect);
		}
	}
	
	/**
	 * Delete the selected laser beams. At least one laser beam remains.
	 */
	public void deleteLaserBeam() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		ArrayList<Integer> selectedLaserBeamNumbers = this.getSelectedLaserBeamNumbers();
		
		if(selectedLaserBeamNumbers.size() == 0) {
			MessageDialog.showWarning("No laser beam selected !");
		}
		else if(selectedLaserBeamNumbers.size() >= laserBeams.size()) {
			MessageDialog.showWarning("Can't delete all the laser beams, at least one must remain !");
		}
		else {
			// Remove from the last one so that the indexes of the other ones are kept
			for(int i = selectedLaserBeamNumbers.size() - 1; i >= 0; i--) {
				laserBeams.remove(selectedLaserBeamNumbers.get(i) - 1);
			}
			
			this.refreshLaserBeams(new ArrayList<Integer>());
		}
	}
	
	/**
	 * Move the selected laser beams one place to the left (swap with the laser beam on their left).
	 */
	public void moveLeftLaserBeam() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		ArrayList<Integer> selectedLaserBeamNumbers = this.getSelectedLaserBeamNumbers();
		ArrayList<Integer> laserBeamNumbersToSelect = new ArrayList<Integer>();
		
		if(selectedLaserBeamNumbers.size() == 0) {
			MessageDialog.showWarning("No laser beam selected !");
		}
		else if(selectedLaserBeamNumbers.get(0) > 1) {
			// From the first to the last one : the selected laser beams move as a block
			for(Integer laserBeamNumber : selectedLaserBeamNumbers) {
				Collections.swap(laserBeams, laserBeamNumber - 1, laserBeamNumber - 2);
				laserBeamNumbersToSelect.add(laserBeamNumber - 1);
			}
			
			this.refreshLaserBeams(laserBeamNumbersToSelect);
		}
	}
	
	/**
	 * Move the selected laser beams one place to the right (swap with the laser beam on their right).
	 */
	public void moveRightLaserBeam() {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		ArrayList<Integer> selectedLaserBeamNumbers = this.getSelectedLaserBeamNumbers();
		ArrayList<Integer> laserBeamNumbersToSelect = new ArrayList<Integer>();
		
		if(selectedLaserBeamNumbers.size() == 0) {
			MessageDialog.showWarning("No laser beam selected !");
		}
		else if(selectedLaserBeamNumbers.get(selectedLaserBeamNumbers.size() - 1) < laserBeams.size()) {
			// From the last to the first one : the selected laser beams move as a block
			for(int i = selectedLaserBeamNumbers.size() - 1; i >= 0; i--) {
				int laserBeamNumber = selectedLaserBeamNumbers.get(i);
				Collections.swap(laserBeams, laserBeamNumber - 1, laserBeamNumber);
				laserBeamNumbersToSelect.add(laserBeamNumber + 1);
			}
			
			this.refreshLaserBeams(laserBeamNumbersToSelect);
		}
	}
	
	/**
	 * @return numbers (in ascending order) of the activated and selected laser beams of the Patch selected.
	 */
	private ArrayList<Integer> getSelectedLaserBeamNumbers() {
		ArrayList<Integer> selectedLaserBeamNumbers = new ArrayList<Integer>();
		int nbOfLaserBeams = this.getPatchLaserBeams().size();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			LaserBeamColorOnOffFullController controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler.isActivated() && controler.isSelected() && laserBeamNumber <= nbOfLaserBeams)
				selectedLaserBeamNumbers.add(laserBeamNumber);
		}
		
		Collections.sort(selectedLaserBeamNumbers);
		return selectedLaserBeamNumbers;
	}
	
	/**
	 * Refresh the views after a change of the laser beams list of the Patch selected :
	 * this panel (with the given laser beams selected), the instrument, the patches list and the patch observers.
	 * @param laserBeamNumbersToSelect
	 */
	private void refreshLaserBeams(ArrayList<Integer> laserBeamNumbersToSelect) {
		this.updateView();
		
		for(Integer laserBeamNumber : laserBeamNumbersToSelect) {
			LaserBeamColorOnOffFullController controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler != null && controler.isActivated()) {
				controler.setSelected(true);
				this.lastSelectedLaserBeamNumber = laserBeamNumber;
			}
		}
		
		// Update the instrument view
		this.baseTypeControler.updateInstrumentView();
		this.updatePatchListUI();
	}
	
	/**
	 * Open a dialogue box to manage the different color presets of the different patches
	 */
	public void openColorPresetsDialog() {
		PatchesController patchesControler = this.baseTypeControler.getPatchDetailControler().getPatchesControler();
		// On a clone : Cancel leaves the patch as it was, Apply writes the clone back into the patch list
		ColorPresetsDialog dlg = new ColorPresetsDialog((Patch) patchesControler.getSelectedPatch().clone());
		dlg.getControler().setPatchesControler(patchesControler);
		dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		dlg.setVisible(true);
	}
	
}
