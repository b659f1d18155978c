/*
 * Gives NOTE patches their beam colors and sound: the crossed beam shows its on color and every
 * other beam its off color, and crossing a beam plays that beam's notes on a MasterKeyboard.
 * playSound keeps the note list it played so that stopSound can stop those same notes later. While
 * sound is disabled, nothing is played or stopped.
 */
package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;
import java.util.ArrayList;

import alviRix.ColorManager;
import alviRix.model.LaserBeam;
import alviRix.model.MusicNote;
import alviRix.model.Patch;
import alviRix.model.instruments.MasterKeyboard;

/**
 * @description Helper for laser harp : - Note
 */
public class VirtualLaserHarpHelperNote extends VirtualLaserHarpHelperBase
{

    /**
     * Holds the notes played last; stays null until the first playSound with sound enabled, so an
     * earlier stopSound does nothing.
     */
    private ArrayList<MusicNote> musicNotes;

    public VirtualLaserHarpHelperNote( Patch p )
    {
        super( p );
        midiInstrument = new MasterKeyboard();
        musicNotes = null;
    }

    @Override
    public Color getLaserBeamColor( int i )
    {
        LaserBeam LaserBeam = patch.getLaserBeams().get( i );
        if( i == laserBeamLayerIndex )
        {
            return ColorManager.getColor( LaserBeam.getColorsRgbOn() );
        }
        else
        {
            return ColorManager.getColor( LaserBeam.getColorsRgbOff() );
        }
    }

    @Override
    public void playSound( int layerIndex )
    {
        if( soundEnable == true )
        {
            //search current music note
            musicNotes = patch.getLaserBeams().get( layerIndex ).getButtonsOrMusicNotes();
            //play notes
            midiInstrument.playSounds( musicNotes );
        }
    }

    @Override
    public void stopSound( int index )
    {
        if( (musicNotes != null) && (soundEnable == true) )
        {
            //stops all notes
            midiInstrument.stopSounds( musicNotes );
        }
    }

    @Override
    public void changeBank( String patchBank )
    {
        midiInstrument.changeBank( patchBank );
    }
}
