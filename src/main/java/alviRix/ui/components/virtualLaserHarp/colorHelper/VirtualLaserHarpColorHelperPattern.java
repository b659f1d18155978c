package alviRix.ui.components.virtualLaserHarp.colorHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import alviRix.Constantes;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.GrooveBox;
import alviRix.ColorManager;

/*
 * Gestions des couleurs des lasers en mode patern/GrooveBox
 */
public class VirtualLaserHarpColorHelperPattern extends VirtualLaserHarpColorHelperBase
{
	/**
	 * Last index given to setLaserBeamLayerIndex. Repeated calls with the same index toggle a beam
	 * only once.
	 */
	private int prevLaserBeamLayerIndex;

	public VirtualLaserHarpColorHelperPattern(Patch newPatch)
	{
		super(newPatch);
		midiInstrument = new GrooveBox();
		// One state per beam at construction time. Indexes at or past this length throw
		// ArrayIndexOutOfBoundsException.
		onOffLaserStates = new boolean[newPatch.getLaserBeams().size()];
		// initLaserBeamColors writes into the array above, so the allocation must come first.
		initLaserBeamColors();
		prevLaserBeamLayerIndex = -1;
	}

	/*
	 * Surcharge des méthodes abstraites:
	 */

	/**
	 * TODO: Retour la couleur du laser du patch donné en argument.
	 * @param i : l'index du laser beam.
	 * @return la couleur du laser.
	 */
	@Override
	public int getLaserBeamColorType(int i)
	{
		// Changer dans cette méthode en fonction du nombre de laser on/off.
		if(onOffLaserStates[i] == true)
			return patch.getLaserBeams().get(i).getColorsRgbOn();
		else
			return patch.getLaserBeams().get(i).getColorsRgbOff();
	}

	/**
	 * Retour la couleur du laser du patch donné en argument.
	 * @param i l'index du laser beam.
	 * @return la couleur du laser.
	 */
	public Color getLaserBeamColor(int i)
	{
		return getLaserBeamColor(i, false);
	}

	/**
	 * Retour la couleur du laser du patch donné en argument.
	 * @param i l'index du laser beam.
	 * @param forceOn si l'état doit etre forcé à on.
	 * @return la couleur du laser.
	 */
	public Color getLaserBeamColor(int i, boolean forceOn)
	{
		// Here the stored on/off state picks the color, not the layer index.
		if(onOffLaserStates[i] == true)
			return ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOn());
		else
			return ColorManager.getColor(patch.getLaserBeams().get(i).getColorsRgbOff());
	}

	/**
	 * Défini l'index du laser beam à afficher en premier plan.
	 * @param index l'index du laser beam.
	 */
	@Override
	public void setLaserBeamLayerIndex(int index)
	{
		super.setLaserBeamLayerIndex(index);
		// A beam toggles only when it is newly selected. For example, calls with 2, 2, -1, 2
		// toggle beam 2 twice, on the first and the last 2, because -1 resets the previous index.
		if((index != -1) && (prevLaserBeamLayerIndex != index))
		{
			onOffLaserStates[index] = !onOffLaserStates[index];
		}

		prevLaserBeamLayerIndex = index;
	}

	/**
	 * Initialise l'état des lasers on/off en fonction de la bas de donnée correspondant.
	 */
	@SuppressWarnings("boxing")
	private void initLaserBeamColors()
	{
		GrooveBoxConfiguration grooveBoxConfig = patch.getGrooveBoxConfiguration();
		ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();

		try
		{
			// All beams start off, and only beams whose part state is ON are switched on.
			Arrays.fill(onOffLaserStates, false);
			int nbLaserBeams = patch.getLaserBeams().size();
			for (int i = 0; i < nbLaserBeams; i++)
			{
				LaserBeam laserBeam = laserBeams.get(i);
				// Beams with no notes stay off. Only the first entry is used, and its note name is
				// parsed as an integer button number. A non-integer name throws, the catch ends
				// the loop, and this beam and all later beams stay off.
				if (laserBeam.getButtonsOrMusicNotes().size() > 0)
				{
					// Les laser beam autorisés dans le pattern ne sont que de 1 boutons.
					int buttonNumber = Integer.parseInt(laserBeam.getButtonsOrMusicNotes().get(0).getNoteName().toString());
					// Button numbers of 0 or below are not looked up and leave the beam off.
					if (buttonNumber > 0)
					{
						int state = grooveBoxConfig.getPartState(buttonNumber);
						if(state == Constantes.PART_STATE.ON)
							this.onOffLaserStates[i] = true;
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/*
	 * (non-Javadoc)
	 * Joue le sons associé au laser beam donné en argument.
	 * @see alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase#playSound(int)
	 */
	@Override
	public void playSound(int laserBeamIndex)
	{
		if (soundEnable)
		{
			// TODO: jouer le son de la batterie.
		}
	}

       /*
        * (non-Javadoc)
        * Arrete le son du laser.
        * @see alviRix.ui.components.virtualLaserHarp.colorHelper.VirtualLaserHarpColorHelperBase#stopSound(int)
        */
	@Override
	public void stopSound(int laserBeamIndex)
	{
		if (soundEnable)
		{
			// TODO: arreter le son du la batterie.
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
