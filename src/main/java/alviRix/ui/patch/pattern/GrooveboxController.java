/*
 * Keeps the sixteen groovebox part lights, and the part assigned to the selected laser beam, in
 * step with the selected patch. The panel's mouse handlers call in. Activation clicks cycle a
 * part's light and write all sixteen states into the patch's groovebox configuration. Select
 * presses assign the pressed part to the single selected beam. The panel's timer calls the blink
 * update, which redraws the lights from the local state array. setPatternTypeControler must run
 * before any patch call, because the patch and the beam controller are reached through it.
 */
package alviRix.ui.patch.pattern;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.Constantes.PART_STATE;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.GrooveBox;
import alviRix.ui.BaseController;
import alviRix.ui.laser.LaserBeamsConfigController;

public class GrooveboxController extends BaseController {
	private GrooveboxPanel panel;
	private PatternTypeController patternTypeControler;
	/**
	 * Light state of parts 1 to 16, stored at index part minus one; the blink redraw reads this
	 * copy, updateView refreshes it from the patch, and activation clicks write it back.
	 */
	private int[] activatedPartLightStates;
	/**
	 * Flipped on each blink tick; ON_BLINK lights show their icon only while it is true.
	 */
	private Boolean blinkState;
	private GrooveBox grooveBox;
	private ImageIcon selectPartButtonImage = Constantes.ImageRessources.Img07;
	private ImageIcon activatedPartButtonImage = Constantes.ImageRessources.Img08;

	public GrooveboxController(Component c) {
		super(c);

		this.panel = (GrooveboxPanel) getPanel();
		activatedPartLightStates = new int[16];
		blinkState = new Boolean(false);

		init();

		grooveBox = new GrooveBox();
	}

	private void init() {
		for (int i=0; i<16; i++) {
			activatedPartLightStates[i] = PART_STATE.OFF;
		}
	}

	public void updateView() {
		synchronized (blinkState) {
			try {
				// Copies the patch's states for parts 1 to 16; if a call throws, the exception is
				// printed and entries already copied stay changed.
				GrooveBoxConfiguration config = getSelectedPatch().getGrooveBoxConfiguration();
				for (int i=0; i<16; i++) {
					activatedPartLightStates[i] = config.getPartState(i+1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null part number sets a null note list; otherwise the list holds one note named after the
	 * part.
	 */
	private void updatePatchLaserBeam(LaserBeam laserBeam, Integer partNumber) {
		ArrayList<MusicNote> activatedButtons = null;
		if (partNumber != null) {
			activatedButtons = new ArrayList<MusicNote>();
			activatedButtons.add(new MusicNote(partNumber.toString()));
		}

		laserBeam.setButtonsOrMusicNotes(activatedButtons);
	}

	public void changeActivationButtonPartState(JLabel activatedPartLabel) {
		synchronized (blinkState) {
			try {
				GrooveBoxConfiguration config = getSelectedPatch().getGrooveBoxConfiguration();
				// The label's tooltip holds its part number, so tooltip "3" reads index 2.
				int activatedPartNumber = Integer.parseInt(activatedPartLabel.getToolTipText());
				int partState = activatedPartLightStates[activatedPartNumber-1];
				// Each click advances OFF to ON_BLINK, ON_BLINK to ON, and ON back to OFF.
				if (partState == PART_STATE.OFF) {
					partState = PART_STATE.ON_BLINK;
				} else if (partState == PART_STATE.ON_BLINK) {
					partState = PART_STATE.ON;
				} else if (partState == PART_STATE.ON) {
					partState = PART_STATE.OFF;
				}

				activatedPartLightStates[activatedPartNumber-1] = partState;
				// The icon is set at once so the click shows before the next blink tick; that tick
				// may still hide a blinking part.
				if (partState == PART_STATE.ON_BLINK || partState == PART_STATE.ON) {
					activatedPartLabel.setIcon(activatedPartButtonImage);
				} else {
					activatedPartLabel.setIcon(null);
				}

				for (int i=0; i<16; i++) {
					config.setPartState(i+1, activatedPartLightStates[i]);
				}
				getSelectedPatch().notifyObservers();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void switchOnSelectPartButton(JLabel selectedPartLabel) {
		selectedPartLabel.setIcon(selectPartButtonImage);
		String selectedPartNumber = selectedPartLabel.getToolTipText();

		LaserBeamsConfigController laserBeamsConfigControler = getLaserBeamsConfigControler();
		// The beam is only changed when exactly one beam is selected; the pressed label lights
		// either way.
		if (laserBeamsConfigControler.getNumberOfSelectedLaserBeams() == 1) {
			int selectedLaserBeamIndex = laserBeamsConfigControler.getSelectedLaserBeamIndex();
			LaserBeam laserBeam = getSelectedPatch().getLaserBeams().get(selectedLaserBeamIndex);

			if ((laserBeam).getButtonsOrMusicNotes().size() > 0) {
				// Only the beam's first note is compared, by name, with the tooltip text; e.g.
				// with the beam on "5", pressing 5 sets "0" and pressing 7 sets "7".
				String laserBeamSelectedPartNumber = (laserBeam).getButtonsOrMusicNotes().get(0).getNoteName();

				// pressing the already assigned part resets the beam to part 0
				if (laserBeamSelectedPartNumber.compareTo(selectedPartNumber) == 0) {
					updatePatchLaserBeam(laserBeam, new Integer(0));
				} else {
					updatePatchLaserBeam(laserBeam, new Integer(selectedPartNumber));
				}
			} else {
				updatePatchLaserBeam(laserBeam, new Integer(selectedPartNumber));
			}

			laserBeamsConfigControler.updateNumberOfNotes();

			getSelectedPatch().notifyObservers();
		}
	}

	public void switchOffSelectPartButton(JLabel selectedPartLabel) {
		selectedPartLabel.setIcon(null);

		getSelectedPatch().notifyObservers();
	}

	public void updateBlinkActivatedPartLabels() {
		synchronized (blinkState) {
			JLabel activatedPartLabel = null;
			int activatedPartLightState;
			HashMap<Integer, JLabel> activatedPartLabels = panel.getIndexedActivatedPartNumberIcons();
			for(Integer partLabelNumber : activatedPartLabels.keySet()){
				activatedPartLightState = activatedPartLightStates[partLabelNumber-1];
				activatedPartLabel = activatedPartLabels.get(partLabelNumber);

				if (activatedPartLightState == PART_STATE.OFF) {
					activatedPartLabel.setIcon(null);
				} else if (activatedPartLightState == PART_STATE.ON) {
					activatedPartLabel.setIcon(activatedPartButtonImage);
				} else if (activatedPartLightState == PART_STATE.ON_BLINK) {
					// With the panel's 500 ms period, an ON_BLINK light is lit on one tick and
					// dark on the next.
					if (blinkState) {
						activatedPartLabel.setIcon(activatedPartButtonImage);
					} else {
						activatedPartLabel.setIcon(null);
					}
				}
			}
			// update blink state
			blinkState = !blinkState;
		}
	}

	public void resetPanel() {

	}

	public void setPatternTypeControler(PatternTypeController controler) {
		this.patternTypeControler = controler;
	}

	public GrooveBox getGrooveBox() {
		return grooveBox;
	}

	/**
	 * Both helpers go through the pattern controller, so they fail until setPatternTypeControler
	 * has run.
	 */
	private LaserBeamsConfigController getLaserBeamsConfigControler() {
		return patternTypeControler.getLaserBeamsConfigControler();
	}

	private Patch getSelectedPatch() {
		return patternTypeControler.getPatchDetailControler().getPatchesControler().getSelectedPatch();
	}
}
