package alviRix.ui.components.virtualLaserHarp.colorHelper;

import java.awt.Color;

import alviRix.model.Patch;
import alviRix.model.instruments.MidiInstrument;

/**
 * Base for per-mode helpers that map a beam index to a color and drive its sound. Subclasses set
 * midiInstrument; the base leaves it null.
 */
public abstract class VirtualLaserHarpColorHelperBase
{
	protected Patch patch;
	protected boolean[] onOffLaserStates;
	protected int laserBeamLayerIndex;
	protected MidiInstrument midiInstrument;
	protected boolean soundEnable;

	public VirtualLaserHarpColorHelperBase(Patch newPatch)
	{
		// Ontient toutes les couleurs des patches.
		patch = newPatch;
		// States stay null until a subclass allocates them, -1 means no beam is in the foreground,
		// and sound starts disabled.
		onOffLaserStates = null;
		laserBeamLayerIndex = -1;
		soundEnable = false;
	}

	/**
	 * Retour l'état des lasers on/off.
	 * @return l'état des lasers.
	 */
	public boolean[] getOnOffLaserStates()
	{
		return onOffLaserStates;
	}

	/**
	 * Change l'état des lasers on/off.
	 * @param states les nouveaux états des lasers.
	 */
	public void setOnOffLaserStates(boolean states[])
	{
		// The array is stored as given, so the caller and this helper share the same array.
		onOffLaserStates = states;
	}

	/**
	 * Définie l'index du laser qui sera mis en avant plan.
	 * @param index l'index du laser beam.
	 */
	public void setLaserBeamLayerIndex(int index)
	{
		laserBeamLayerIndex = index;
	}

	/**
	 * Définie si les sons des lasers sont activés (simulation).
	 * @param soundEnable si le son est activé.
	 */
	public void setSoundEnable(boolean soundEnable)
	{
		this.soundEnable = soundEnable;
	}

	/**
	 * Retour si le son du laser simulé est activé.
	 * @return si le son du laser simulé est activé.
	 */
	public boolean isSoundEnable()
	{
		return soundEnable;
	}

	/*
	 * Méthodes abstraites.
	 */
	public abstract int getLaserBeamColorType(int laserBeamIndex);
	public abstract Color getLaserBeamColor(int laserBeamIndex, boolean forceOn);
	public abstract void playSound(int laserBeamIndex);
	public abstract void stopSound(int laserBeamIndex);
	public abstract void changeBank(String patchBank);
}
