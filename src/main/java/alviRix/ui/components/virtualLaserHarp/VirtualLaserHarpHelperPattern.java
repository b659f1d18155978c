/*
 * Gives PATTERN patches their beam colors from per-beam on/off states: each new crossing of a beam
 * flips that beam's state, and the color then follows the state rather than the hand. The states
 * start from the groove box part states of the patch. playSound, stopSound and changeBank do
 * nothing.
 */
package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;
import java.util.ArrayList;

import alviRix.ColorManager;
import alviRix.Constantes;
import alviRix.model.GrooveBoxConfiguration;
import alviRix.model.LaserBeam;
import alviRix.model.Patch;
import alviRix.model.instruments.GrooveBox;

/**
 * @description Helper for laser harp : - Pattern
 */
public class VirtualLaserHarpHelperPattern extends VirtualLaserHarpHelperBase
{
    /**
     * Holds the last index passed to setLaserBeamLayerIndex, so a hand resting on one beam, which
     * repeats the same index on each mouse move, toggles that beam only once.
     */
    private int prevLaserBeamLayerIndex;

    public VirtualLaserHarpHelperPattern( Patch p )
    {
        super( p );
        midiInstrument = new GrooveBox();
        // One state per beam, all false until initLaserBeamColors sets them.
        onOffLaserStates = new boolean[p.getLaserBeams().size()];
        initLaserBeamColors();
        prevLaserBeamLayerIndex = -1;
    }

    @Override
    public Color getLaserBeamColor( int i )
    {
        if( onOffLaserStates[i] == true )
        {
            return ColorManager.getColor( patch.getLaserBeams().get( i ).getColorsRgbOn() );
        }
        else
        {
            return ColorManager.getColor( patch.getLaserBeams().get( i ).getColorsRgbOff() );
        }
    }

    @Override
    public void setLaserBeamLayerIndex( int laserBeamLayerIndex )
    {
        super.setLaserBeamLayerIndex( laserBeamLayerIndex );
        // Flips a beam only when the hand enters it: the indexes 2, 2, 2 flip beam 2 once, while
        // 2, -1, 2 flip it twice, because -1 resets the previous index.
        if( (laserBeamLayerIndex != -1) && (prevLaserBeamLayerIndex != laserBeamLayerIndex) )
        {
            onOffLaserStates[laserBeamLayerIndex] = ! onOffLaserStates[laserBeamLayerIndex];
        }
        prevLaserBeamLayerIndex = laserBeamLayerIndex;
    }

    private void initLaserBeamColors()
    {
        GrooveBoxConfiguration grooveBoxConfig = patch.getGrooveBoxConfiguration();
        ArrayList<LaserBeam> laserBeams = patch.getLaserBeams();
        try
        {
            int laserBeamNumber = patch.getLaserBeams().size();
            for( int i=0; i < laserBeamNumber; i++ )
            {
                LaserBeam laserBeam = laserBeams.get( i );
                // Check if the pattern has notes registered
                if( laserBeam.getButtonsOrMusicNotes().size() > 0 )
                {
                    // Part index
                    int buttonNumber = Integer.parseInt( laserBeam.getButtonsOrMusicNotes().get( 0 ).getNoteName().toString() );
                    // The beam's first note name is read as a part number. A beam with no notes,
                    // or with a number of 0 or less, stays false. A name that is not a number
                    // throws, and the empty catch leaves the loop, so every later beam also stays
                    // false.
                    if( buttonNumber > 0 )
                    {
                        int state = grooveBoxConfig.getPartState( buttonNumber );
                        if( state == Constantes.PART_STATE.ON )
                        {
                            onOffLaserStates[i] = true;
                        }
                        else
                        {
                            onOffLaserStates[i] = false;
                        }
                    }
                }
            }

        }
        catch( Exception ex )
        {
        }
    }

    @Override
    public void playSound( int layerIndex )
    {
        if( soundEnable == true )
        {
        }
    }

    @Override
    public void stopSound( int index )
    {
        if( soundEnable == true )
        {
        }
    }

    @Override
    public void changeBank( String patchBank )
    {
    }
}
