/*
 * Helper for PLAYBACK patches with no behavior of its own: getLaserBeamColor returns null, and the
 * sound and bank methods do nothing, so it only holds the patch and state kept by the base class.
 */
package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;

import alviRix.model.Patch;

/**
 * @description Playback
 */
public class VirtualLaserHarpHelperPlayback extends VirtualLaserHarpHelperBase
{
    public VirtualLaserHarpHelperPlayback( Patch patch )
    {
        super( patch );
    }

    @Override
    public Color getLaserBeamColor( int laserBeamIndex )
    {
        return null;
    }

    @Override
    public void playSound( int laserBeamIndex )
    {
    }

    @Override
    public void stopSound( int laserBeamIndex )
    {
    }

    @Override
    public void changeBank( String patchBank )
    {
    }
}
