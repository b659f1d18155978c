/*
 * Keeps an on/off state for each beam and shows it on the simulator screen. The constructor seeds
 * the states from the groove box part states. Update then flips and redraws an activated beam's
 * state, using the previous index to ignore repeated events for the same beam until a negative
 * index clears it.
 */
package alviRix.ui.dialog.simulator;

import java.util.ArrayList;
import java.util.Arrays;

import alviRix.Constantes;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.ui.components.simulator.LhrcSimuTextAreaScreen;

public class SimuScreenDigitsUpdaterPattern extends SimuScreenDigitsUpdaterBase {
	
	/**
	 * One flag per beam, true meaning on.
	 */
	private boolean[] onOff;
	
	/**
	 * Last index passed to update, or -1 when there is none; equal consecutive indices do not
	 * toggle again.
	 */
	private int prevLaserBeamIndex;

	public SimuScreenDigitsUpdaterPattern(Patch patch) {
		super(patch);
		
		onOff = new boolean[patch.getLaserBeams().size()];
		initOnOff();
		
		prevLaserBeamIndex = -1;
	}

	@Override
	public void update(int laserBeamIndex, LhrcSimuTextAreaScreen screen) {
		if (laserBeamIndex >= 0) {
			int colorType = -1;
			
			LaserBeam laserbeam = patch.getLaserBeams().get(laserBeamIndex);
			
			if (laserbeam.isActivated()) {
				try {
					// toggle status
					if (prevLaserBeamIndex != laserBeamIndex) {
						onOff[laserBeamIndex] = !(onOff[laserBeamIndex]);
					}
					prevLaserBeamIndex = laserBeamIndex;
					
					char onOffChar;
					
					if (onOff[laserBeamIndex]) {
						onOffChar = '\u019d';
						colorType = laserbeam.getColorsRgbOn(); // colors of the on state
					} else {
						onOffChar = '\u019c';
						colorType = laserbeam.getColorsRgbOff(); // colors of the off state
					}
					screen.setCharAt(onOffChar, laserBeamIndex + 1, 2);
					String s = SimuScreenBuilder.Tools.getColorLetter(colorType);
					screen.setStringAt(s, laserBeamIndex + 1, 3);
				} catch (Exception e) {
				}
			}
		} else {
			prevLaserBeamIndex = laserBeamIndex;
		}
	}
	
	private void initOnOff() {
		this.onOff = new boolean[this.patch.getLaserBeams().size()];
		Arrays.fill(this.onOff, false);
		
		GrooveBoxConfiguration grooveBoxConfig = patch.getGrooveBoxConfiguration();
		ArrayList<LaserBeam> laserBeams = this.patch.getLaserBeams();
		int nbLaserBeams = this.patch.getLaserBeams().size();
		
		for (int i = 0; i < nbLaserBeams; i++) {
			LaserBeam laserBeam = laserBeams.get(i);
			
			if (laserBeam.isActivated() && laserBeam.getButtonsOrMusicNotes().size() > 0) {
				try {
					// The first note's name must parse to a positive button number; a parse
					// failure is swallowed and leaves the beam off.
					int buttonNumber = Integer.parseInt(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName().toString());
					
					if (buttonNumber > 0) {
						int state = grooveBoxConfig.getPartState(buttonNumber);
						
						if (state == Constantes.PART_STATE.ON) {
							this.onOff[i] = true;
						}
					}
				} catch (Exception e) {
				}
			}
			
		}
	}

}
