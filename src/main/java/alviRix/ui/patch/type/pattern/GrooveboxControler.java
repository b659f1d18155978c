/*
 * Tracks the on, off or blinking state of sixteen groovebox parts and lets a part be attached to
 * the one selected laser beam. A part-state array mirrors the selected patch's groovebox
 * configuration. updateView copies it in, and a click on an activation light advances one part and
 * writes all sixteen back. A periodic blink call repaints the panel's activation labels from that
 * array. The patch and laser beam controller are reached through the pattern type controller, so
 * setPatternTypeControler must be called before the methods that use them.
 */
package alviRix.ui.patch.type.pattern;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import alviRix.Constantes;
import alviRix.io.midi.IMidiInstrumentControler;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.BaseControler;
import alviRix.ui.patch.laser.LaserBeamsConfigControler;

public class GrooveboxControler extends BaseControler implements
		IMidiInstrumentControler {

	private GrooveboxPanel panel;
	
	private PatternTypeControler patternTypeControler;

	/**
	 * Slot 0..15 holds the state of part 1..16; init fills it with OFF and updateView fills it
	 * from the patch.
	 */
	private int[] activatedPartLightStates;
	/**
	 * Flips on each blink pass, and ON_BLINK parts show their icon only while it is true; it is
	 * also the object the state-changing methods synchronize on.
	 */
	private Boolean blinkState;

	private ImageIcon selectPartButtonImage = new ImageIcon(
			GrooveboxPanel.class
					.getResource("/alviRix/resources/selectPartButton.png"));

	private ImageIcon activatedPartButtonImage = new ImageIcon(
			GrooveboxPanel.class
					.getResource("/alviRix/resources/activePartButton.png"));

	public GrooveboxControler(Component c) {
		super(c);
		this.panel = (GrooveboxPanel) getPanel();
		this.activatedPartLightStates = new int[16];
		this.blinkState = new Boolean(false);

		init();

	}

	private void init() {
		for (int i = 0; i < 16; i++) {
			this.activatedPartLightStates[i] = Constantes.PART_STATE.OFF;
		}
	}
	
	public void updateView(){

		synchronized (blinkState) {

			try {
				// Config part numbers run 1..16, so slot i holds part i + 1; any exception, such
				// as a missing patch, is printed and leaves the states as they were up to that
				// point.
				GrooveBoxConfiguration config = getSelectedPatch()
						.getGrooveBoxConfiguration();

				// Update activated parts
				for (int i = 0; i < 16; i++) {
					this.activatedPartLightStates[i] = config
							.getPartState(i + 1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void resetPanel() {

	}

	private void updatePatchLaserBeam(LaserBeam laserBeam,
			Integer partNumber) {

		// A null part number stores a null list rather than an empty one; otherwise the beam gets
		// exactly one note named after the number, e.g. part 7 gives note "7".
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

				GrooveBoxConfiguration config = getSelectedPatch()
						.getGrooveBoxConfiguration();

				// The tooltip holds the part number 1..16 set by GrooveboxPanel, so subtracting
				// one gives the array slot.
				int activatedPartNumber = Integer.parseInt(activatedPartLabel
						.getToolTipText());

				int partState = this.activatedPartLightStates[activatedPartNumber - 1];

				// Each click advances OFF to ON_BLINK to ON and back to OFF; any other value is
				// kept unchanged.
				if (partState == Constantes.PART_STATE.OFF) {
					partState = Constantes.PART_STATE.ON_BLINK;
				} else if (partState == Constantes.PART_STATE.ON_BLINK) {
					partState = Constantes.PART_STATE.ON;
				} else if (partState == Constantes.PART_STATE.ON) {
					partState = Constantes.PART_STATE.OFF;
				}

				this.activatedPartLightStates[activatedPartNumber - 1] = partState;

				// The icon appears at once for both lit states; a blinking part then alternates on
				// the following blink passes.
				if (partState == Constantes.PART_STATE.ON_BLINK
						|| partState == Constantes.PART_STATE.ON) {
					activatedPartLabel.setIcon(this.activatedPartButtonImage);
				} else {
					activatedPartLabel.setIcon(null);
				}

				// Update activated parts
				for (int i = 0; i < 16; i++) {
					// All sixteen states are written back, not just the changed one, so the patch
					// matches the array.
					config.setPartState(i + 1,
							this.activatedPartLightStates[i]);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void switchOnSelectPartButton(JLabel selectedPartLabel) {

		// The select light stays lit while the mouse is held; switchOffSelectPartButton clears it
		// on release.
		selectedPartLabel.setIcon(selectPartButtonImage);
		String selectedPartNumber = selectedPartLabel.getToolTipText();

		// Manage selection (attach to a selected laser beam)
		LaserBeamsConfigControler laserBeamsConfigControler = getLaserBeamsConfigControler();

		// Can only manage patterns if there is just one selected LaserBeam
		if (laserBeamsConfigControler.getNumberOfSelectedLaserBeams() == 1) {

			// There is one selection
			// Replace first button
			int selectedLaserBeamIndex = laserBeamsConfigControler
					.getSelectedLaserBeamIndex();

			LaserBeam laserBeam = getSelectedPatch().getLaserBeams().get(
					selectedLaserBeamIndex);

			// If there is a current button and == to the same selection, then
			// remove it
			if (laserBeam.getButtonsOrMusicNotes().size() > 0) {

				// Replace first button
				String laserBeamSelectedPartNumber = laserBeam
						.getButtonsOrMusicNotes().get(0).getNoteName();
				// Pressing the part already attached replaces it with note "0". For example, beam
				// note "3" and part 3 give "0", while part 5 gives "5"; an empty note list simply
				// takes the pressed part.
				if (laserBeamSelectedPartNumber.compareTo(selectedPartNumber) == 0) {
					updatePatchLaserBeam(laserBeam, new Integer(0));
				} else {
					updatePatchLaserBeam(laserBeam, new Integer(
							selectedPartNumber));
				}
			} else {
				updatePatchLaserBeam(laserBeam,
						new Integer(selectedPartNumber));
			}

			// Update number of notes
			laserBeamsConfigControler.updateNumberOfNotes();
		}
	}

	public void switchOffSelectPartButton(JLabel selectedPartLabel) {
		selectedPartLabel.setIcon(null);
	}

	/**
	 * Update all blinking labels
	 */
	public void updateBlinkActivatedPartLabels() {

		synchronized (this.blinkState) {

			JLabel activatedPartLabel = null;

			HashMap<Integer, JLabel> activatedPartLabels = panel
					.getIndexedActivatedPartNumberIcons();

			Set<Integer> activatedPartLabelsKeys = activatedPartLabels
					.keySet();

			for (Integer partLabelNumber : activatedPartLabelsKeys) {

				// Keys are part numbers 1..16, mapped to array slots 0..15.
				int activatedPartLightState = this.activatedPartLightStates[partLabelNumber.intValue() - 1];

				activatedPartLabel = activatedPartLabels.get(partLabelNumber);

				if (activatedPartLightState == Constantes.PART_STATE.OFF) {
					activatedPartLabel.setIcon(null);
				} else if (activatedPartLightState == Constantes.PART_STATE.ON) {
					activatedPartLabel.setIcon(this.activatedPartButtonImage);
				}
				// Blinking state
				else if (activatedPartLightState == Constantes.PART_STATE.ON_BLINK) {
					if (this.blinkState == true) {
						activatedPartLabel
								.setIcon(this.activatedPartButtonImage);
					} else {
						activatedPartLabel.setIcon(null);
					}
				}
			}
			// Flipped once after every label is painted, so all blinking parts toggle together; at
			// the panel's 500 ms period a blinking light is lit for 500 ms and dark for 500 ms.
			this.blinkState = !this.blinkState;
		}
	}

	public void setPatternTypeControler(PatternTypeControler controler) {
		this.patternTypeControler = controler;
	}

	private LaserBeamsConfigControler getLaserBeamsConfigControler() {
		return this.patternTypeControler.getLaserBeamsConfigControler();
	}
	
	/**
	 * Follows the pattern type controller to the patch detail and patches controllers; without
	 * setPatternTypeControler this throws a NullPointerException.
	 */
	private Patch getSelectedPatch(){
		return patternTypeControler.getPatchDetailControler().getPatchesControler().getSelectedPatch();
	}

	@Override
	public void updateMidiInstrumentView(String keyName, int noteOnOffType,
			int velocity) {
		
	}
	
	
}
