/*
 * Byte payload tied to one LaserBeam, whose getData returns a zero-filled array of 26 bytes.
 */
package alviRix.model;

public class LaserBeamBuffer extends Buffer
{
    private byte colorsRgbOn;
    private byte colorsRgbOff;
    private byte numOctetsOn;
    private byte numOctetsOff;
    private byte[] midiCodeOn;
    private byte[] midiCodeOff;
    private LaserBeam laserBeam;
        
    public LaserBeamBuffer(LaserBeam laserBeam) {
        this.laserBeam = laserBeam;
    }

    @Override
    public byte[] getData() {
        // Each call replaces the inherited buffer, so an array returned by an earlier call is no
        // longer the one this object holds.
        initBufferSize(26);
        
        return buffer;
    }
}
