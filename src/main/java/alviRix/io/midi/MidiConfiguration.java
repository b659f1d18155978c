/*
 * Holds the selected MIDI input and output devices, the output channel, and the General MIDI
 * program and sustain values as plain fields behind getters and setters. MidiPlugIn reads the
 * devices and channel when it opens devices or builds messages, and its constructor links itself
 * back through setMidiPlugIn. The setters only assign; none of the shown methods calls anything
 * inherited from Observable.
 */
package alviRix.io.midi;

import alviRix.model.Observable;

public class MidiConfiguration extends Observable
{

	/**
	 * Null until a device is chosen; MidiPlugIn's init methods do nothing while their device is
	 * null.
	 */
	private MidiInfoDevice outputMidiInfoDevice;
	private MidiInfoDevice inputMidiInfoDevice;
	/**
	 * Passed straight to ShortMessage.setMessage, which accepts 0..15 and rejects other values
	 * with InvalidMidiDataException.
	 */
	private int outputMidiChannel;
	private boolean useGeneralMidiInstrument;
	private int generalMidiProgramNumber;
	private int generalMidiSustain;
	
	private MidiPlugIn midiPlugIn;
	
	
	
	public MidiConfiguration ()
	{
		outputMidiInfoDevice = null;
		inputMidiInfoDevice = null;
		outputMidiChannel = 0;
		useGeneralMidiInstrument = false;
		generalMidiProgramNumber = 0;
		generalMidiSustain = 0;
		
	}


	public MidiInfoDevice getOutputMidiInfoDevice ()
	{
		return this.outputMidiInfoDevice;
	}


	public void setOutputMidiInfoDevice (MidiInfoDevice outputMidiInfoDevice)
	{
		this.outputMidiInfoDevice = outputMidiInfoDevice;
	}


	public MidiInfoDevice getInputMidiInfoDevice ()
	{
		return this.inputMidiInfoDevice;
	}


	public void setInputMidiInfoDevice (MidiInfoDevice inputMidiInfoDevice)
	{
		this.inputMidiInfoDevice = inputMidiInfoDevice;
	}


	public int getOutputMidiChannel ()
	{
		return outputMidiChannel;
	}


	public void setOutputMidiChannel (int outputMidiChannel)
	{
		this.outputMidiChannel = outputMidiChannel;
	}


	public boolean isUseGeneralMidiInstrument ()
	{
		return this.useGeneralMidiInstrument;
	}


	public void setUseGeneralMidiInstrument (boolean useGeneralMidiInstrument)
	{
		this.useGeneralMidiInstrument = useGeneralMidiInstrument;
	}
	
	
	public int getGeneralMidiSustain ()
	{
		return this.generalMidiSustain;
	}
	
	
	
	public void setGeneralMidiSustain (int value)
	{
		this.generalMidiSustain = value;
	}
	

	public int getGeneralMidiProgramNumber ()
	{
		return this.generalMidiProgramNumber;
	}


	public void setGeneralMidiProgramNumber (int value)
	{
		this.generalMidiProgramNumber = value;
	}
	
	
	
	public MidiPlugIn getMidiPlugIn ()
	{
		return midiPlugIn;
	}

	public void setMidiPlugIn (MidiPlugIn midiPlugIn)
	{
		this.midiPlugIn = midiPlugIn;
	}
	
}
