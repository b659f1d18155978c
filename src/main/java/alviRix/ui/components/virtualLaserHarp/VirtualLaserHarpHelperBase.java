package alviRix.ui.components.virtualLaserHarp;

import java.awt.Color;

import alviRix.model.Patch;
import alviRix.model.instruments.MidiInstrument;

/**
 * @description Helper for laser harp note player. This abstract class represent a strategy
 *              design pattern. This class provides abstract methods. According to the type
 *              of laser harp patch chosen, a derived class is used : 
 *              - VirtualLaserHarpHelperNote : (NOTE) 
 *              - VirtualLaserHarpHelperPattern : (PATTERN) 
 *              - VirtualLaserHarpHelperPlayback (PLAYBACK)
 */
public abstract class VirtualLaserHarpHelperBase
{
    /** Reference to the current patch */
    protected Patch patch;

    /** On/off states according the number of laser beams (PATTERN only) */
    protected boolean[] onOffLaserStates;

    /** Index of the crossed laser beam, -1 if none */
    protected int laserBeamLayerIndex;

    /** Midi instrument */
    protected MidiInstrument midiInstrument;

    /** Sound option */
    protected boolean soundEnable;

    /**
     * Sound is off until setSoundEnable; onOffLaserStates stays null unless a subclass allocates
     * it, and subclasses set midiInstrument.
     */
    public VirtualLaserHarpHelperBase( Patch patch )
    {
        this.patch = patch;
        onOffLaserStates = null;
        laserBeamLayerIndex = -1;
        soundEnable = false;
    }

    /**
     * @return onOff states
     */
    public boolean[] getOnOffLaserStates()
    {
        // The array itself, not a copy.
        return onOffLaserStates;
    }

    /**
     * @param onOffLaserStates
     */
    public void setOnOffLaserStates( boolean[] onOffLaserStates )
    {
        // Stores the reference: later changes by the caller are seen here.
        this.onOffLaserStates = onOffLaserStates;
    }

    /**
     * @param laserBeamLayerIndex the laserBeamLayerIndex to set
     */
    public void setLaserBeamLayerIndex( int laserBeamLayerIndex )
    {
        // -1 means no laser beam is crossed; the pattern helper overrides this to toggle states.
        this.laserBeamLayerIndex = laserBeamLayerIndex;
    }

    /**
     * @param soundEnable
     */
    public void setSoundEnable( boolean soundEnable )
    {
        this.soundEnable = soundEnable;
    }

    /**
     * @return soundEnable
     */
    public boolean isSoundEnable()
    {
        return soundEnable;
    }

    /**
     * Laser beam dynamic coloring
     * @param i laser beam index
     * @return color
     */
    public abstract Color getLaserBeamColor( int i );

    /**
     * Plays sound
     * @param index Laser beam index
     */
    public abstract void playSound( int index );

    /**
     * Stops sound
     * @param index Laser beam index
     */
    public abstract void stopSound( int index );

    /**
     * Change bank before playing sound
     * @param patchBank
     */
    public abstract void changeBank( String patchBank );
}
