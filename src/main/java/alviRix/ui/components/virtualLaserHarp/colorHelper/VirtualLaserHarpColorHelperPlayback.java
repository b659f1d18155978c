package alviRix.ui.components.virtualLaserHarp.colorHelper;

import java.awt.Color;

import alviRix.model.Patch;

/*
 * Gestions des couleurs des lasers en mode playback
 */
public class VirtualLaserHarpColorHelperPlayback extends VirtualLaserHarpColorHelperBase
{

	/**
	 * Playback mode keeps the base defaults: no instrument, no on/off states and no layer index.
	 */
	public VirtualLaserHarpColorHelperPlayback(Patch newPatch)
	{
		super(newPatch);
	}

	/*
	 * Surcharge des méthodes abstraites:
	 */

	/**
	 * Retour la couleur du laser du patch donné en argument.
	 * @param laserBeamIndex : l'index du laser beam.
	 * @return la couleur du laser.
	 */
	@Override
	public int getLaserBeamColorType(int laserBeamIndex)
	{
		// The index is never checked, so any value, even one outside the patch, returns 0.
		return 0;
	}

	/**
	 * Retour la couleur du laser du patch donné en argument.
	 * @param i l'index du laser beam.
	 * @param forceOn si l'état doit etre forcé à on.
	 * @return la couleur du laser.
	 */
	@Override
	public Color getLaserBeamColor(int i, boolean forceOn)
	{
		// Returns null for every index and forceOn value, so callers must handle a null Color.
		return null;
	}

	/**
	 * Joue le sons associé au laser beam donné en argument.
	 * @param laserBeamIndex
	 */
	@Override
	public void playSound(int laserBeamIndex)
	{
		if (soundEnable)
		{
			// TODO: jouer en fonction du enregistrement réalisé.
		}
	}

	@Override
	public void stopSound(int laserBeamIndex)
	{
		if (soundEnable)
		{
			// TODO: arreter en fonction du enregistrement réalisé.
		}
	}

	/*
	 * (non-Javadoc)
	 * Change le bank du instrument midi.
	 * @see alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase#changeBank(java.lang.String)
	 */
	@Override
	public void changeBank(String patchBank)
	{
	}
}
