package alviRix.ui.patch.laser;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import alviRix.Constantes;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.dialog.MessageDialog;
import alviRix.ui.patch.PatchesControler;
import alviRix.ui.patch.type.BaseTypeControler;
import alviRix.ui.patch.type.pattern.PatternTypeControler;

public class LaserBeamsConfigControler extends BaseControler {

	private LaserBeamsConfigPanel panel = (LaserBeamsConfigPanel) this.getPanel();
	private HashMap<Integer, LaserBeamColorOnOffControler> laserBeamColorOnOffControlers ;
	private int lastSelectedLaserBeamNumber = 0;
	
	private BaseTypeControler baseTypeControler; 
	
	/**
	 * Constructor
	 * 
	 * @param c
	 * @param numberOfLaserBeams
	 */
	public LaserBeamsConfigControler(Component c, int numberOfLaserBeams) {
		super(c);
		
		this.init(numberOfLaserBeams);
	}

	/**
	 * @param controler baseTypeControler to set.<br>
	 * This reference is useful to update the view of the instrument
	 */
	public void setBaseTypeControler(BaseTypeControler controler) {
		this.baseTypeControler = controler;
	}

	/**
	 * @return laserBeamColorOnOffControlers
	 */
	public HashMap<Integer, LaserBeamColorOnOffControler> getLaserBeamColorOnOffControlers() {
		return laserBeamColorOnOffControlers;
	}

	/**
	 * Initialize this class
	 */
	private void init(int numberOfLaserBeams) {
		LaserBeamColorOnOffControler ctrl = null;
		
		// Put all the LaserBeamColorOnOff controlers in a hashmap to simplify the use of these objects.
		this.laserBeamColorOnOffControlers = new HashMap<Integer, LaserBeamColorOnOffControler>();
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
	 * Behavior of the LaserBeamsConfigPanel when a LaserBeamColorOnOffPanel is selected
	 */
	public void selectLaserBeams(LaserBeamColorOnOffControler controler, int keyDown) {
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
				LaserBeamColorOnOffControler ctrl = null;
				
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
					LaserBeamColorOnOffControler ctrl = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
					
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
	 * @param colorOnOffState
	 * @param colorType
	 */
	public void setLaserBeamColor(int colorOnOffState, int colorType) {
		LaserBeamColorOnOffControler controler = null;
		ArrayList<LaserBeam> laserBeams = getPatchLaserBeams();
		int nbOfLaseBeams = laserBeams.size(); 
		
		/* Set the specified color to the selected LaserBeamColorOnOffPanels (the view) */
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
			if(controler.isActivated() && controler.isSelected() && laserBeamNumber <= nbOfLaseBeams) {
				if(colorOnOffState == Constantes.COLOR_ON_OFF_TYPE.ON) {
					controler.setLaserBeamColorOn(colorType);
					laserBeams.get(laserBeamNumber-1).setColorsRgbOn(colorType);
				} else if(colorOnOffState == Constantes.COLOR_ON_OFF_TYPE.OFF) {
					controler.setLaserBeamColorOff(colorType);
					laserBeams.get(laserBeamNumber-1).setColorsRgbOff(colorType);
				}
				this.updatePatchListUI();
			}
		}
	}
	
	/**
	 * Get the number of selected LaserBeamColorOnOff panels
	 * @return number of activated and selected panels
	 */
	public int getNumberOfSelectedLaserBeams() {
		LaserBeamColorOnOffControler controler = null;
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
		LaserBeamColorOnOffControler controler = null;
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
	public void setActivedLaserBeam(LaserBeamColorOnOffControler laserBeamColorOnOffControler, boolean activated) {
		ArrayList<LaserBeam> laserBeams = this.getPatchLaserBeams();
		
		for(Integer laserBeamNumber : this.laserBeamColorOnOffControlers.keySet()) {
			LaserBeamColorOnOffControler controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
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
			LaserBeamColorOnOffControler controler = this.laserBeamColorOnOffControlers.get(laserBeamNumber);
			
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
	 * @return true if the instrument selected is of type pattern.
	 */
	private boolean isPatternType() {
		boolean isPatternType = false;
		
		if(this.baseTypeControler instanceof PatternTypeControler) {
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
	private void setNumberOfNotes(LaserBeamColorOnOffControler controler, ArrayList<MusicNote> buttonsOrMusicNotes) {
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
		LaserBeamColorOnOffControler controler = null;
		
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
	 * Update the status icons of the PatchListUI component.
	 */
	public void updatePatchListUI() {
		PatchesControler patchesControler = this.baseTypeControler.getPatchDetailControler().getPatchesControler();
		Patch patch = patchesControler.getSelectedPatch();
		
		if(patch.isEnabled() == false) {
			patch.setEnabled(true);
			patchesControler.updatePatchListUI();
		}
	}
	
	/**
	 * Open a dialogue box to manage the different color presets of the different patches
	 */
	public void openColorPresetsDialog() {
		MessageDialog.showInformation("Under construction...");
	}
	
}
