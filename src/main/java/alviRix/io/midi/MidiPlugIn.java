package alviRix.io.midi;

import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

import alviRix.NumberFormatConverter;
import alviRix.ui.components.LhrcStatusBar;
import alviRix.ui.dialog.MessageDialog;

public class MidiPlugIn
{
	
	public final static MidiPlugIn instance = new MidiPlugIn();
	
	private MidiDevice midiInDevice, midiOutDevice;
	private Receiver midiReceiver;
	private Transmitter midiTransmitter;
	
	private IMidiControllerListener iMidiControllerListener = null;
	
	
	private MidiConfiguration midiConfiguration = new MidiConfiguration();
	private LhrcStatusBar statusBar;

	private int nbNoteSent;
	
	private MidiDumpReceiver midiDumpReceiver;
	
	private ArrayList<MidiInfoDevice> outputMidiInfoDevices;
	private ArrayList<MidiInfoDevice> inputMidiInfoDevices;
	
	private String midiBank;
	
	//-----------------------------------
	// Note on/off types accepted by sendMusicNote
	public final static int NOTE_RELEASED = 0;
	public final static int NOTE_PRESSED = 1;	
		
	
	
	//-----------------------------------
	
	private MidiPlugIn ()
	{
		midiConfiguration.setMidiPlugIn(this);
		nbNoteSent = 0;
		midiBank = "";
	}
	
	
	public void findMidiInfoDevices ()
	{
		if (outputMidiInfoDevices != null)
		{
			outputMidiInfoDevices.clear();
			outputMidiInfoDevices = null;
		}
		outputMidiInfoDevices = new ArrayList<MidiInfoDevice>();
		
		
		if (inputMidiInfoDevices != null)
		{
			inputMidiInfoDevices.clear();
			inputMidiInfoDevices = null;
		}
		inputMidiInfoDevices = new ArrayList<MidiInfoDevice>();
		
		
		MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
		for (int i = 0; i < infos.length; i++)  
		{
			try
			{
				MidiDevice midiDevice = MidiSystem.getMidiDevice(infos[i]);
			
				MidiInfoDevice midiInfoDevice = new MidiInfoDevice(midiDevice);
				
				if (midiDevice.getMaxTransmitters() == 0)
					outputMidiInfoDevices.add(midiInfoDevice);
				else 
					if (midiDevice.getMaxReceivers() == 0)
						inputMidiInfoDevices.add(midiInfoDevice);
			}
			catch (MidiUnavailableException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	public ArrayList<MidiInfoDevice> getOutputMidiInfoDevices ()
	{
		return this.outputMidiInfoDevices;
	}
	
	public ArrayList<MidiInfoDevice> getInputMidiInfoDevices ()
	{
		return this.inputMidiInfoDevices;
	}
	
	
	public void sendMusicNote (int noteOnOffType, String noteName, 
								int velocity)
	{
		if ( !"".equals(noteName) && midiReceiver != null)
		{
		
			try
			{
				// Search for the associated MIDI code. -----------
				byte nKey = MidiCodeNoteMapper.getMidiCodeFromNoteName(noteName);
				int midiChannel = midiConfiguration.getOutputMidiChannel();
				
				
				// Make the note turn on or off.------------------
				int noteOnOffState = 0x90;		// 0x90 = note on
				
				if (noteOnOffType == NOTE_PRESSED)
					nbNoteSent++;
				if (noteOnOffType == NOTE_RELEASED)
				{
					nbNoteSent--;
					noteOnOffState = 0x80;  	// 0x80 = off 
				}
				
				
				// Send the MIDI message to the receiver .----------
				ShortMessage midiMessage = new ShortMessage();
				midiMessage.setMessage(noteOnOffState, midiChannel, nKey,velocity);
				midiReceiver.send(midiMessage, -1);
				
				if (nbNoteSent > 0)
					statusBar.setMidiOutState(true);
				else
					statusBar.setMidiOutState(false);
			}
			catch (InvalidMidiDataException e1)
			{
				e1.printStackTrace();
			}
			
		}
	}

	
	public void sendProgramChange (String bank, int bankMSB, int bankMSBdata,
									int bankLSB, int bankLSBdata,
									int programNumber)
	{
		if (midiReceiver == null)
			return;
		
		midiBank = bank;
		statusBar.setMidiOutState(true);
		
		try
		{
			int midiChannel = midiConfiguration.getOutputMidiChannel();
			
			ShortMessage midiMessage = new ShortMessage();
			
			// Bank select is only sent when both MSB and LSB controllers are given
			if ( bankMSB > -1 && bankLSB > -1)
			{
				midiMessage.setMessage(0xB0,midiChannel, bankMSB, bankMSBdata);
				midiReceiver.send(midiMessage, -1);
				
				midiMessage.setMessage(0xB0, midiChannel, bankLSB, bankLSBdata);
				midiReceiver.send(midiMessage, -1);
				
			}
			
			midiMessage.setMessage(0xC0, midiChannel, programNumber, 0);
			midiReceiver.send(midiMessage, -1);
		}
		catch (InvalidMidiDataException e1)
		{
			e1.printStackTrace();
		}
		statusBar.setMidiOutState(false);
	}
	
	
	public void sendGeneralMidiProgramChange (int programNumber)
	{
		String bank = "B0 00 00/B0 20 00/C0 " 
						+ NumberFormatConverter.intToHex(programNumber);
		this.sendProgramChange(bank, -1, 0, -1, 0, programNumber);
	}
	
	
	public void sendControlChangeSustain (int sustainValue)
	{
		if (midiReceiver == null)
			return;
		
		statusBar.setMidiOutState(true);
		
		try
		{
			int midiChannel = midiConfiguration.getOutputMidiChannel();
			
			ShortMessage midiMessage = new ShortMessage();
				
			// Controller 64 = sustain pedal
			midiMessage.setMessage(0xB0,midiChannel, 64, sustainValue);
			midiReceiver.send(midiMessage, -1);
				
			
		}
		catch (InvalidMidiDataException e1)
		{
			e1.printStackTrace();
		}
		statusBar.setMidiOutState(false);

	}
	
	
	public void initOutputMidiDevice ()
	{
		
		
		MidiInfoDevice outputMidiInfoDevice = 
				midiConfiguration.getOutputMidiInfoDevice();
		if (outputMidiInfoDevice != null)
		{
			try
			{
				// Close the pending receiver, if any
				if (midiReceiver != null)
					midiReceiver.close();
				
				// Close the pending MIDI output device, if any
				if (midiOutDevice != null)
					midiOutDevice.close();
				
				midiOutDevice = 
					MidiSystem.getMidiDevice (outputMidiInfoDevice.getInfo());
				
				midiOutDevice.open();
				
				midiReceiver = midiOutDevice.getReceiver();
			}
			catch (MidiUnavailableException ex)
			{
			   MessageDialog.showError (
					"Can't initialize MIDI ouput device !");
			}
		}
	}
	
	public void initInputMidiDevice ()
	{
		
		MidiInfoDevice inputMidiInfoDevice = 
			midiConfiguration.getInputMidiInfoDevice();
		
		if (inputMidiInfoDevice != null)
		{
			try
			{
				// Close the pending transmitter, if any
				if (midiTransmitter != null)
					midiTransmitter.close();
				
				// Close the pending input device, if any
				if (midiInDevice != null)
					midiInDevice.close();
				
				if (midiDumpReceiver != null)
					midiDumpReceiver.close();
				
				midiInDevice = 
					MidiSystem.getMidiDevice (inputMidiInfoDevice.getInfo());
				
				midiInDevice.open();
				midiDumpReceiver = new MidiDumpReceiver();
				
				
			  	midiTransmitter = midiInDevice.getTransmitter();
			  	midiTransmitter.setReceiver (midiDumpReceiver);
			}
			catch (MidiUnavailableException ex)
			{
			   MessageDialog.showError (
					"Can't initialize MIDI input device !");
			}
			
		}
	}
	
	
	public void setIMidiControllerListener(IMidiControllerListener listener)
	{
		this.iMidiControllerListener = listener;
	}
	
	
	public IMidiControllerListener getIMidiControllerListener()
	{
		return iMidiControllerListener;
	}
	
	
	public Receiver getMidiReceiver ()
	{
		return this.midiReceiver;
	}
	
	
	public Transmitter getMidiTransmitter ()
	{
		return this.midiTransmitter;
	}
	
	
	public MidiConfiguration getMidiConfiguration ()
	{
		return this.midiConfiguration;
	}
	
	
	
	public void releaseDevices ()
	{
		try
		{
			if (midiReceiver != null)
				midiReceiver.close();
			
			if (midiOutDevice != null)
				midiOutDevice.close();
		
			
			if (midiTransmitter != null)
				midiTransmitter.close();
			
			if (midiInDevice != null)
				midiInDevice.close();
		}
		catch (Exception e)
		{
			// Ignore any exception while closing the devices
		}
	}
	
	
	public String getMidiBank()
	{
		return midiBank;
	}
	
	
	public void setStatusBar(LhrcStatusBar bar)
	{
		this.statusBar = bar;
	}
	
	
	public LhrcStatusBar getStatusBar()
	{
		return this.statusBar;
	}
	
}
