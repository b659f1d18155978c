package alviRix.ui.components.virtualLaserHarp.colorHelper;

import java.awt.Color;
import java.util.ArrayList;

import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.MasterKeyboard;
import alviRix.ColorManager;

/**
 * Note mode: the beam at laserBeamLayerIndex shows its on color, and every other beam shows its
 * off color.
 */
public class VirtualLaserHarpColorHelperNote extends VirtualLaserHarpColorHelperBase
{
	private ArrayList<MusicNote> musicNotes;

	public VirtualLaserHarpColorHelperNote(Patch newPatch)
	{
		super(newPatch);
		midiInstrument = new MasterKeyboard();
		musicNotes = null;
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
		LaserBeam laserBeam = patch.getLaserBeams().get(i);

		if(i == laserBeamLayerIndex)
		{
			return laserBeam.getColorsRgbOn();
		}
		else
		{
			return laserBeam.getColorsRgbOff();
		}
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
		LaserBeam laserBeam = patch.getLaserBeams().get(i);

		// forceOn lets a caller show the on color for any beam, whatever the layer index.
		if ((i == laserBeamLayerIndex) || (forceOn == true))
			return ColorManager.getColor(laserBeam.getColorsRgbOn());
		else
			return ColorManager.getColor(laserBeam.getColorsRgbOff());
	}

	/*
	 * Joue le sons associé au laser beam donné en argument.
	 * @param laserBeamIndex
	 */
	public void playSound(int laserBeamIndex)
	{
		if(soundEnable)
		{
			// The notes are kept so that stopSound releases the same notes. stopSound ignores its
			// index and stops whatever the last playSound started.
			musicNotes = patch.getLaserBeams().get(laserBeamIndex).getButtonsOrMusicNotes();
			midiInstrument.playSounds(musicNotes);
		}
	}

	/*
	 * Arrete le son du laser.
	 * @param laserBeamIndex
	 */
	public void stopSound(int laserBeamIndex)
	{
		// On vérifie qu'un laser beam a déclenché des notes.
		if(musicNotes != null)
		{
			// Nothing is stopped until playSound has run once with sound enabled, because
			// musicNotes stays null until then.
			if(soundEnable)
			{
				midiInstrument.stopSounds(musicNotes);
			}
		}
	}

	/**
	 * Change le bank du instrument midi.
	 */
	public void changeBank(String patchBank)
	{
		midiInstrument.changeBank(patchBank);
	}
}
