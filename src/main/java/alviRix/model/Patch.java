/*
 * Holds the settings of one patch: its number and name, an enabled flag, a bank string, a list of
 * laser beams, integer codes for the patch type, open and close modes, hand height detection, MIDI
 * channels, velocity scaling and visual options, plus an optional groove box configuration. The
 * constructor fills the beam list with eight fresh beams. The two setDefault methods reset the
 * MIDI group and the visual group back to the same values the field initialisers use. clone
 * rebuilds a separate Patch field by field, with each beam cloned and the groove box part states
 * copied one by one.
 */
package alviRix.model;

import java.util.ArrayList;

import alviRix.Constantes;

/**
 * Represents an <i>ohmygod</i> patch.
 * 
 */
public class Patch extends Observable implements Cloneable {

	private boolean enabled = false;

	/**
	 * Shown by toString with a leading zero below 10, so it doubles as the list label.
	 */
	private int numero = 0;

	private String name = "";

	/** Console bank value */
	private String bank = "B0 00 57/B0 20 00/C0 00";

	/**
	 * Replaced wholesale by setNumberOfLaserBeams or setLaserBeams; callers of getLaserBeams hold
	 * this same list, not a copy.
	 */
	private ArrayList<LaserBeam> laserBeams = new ArrayList<LaserBeam>();

	private int type = Constantes.PATCH_TYPE.DEFAULT;

	/** Value for the open mode (open on/off). */
	private int openMode = Constantes.OPEN_CLOSE_MODE_TYPE.DEFAULT;

	/** Value for the close mode (close on/off). */
	private int closeMode = Constantes.OPEN_CLOSE_MODE_TYPE.DEFAULT;

	/**
	 * Type of algorithm to apply to detect hand position. This type is set
	 * globally for all laser beams.
	 */
	private int handHeightDetection = Constantes.HAND_HEIGHT_DETECTION_TYPE.DEFAULT;

	/** MIDI input channel. */
	private int midiInputChannel = Constantes.MIDI_CHANNEL_TYPE.AUTO;

	/** MIDI output channel. */
	private int midiOutputChannel = Constantes.MIDI_CHANNEL_TYPE.AUTO;

	/** Velocity scaling for laser beam cut or closing of laser beam hand. */
	private int velocityScalingOn = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;

	/**
	 * Velocity scaling for laser beam un-cut or opening of laser beam hand.
	 */
	private int velocityScalingOff = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;

	/** Span beams. */
	private int spanBeams = 100;

	/** Visual style used in OHMYGOD video mode. */
	private int visualStyle = Constantes.VISUAL_STYLE_TYPE.DEFAULT;

	/** Visual trigger in OHMYGOD video mode. */
	private int visualTrigger = Constantes.VISUAL_TRIGGER_TYPE.DEFAULT;

	/** Groove box configuration. */
	private GrooveBoxConfiguration grooveBoxConfiguration = null;

	/**
	 * Every new patch, including the one built inside clone, starts with eight default beams
	 * through init.
	 */
	public Patch() {
		init();
	}
	
	/**
	 * Set default values for all midi-related parameters.
	 **/
	public void setDefaultMidiValues(){
		// Only the MIDI channels, the velocity scaling and the bank are reset here; type, open
		// mode and close mode keep their values.
		midiInputChannel = Constantes.MIDI_CHANNEL_TYPE.AUTO;
		midiOutputChannel = Constantes.MIDI_CHANNEL_TYPE.AUTO;
		velocityScalingOn = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;
		velocityScalingOff = Constantes.VELOCITY_SCALING_TYPE.DEFAULT;
		// Same string as the field initialiser, so a reset patch matches a freshly built one.
		bank = "B0 00 57/B0 20 00/C0 00";
	}
		
	/**
	 * Set default values for all visual effects-related parameters.
	 **/
	public void setDefaultVisualEffectsValues(){
		// Same values as the field initialisers; beams and groove box are left as they are.
		spanBeams = 100;
		handHeightDetection = Constantes.HAND_HEIGHT_DETECTION_TYPE.DEFAULT;
		visualStyle = Constantes.VISUAL_STYLE_TYPE.DEFAULT;
		visualTrigger = Constantes.VISUAL_TRIGGER_TYPE.DEFAULT;
	}
	
	
	/**
	 * Returns null until addGrooveBoxConfiguration has been called, and again after
	 * removeGrooveBoxConfiguration.
	 */
	public GrooveBoxConfiguration getGrooveBoxConfiguration() {
		return grooveBoxConfiguration;
	}

	public void removeGrooveBoxConfiguration() {
		grooveBoxConfiguration = null;
	}

	/**
	 * Calling it again keeps the existing configuration and its part states instead of replacing
	 * them.
	 */
	public void addGrooveBoxConfiguration() {
		if (grooveBoxConfiguration == null) {
			grooveBoxConfiguration = new GrooveBoxConfiguration();
		}
	}

	public int getHandHeightDetection() {
		return handHeightDetection;
	}

	public void setHandHeightDetection(int handHeightDetection) {
		this.handHeightDetection = handHeightDetection;
	}

	private void init() {
		setNumberOfLaserBeams(8);
	}

	/**
	 * Clearing first means the result always holds exactly n new default beams, for example 3 for
	 * n = 3; the old beam objects are dropped, and n of 0 or less leaves the list empty.
	 */
	public void setNumberOfLaserBeams(int n) {
		laserBeams.clear();
		for (int i = 1; i <= n; i++) {
			laserBeams.add(new LaserBeam());
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gives out the live list, so adding or removing beams through it changes this patch.
	 */
	public ArrayList<LaserBeam> getLaserBeams() {
		return laserBeams;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show up in this patch.
	 */
	public void setLaserBeams(ArrayList<LaserBeam> laserBeams) {
		this.laserBeams = laserBeams;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOpenMode() {
		return openMode;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public int getCloseMode() {
		return closeMode;
	}

	public void setCloseMode(int closeMode) {
		this.closeMode = closeMode;
	}
	
	public int getMidiInputChannel() {
		return midiInputChannel;
	}

	public void setMidiInputChannel(int midiInputChannel) {
		this.midiInputChannel = midiInputChannel;
	}

	public int getMidiOutputChannel() {
		return midiOutputChannel;
	}

	public void setMidiOutputChannel(int midiOutputChannel) {
		this.midiOutputChannel = midiOutputChannel;
	}

	public int getVelocityScalingOn() {
		return velocityScalingOn;
	}

	public void setVelocityScalingOn(int velocityScalingOn) {
		this.velocityScalingOn = velocityScalingOn;
	}

	public int getVelocityScalingOff() {
		return velocityScalingOff;
	}

	public void setVelocityScalingOff(int velocityScalingOff) {
		this.velocityScalingOff = velocityScalingOff;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public int getSpanBeams() {
		return spanBeams;
	}

	public void setSpanBeams(int spanBeams) {
		this.spanBeams = spanBeams;
	}

	public int getVisualStyle() {
		return visualStyle;
	}

	public void setVisualStyle(int visualStyle) {
		this.visualStyle = visualStyle;
	}

	public int getVisualTrigger() {
		return visualTrigger;
	}

	public void setVisualTrigger(int visualTrigger) {
		this.visualTrigger = visualTrigger;
	}

	@Override
	public String toString() {
		String num;
		// Pads single digits so labels line up: numero 7 with name "Intro" gives "07 : Intro",
		// numero 12 gives "12 : Intro".
		if (numero < 10) {
			num = "0" + numero;
		} else {
			num = "" + numero;
		}
		return num + " : " + name;
	}

	@Override
	public Object clone() {

		// The eight beams made by the constructor are thrown away at the setLaserBeams call below.
		Patch newPatch = new Patch();
		newPatch.setEnabled(enabled);
		newPatch.setNumero(numero);
		newPatch.setName(name);
		newPatch.setBank(bank);

		// The copy gets its own list filled with what each beam's clone returns, so adding or
		// removing beams on one patch does not touch the other's list.
		ArrayList<LaserBeam> newLaserBeams = new ArrayList<LaserBeam>();
		for (LaserBeam laserBeam : laserBeams) {
			newLaserBeams.add((LaserBeam) laserBeam.clone());
		}
		newPatch.setLaserBeams(newLaserBeams);

		newPatch.setType(type);
		newPatch.setOpenMode(openMode);
		newPatch.setCloseMode(closeMode);
		newPatch.setHandHeightDetection(handHeightDetection);
		newPatch.setMidiInputChannel(midiInputChannel);
		newPatch.setMidiOutputChannel(midiOutputChannel);
		newPatch.setVelocityScalingOn(velocityScalingOn);
		newPatch.setVelocityScalingOff(velocityScalingOff);
		newPatch.setSpanBeams(spanBeams);
		newPatch.setVisualStyle(visualStyle);
		newPatch.setVisualTrigger(visualTrigger);

		// Without a groove box in the original the copy keeps the null it got from its
		// constructor.
		if (grooveBoxConfiguration != null) {

			newPatch.addGrooveBoxConfiguration();

			GrooveBoxConfiguration newGbConfiguration = newPatch
					.getGrooveBoxConfiguration();

			// Groove box parts are numbered 1 to 16
			for (int i = 1; i <= 16; i++) {

				try {
					// Each of the 16 parts is copied in its own try, so a part that throws is
					// printed and the loop still copies the remaining parts.
					newGbConfiguration.setPartState(i, grooveBoxConfiguration
							.getPartState(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return newPatch;
	}
}
