/*
 * Holds the general device settings: four remote colour-switch modes, a pedal mode, a beam
 * position, three laser modulation flags, three MIDI flags and two system flags. Every field
 * starts at a default and changes only through its setter. No setter checks ranges, so any int or
 * flag the caller passes is kept as given.
 */
package alviRix.model;

import alviRix.Constantes;

public class General {

    /**
     * All four colour-switch fields share the REMOTE_COLOR_SWITCHES_TYPE default, so a fresh
     * object has the four switches in the same mode.
     */
    private int remoteSwitchBlue = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;
    private int remoteSwitchWhite = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;
    private int remoteSwitchRed = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;
    private int remoteSwitchGreen = Constantes.REMOTE_COLOR_SWITCHES_TYPE.DEFAULT;

    /**
     * The pedal takes its default from HAND_HEIGHT_DETECTION_TYPE, not from the colour-switch
     * constants, so its values belong to that constant group.
     */
    private int remoteSwitchPedal = Constantes.HAND_HEIGHT_DETECTION_TYPE.DEFAULT;

    private int beamsPosition = Constantes.BEAMS_POSITION_TYPE.DEFAULT;

    /**
     * Modulation starts enabled for all three laser colours.
     */
    private boolean laserModulationBlue = true;
    private boolean laserModulationGreen = true;
    private boolean laserModulationRed = true;

    /**
     * All three MIDI options start disabled.
     */
    private boolean midiThru = false;
    private boolean midiSysEx = false;
    private boolean midiProgramChange = false;
    
    /**
     * The beep starts on and the notes-defines flag starts off.
     */
    private boolean systemBeep = true;
    private boolean systemNotesDefines = false;

    public int getRemoteSwitchBlue() {
        return remoteSwitchBlue;
    }

    public void setRemoteSwitchBlue(int remoteSwitchBlue) {
        this.remoteSwitchBlue = remoteSwitchBlue;
    }

    public int getRemoteSwitchWhite() {
        return remoteSwitchWhite;
    }

    public void setRemoteSwitchWhite(int remoteSwitchWhite) {
        this.remoteSwitchWhite = remoteSwitchWhite;
    }

    public int getRemoteSwitchRed() {
        return remoteSwitchRed;
    }

    public void setRemoteSwitchRed(int remoteSwitchRed) {
        this.remoteSwitchRed = remoteSwitchRed;
    }

    public int getRemoteSwitchGreen() {
        return remoteSwitchGreen;
    }

    public void setRemoteSwitchGreen(int remoteSwitchGreen) {
        this.remoteSwitchGreen = remoteSwitchGreen;
    }

    public int getRemoteSwitchPedal() {
        return remoteSwitchPedal;
    }

    public void setRemoteSwitchPedal(int remoteSwitchPedal) {
        this.remoteSwitchPedal = remoteSwitchPedal;
    }

    public int getBeamsPosition() {
        return beamsPosition;
    }

    public void setBeamsPosition(int beamsPosition) {
        this.beamsPosition = beamsPosition;
    }

    public boolean isLaserModulationBlue() {
        return laserModulationBlue;
    }

    public void setLaserModulationBlue(boolean laserModulationBlue) {
        this.laserModulationBlue = laserModulationBlue;
    }

    public boolean isLaserModulationGreen() {
        return laserModulationGreen;
    }

    public void setLaserModulationGreen(boolean laserModulationGreen) {
        this.laserModulationGreen = laserModulationGreen;
    }

    public boolean isLaserModulationRed() {
        return laserModulationRed;
    }

    public void setLaserModulationRed(boolean laserModulationRed) {
        this.laserModulationRed = laserModulationRed;
    }

    public boolean isMidiThru() {
        return midiThru;
    }

    public void setMidiThru(boolean midiThru) {
        this.midiThru = midiThru;
    }

    public boolean isMidiSysEx() {
        return midiSysEx;
    }

    public void setMidiSysEx(boolean midiSysEx) {
        this.midiSysEx = midiSysEx;
    }

    public boolean isMidiProgramChange() {
        return midiProgramChange;
    }

    public void setMidiProgramChange(boolean midiProgramChange) {
        this.midiProgramChange = midiProgramChange;
    }
    
    public boolean isSystemBeep() {
        return systemBeep;
    }

    public void setSystemBeep(boolean systemBeep) {
        this.systemBeep = systemBeep;
    }

    public boolean isSystemNotesDefines() {
        return systemNotesDefines;
    }

    public void setSystemNotesDefines(boolean systemNotesDefines) {
        this.systemNotesDefines = systemNotesDefines;
    }
}
