/*
 * Drives MIDI input and output through one shared instance. findMidiInfoDevices lists the system's
 * devices, the chosen ones are stored in its MidiConfiguration, and initOutputMidiDevice and
 * initInputMidiDevice open them. The send methods then build ShortMessages on the configured
 * channel for the output receiver, and each send does nothing while that receiver is null. The
 * input transmitter feeds a MidiDumpReceiver, and sniffMidiMessage passes hex bytes and a decoded
 * description to the IMidiListener. A status bar must be set before any note, program change or
 * sustain send.
 */
package alviRix.io.midi;

import java.util.ArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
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
	
	/**
	 * Eager singleton: the constructor is private, so this is the only instance, and the
	 * configuration it owns is shared by all callers.
	 */
	public final static MidiPlugIn instance = new MidiPlugIn();
	
	private MidiDevice midiInDevice, midiOutDevice;
	private Receiver midiReceiver;
	private Transmitter midiTransmitter;
	
	private IMidiControllerListener iMidiControllerListener = null;
	
	// Sniffeur MIDI : reçoit chaque message du périphérique d'entrée
	private IMidiListener iMidiListener = null;
	
	
	private MidiConfiguration midiConfiguration = new MidiConfiguration();
	private LhrcStatusBar statusBar;

	/**
	 * Presses minus releases, as counted by sendMusicNote; the MIDI-out indicator stays on while
	 * the count is above zero. Pressing C4 and E4, then releasing C4, leaves 1, so the light stays
	 * on.
	 */
	private int nbNoteSent;
	
	private MidiDumpReceiver midiDumpReceiver;
	
	/**
	 * Rebuilt by findMidiInfoDevices and null before its first call, which is then also what the
	 * getters return.
	 */
	private ArrayList<MidiInfoDevice> outputMidiInfoDevices;
	private ArrayList<MidiInfoDevice> inputMidiInfoDevices;
	
	private String midiBank;
	
	//-----------------------------------
	// Note on/off types accepted by sendMusicNote
	public final static int NOTE_RELEASED = 0;
	/**
	 * sendMusicNote treats any type other than these two as a press when building the message, but
	 * leaves the counter unchanged.
	 */
	public final static int NOTE_PRESSED = 1;	
	
	// Noms des notes (format de MidiCodeNoteMapper, ex : "C4", "C4#"), %d = octave
	private final static String[] NOTE_NAMES = { "C%d", "C%d#", "D%d", "D%d#",
		"E%d", "F%d", "F%d#", "G%d", "G%d#", "A%d", "A%d#", "B%d" };
		
	
	
	//-----------------------------------
	
	private MidiPlugIn ()
	{
		midiConfiguration.setMidiPlugIn(this);
		nbNoteSent = 0;
		midiBank = "";
	}
	
	
	public void findMidiInfoDevices ()
	{
		// The old list is cleared before being replaced, so a list a caller got earlier from a
		// getter is emptied too.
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
				
				// getMaxTransmitters and getMaxReceivers return -1 for unlimited. A device
				// reporting exactly 0 transmitters counts as output; otherwise one with exactly 0
				// receivers counts as input. A device with -1 for both lands in neither list.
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
		// An empty name or an unopened output sends nothing. A null name passes this test and
		// fails in the lookup below with a NullPointerException that the catch does not handle, as
		// does any name outside MidiCodeNoteMapper's table.
		if ( !"".equals(noteName) && midiReceiver != null)
		{
		
			try
			{
				// Search for the associated MIDI code. -----------
				byte nKey = MidiCodeNoteMapper.getMidiCodeFromNoteName(noteName);
				int midiChannel = midiConfiguration.getOutputMidiChannel();
				
				
				// Make the note turn on or off.------------------
				int noteOnOffState = 0x90;		// 0x90 = note on
				
				// The counter changes before the message is built, so a press whose message is
				// rejected below still counts.
				if (noteOnOffType == NOTE_PRESSED)
					nbNoteSent++;
				if (noteOnOffType == NOTE_RELEASED)
				{
					nbNoteSent--;
					noteOnOffState = 0x80;  	// 0x80 = off 
				}
				
				
				// Send the MIDI message to the receiver .----------
				ShortMessage midiMessage = new ShortMessage();
				// The status byte is the command plus the channel: on channel 0, "C4" pressed at
				// velocity 100 gives 90 3C 64 and its release gives 80 3C 64. A velocity outside
				// 0..127 throws InvalidMidiDataException, which is only printed.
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

	
	/**
	 * Sends an optional bank select pair, then a program change, and records the bank label. The
	 * indicator is switched off after the catch, so it also goes off when a message is rejected.
	 */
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
				// The MSB control change goes out before the LSB one, and both precede the program
				// change on the same channel.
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
	
	
	public void sendProgramChange (MidiBank bank)
	{
		this.sendProgramChange(bank.toString(), bank.getBnMsbCCcode(), bank.getBnMsbCCdata(),
								bank.getBnLsbCCcode(), bank.getBnLsbCCdata(), bank.getCnData());
	}
	
	
	// value : -100..100 (% of the bend range), 0 = centre
	public void sendPitchBend (int value)
	{
		if (midiReceiver == null)
			return;
		
		// Maps -100..100 onto the 14-bit range around 8192, with integer division truncating: 100
		// gives 16383, 50 gives 8192 + 409550 / 100 = 12287, and -100 gives 1. An input of 200
		// reaches 24574 and is clamped to 16383.
		int bend = Math.max(0, Math.min(16383, 8192 + value * 8191 / 100));
		try
		{
			ShortMessage midiMessage = new ShortMessage();
			// The low 7 bits go first and the high bits second, so 8192 is sent as data 0x00,
			// 0x40.
			midiMessage.setMessage(0xE0, midiConfiguration.getOutputMidiChannel(), bend & 0x7F, bend >> 7);
			midiReceiver.send(midiMessage, -1);
		}
		catch (InvalidMidiDataException e1)
		{
			e1.printStackTrace();
		}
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
	
	
	/**
	 * Does nothing until an output device is chosen. Otherwise it closes the current receiver and
	 * device, obtains a device from the chosen Info, opens it and takes its receiver.
	 */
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
				// Cleared before reopening, so if opening fails the receiver stays null and every
				// send method does nothing.
				midiReceiver = null;
				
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
	
	/**
	 * Closes the current transmitter, input device and dump receiver, then opens the chosen device
	 * and routes its transmitter into a new MidiDumpReceiver; nothing happens while no input
	 * device is chosen.
	 */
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
	
	
	public void setIMidiListener(IMidiListener listener)
	{
		this.iMidiListener = listener;
	}
	
	
	public IMidiListener getIMidiListener()
	{
		return iMidiListener;
	}
	
	
	/**
	 * Transmet un message reçu sur l'entrée MIDI au IMidiListener (sniffeurs) :
	 * octets bruts (ex : "90 3C 64 ") et message décodé
	 * "octets|type|canal|texte", type = note_off, note_on, ... (légende du sniffeur).
	 */
	public void sniffMidiMessage (MidiMessage message)
	{
		// Read once into a local, so the null check and both calls below use the same listener
		// even if it is replaced in the meantime.
		IMidiListener listener = iMidiListener;
		if (listener == null)
			return;
		
		String bytes = "";
		// Masking with 0xFF turns signed bytes into 0..255 before hex conversion, so a status byte
		// stored as -112 is converted as 144.
		for (byte b : message.getMessage())
			bytes += NumberFormatConverter.intToHex(b & 0xFF) + " ";
		
		listener.updateMidiSniffer(bytes);
		listener.updateAdvancedMidiSniffer(bytes + "|" + decodeMidiMessage(message));
	}
	
	
	// Décode le message d'après son octet de statut : "type|canal|texte"
	private String decodeMidiMessage (MidiMessage message)
	{
		byte[] bytes = message.getMessage();
		int status = message.getStatus();
		int data1 = bytes.length > 1 ? bytes[1] & 0x7F : 0;
		int data2 = bytes.length > 2 ? bytes[2] & 0x7F : 0;
		
		// Meta messages are checked before the status byte, whose value 0xFF would otherwise fall
		// into the System Reset case.
		if (message instanceof MetaMessage)
			return "meta_message||Meta Message type " + ((MetaMessage) message).getType()
					+ ", " + ((MetaMessage) message).getData().length + " bytes";
		
		if (status < 0xF0)
		{
			int channel = (status & 0x0F) + 1;
			String text = "|" + channel + "|Ch " + channel + "  ";
			// Built for every channel message, even where it goes unused: data1 60 gives "C4 (60)"
			// and data1 0 gives "C-1 (0)".
			String note = String.format(NOTE_NAMES[data1 % 12], data1 / 12 - 1) + " (" + data1 + ")";
			switch (status & 0xF0)
			{
				case ShortMessage.NOTE_OFF:
					return "note_off" + text + "Note Off " + note + "  velocity " + data2;
				case ShortMessage.NOTE_ON:	// vélocité 0 = note off
					return (data2 == 0 ? "note_off" : "note_on") + text + "Note On " + note + "  velocity " + data2;
				case ShortMessage.POLY_PRESSURE:
					return "polyphonic_key" + text + "Polyphonic Key " + note + "  pressure " + data2;
				case ShortMessage.CONTROL_CHANGE:
					return "control_change" + text + "Control Change " + data1 + "  value " + data2;
				case ShortMessage.PROGRAM_CHANGE:
					return "program_change" + text + "Program Change " + data1;
				case ShortMessage.CHANNEL_PRESSURE:
					return "key_pressure" + text + "Key Pressure " + data1;
				case ShortMessage.PITCH_BEND:
					// Rebuilds the 14-bit value and subtracts the centre, reversing
					// sendPitchBend's packing: data 0x00, 0x40 reads as 0.
					return "pitch_wheel_change" + text + "Pitch Wheel " + (((data2 << 7) | data1) - 8192);
				default:	// octet de donnée sans statut
					return "other||Data without status";
			}
		}
		
		switch (status)
		{
			case 0xF0:
			case 0xF7:
				return "sysex_message||SysEx Message, " + bytes.length + " bytes";
			case ShortMessage.MIDI_TIME_CODE:
				return "system_message||MIDI Time Code " + data1;
			case ShortMessage.SONG_POSITION_POINTER:
				return "system_message||Song Position " + ((data2 << 7) | data1);
			case ShortMessage.SONG_SELECT:
				return "system_message||Song Select " + data1;
			case ShortMessage.TUNE_REQUEST:
				return "system_message||Tune Request";
			case ShortMessage.TIMING_CLOCK:
				return "system_message||Timing Clock";
			case ShortMessage.START:
				return "system_message||Start";
			case ShortMessage.CONTINUE:
				return "system_message||Continue";
			case ShortMessage.STOP:
				return "system_message||Stop";
			case ShortMessage.ACTIVE_SENSING:
				return "system_message||Active Sensing";
			case ShortMessage.SYSTEM_RESET:
				return "system_message||System Reset";
			default:	// 0xF4, 0xF5, 0xF9, 0xFD : non définis
				return "other||Undefined status " + NumberFormatConverter.intToHex(status);
		}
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
	
	
	
	/**
	 * Closes the output receiver, output device, transmitter and input device in that order inside
	 * one try, so an exception from one close skips the ones after it; the fields keep their
	 * references.
	 */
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
	
	
	/**
	 * Must be called before any note, program change or sustain send, since those use the bar
	 * without checking for null.
	 */
	public void setStatusBar(LhrcStatusBar bar)
	{
		this.statusBar = bar;
	}
	
	
	public LhrcStatusBar getStatusBar()
	{
		return this.statusBar;
	}
	
}
