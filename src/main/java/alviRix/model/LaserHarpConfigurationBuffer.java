/*
 * Holds harp configuration values as separate byte fields and byte arrays, each with a getter and
 * setter pair. The accessors only read or write their own field, so nothing is checked, derived or
 * shared between values, and they can be called in any order. A new instance starts with every
 * byte field at 0 and every array field null until its setter is called.
 */
package alviRix.model;

public class LaserHarpConfigurationBuffer extends Buffer
{

    private byte flagUpgrade;
    private byte timeBeamGalvo;
    private byte timeGalvoBeam;
    private byte height;
    private byte channel;
    private byte velocityOn;
    private byte velocityOff;
    /**
     * Stored by reference: setPitchBendHighBeam keeps the caller's array and getPitchBendHighBeam
     * hands out that same array, so a change made through either reference shows here too.
     */
    private byte[] pitchBendHighBeam;
    private byte pitchBendHighVal;
    /**
     * Same reference rule as pitchBendHighBeam: the caller's array is kept and returned as it is.
     */
    private byte[] pitchBendLowBeam;
    private byte pitchBendLowVal;
    private byte pitchBendColor;
    private byte remoteBlue;
    private byte remoteRed;
    private byte remoteGreen;
    private byte remotePedal;
    private byte remoteBeamPosition;
    private byte remoteModulation;
    private byte sensorMode;
    /**
     * Kept by reference like the pitch bend arrays, so a caller that edits the list it passed in
     * also edits this configuration.
     */
    private byte[] playList;
    
    /**
     * for upgrade
     */
    public byte getFlagUpgrade()
    {
        return flagUpgrade;
    }

    /**
     * Java bytes are signed (-128 to 127), so a larger value has to be cast on the way in and
     * reads back negative, e.g. (byte) 200 reads back as -56.
     */
    public void setFlagUpgrade(byte flagUpgrade)
    {
        this.flagUpgrade = flagUpgrade;
    }

    public byte getTimeBeamGalvo()
    {
        return timeBeamGalvo;
    }

    public void setTimeBeamGalvo(byte timeBeamGalvo)
    {
        this.timeBeamGalvo = timeBeamGalvo;
    }

    public byte getTimeGalvoBeam()
    {
        return timeGalvoBeam;
    }

    public void setTimeGalvoBeam(byte timeGalvoBeam)
    {
        this.timeGalvoBeam = timeGalvoBeam;
    }

    public byte getHeight()
    {
        return height;
    }

    public void setHeight(byte height)
    {
        this.height = height;
    }

    public byte getChannel()
    {
        return channel;
    }

    public void setChannel(byte channel)
    {
        this.channel = channel;
    }

    public byte getVelocityOn()
    {
        return velocityOn;
    }

    public void setVelocityOn(byte velocityOn)
    {
        this.velocityOn = velocityOn;
    }

    public byte getVelocityOff()
    {
        return velocityOff;
    }

    public void setVelocityOff(byte velocityOff)
    {
        this.velocityOff = velocityOff;
    }

    public byte[] getPitchBendHighBeam()
    {
        return pitchBendHighBeam;
    }

    /**
     * No copy and no null check: passing null leaves the field null, and the getter then returns
     * null.
     */
    public void setPitchBendHighBeam(byte[] pitchBendHighBeam)
    {
        this.pitchBendHighBeam = pitchBendHighBeam;
    }

    public byte getPitchBendHighVal()
    {
        return pitchBendHighVal;
    }

    public void setPitchBendHighVal(byte pitchBendHighVal)
    {
        this.pitchBendHighVal = pitchBendHighVal;
    }

    public byte[] getPitchBendLowBeam()
    {
        return pitchBendLowBeam;
    }

    public void setPitchBendLowBeam(byte[] pitchBendLowBeam)
    {
        this.pitchBendLowBeam = pitchBendLowBeam;
    }

    public byte getPitchBendLowVal()
    {
        return pitchBendLowVal;
    }

    public void setPitchBendLowVal(byte pitchBendLowVal)
    {
        this.pitchBendLowVal = pitchBendLowVal;
    }

    public byte getPitchBendColor()
    {
        return pitchBendColor;
    }

    public void setPitchBendColor(byte pitchBendColor)
    {
        this.pitchBendColor = pitchBendColor;
    }

    public byte getRemoteBlue()
    {
        return remoteBlue;
    }

    public void setRemoteBlue(byte remoteBlue)
    {
        this.remoteBlue = remoteBlue;
    }

    public byte getRemoteRed()
    {
        return remoteRed;
    }

    public void setRemoteRed(byte remoteRed)
    {
        this.remoteRed = remoteRed;
    }

    public byte getRemoteGreen()
    {
        return remoteGreen;
    }

    public void setRemoteGreen(byte remoteGreen)
    {
        this.remoteGreen = remoteGreen;
    }

    public byte getRemotePedal()
    {
        return remotePedal;
    }

    public void setRemotePedal(byte remotePedal)
    {
        this.remotePedal = remotePedal;
    }

    public byte getRemoteBeamPosition()
    {
        return remoteBeamPosition;
    }

    public void setRemoteBeamPosition(byte remoteBeamPosition)
    {
        this.remoteBeamPosition = remoteBeamPosition;
    }

    public byte getRemoteModulation()
    {
        return remoteModulation;
    }

    public void setRemoteModulation(byte remoteModulation)
    {
        this.remoteModulation = remoteModulation;
    }

    public byte getSensorMode()
    {
        return sensorMode;
    }

    public void setSensorMode(byte sensorMode)
    {
        this.sensorMode = sensorMode;
    }

    public byte[] getPlayList()
    {
        return playList;
    }

    /**
     * Any length is accepted, including an empty array; the length is never checked here.
     */
    public void setPlayList(byte[] playList)
    {
        this.playList = playList;
    }

    @Override
    public byte[] getData()
    {
        return null;
    }
}
