/*
 * Wraps a MidiDevice so that its string form is a readable label, and exposes the device and its
 * Info for reopening.
 */
package alviRix.io.midi;

import javax.sound.midi.MidiDevice;

public class MidiInfoDevice
{
	private MidiDevice midiDevice; 
	
	public MidiInfoDevice (MidiDevice device)
	{
		this.midiDevice = device;
	}
	
	public MidiDevice getMidiDevice ()
	{
		return this.midiDevice;
	}
	
	public MidiDevice.Info getInfo ()
	{
		return this.midiDevice.getDeviceInfo();
	}
	
	public String getDescription ()
	{

		MidiDevice.Info deviceInfo= this.midiDevice.getDeviceInfo();
		// The Info's string form is the device name, giving "name (description)".
		return deviceInfo + " (" + deviceInfo.getDescription() + ")";
	}

	@Override
	public String toString ()
	{
		return this.getDescription();
	}
}
