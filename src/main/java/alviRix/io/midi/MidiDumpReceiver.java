package alviRix.io.midi;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.SwingUtilities;

import alviRix.NumberFormatConverter;
import alviRix.ui.components.LhrcStatusBar;

/**
 * Receiver branché sur le transmetteur du périphérique MIDI d'entrée
 * (voir MidiPlugIn.initInputMidiDevice) : transmet les notes jouées et les
 * changements de banque au IMidiControllerListener courant de MidiPlugIn.
 * 
 * Receiver set on the input device's transmitter: forwards the notes played
 * and the bank changes to the current IMidiControllerListener of MidiPlugIn.
 */
public class MidiDumpReceiver implements Receiver
{
	// Bank select controllers (MSB / LSB)
	private final static int BANK_MSB_CONTROLLER = 0;
	private final static int BANK_LSB_CONTROLLER = 32;

	// Number of notes held on the master keyboard (status bar MIDI-in state)
	private int nbNoteReceived = 0;

	// Last bank select values received, used with the next program change
	private int bankMSBdata = 0;
	private int bankLSBdata = 0;

	private boolean closed = false;


	public void send (MidiMessage message, long timeStamp)
	{
		MidiPlugIn.instance.sniffMidiMessage(message);

		if (closed || !(message instanceof ShortMessage))
			return;

		ShortMessage sm = (ShortMessage) message;
		final int command = sm.getCommand();
		final int channel = sm.getChannel();
		final int data1 = sm.getData1();
		final int data2 = sm.getData2();

		// Les listeners et la barre d'état mettent à jour l'interface : on passe par l'EDT (sans eux, rien à faire)
		if (MidiPlugIn.instance.getIMidiControllerListener() != null || MidiPlugIn.instance.getStatusBar() != null)
			SwingUtilities.invokeLater(() -> dispatch(command, channel, data1, data2));
	}


	private void dispatch (int command, int channel, int data1, int data2)
	{
		switch (command)
		{
			case ShortMessage.NOTE_ON:
				if (data2 > 0)
					noteReceived(MidiPlugIn.NOTE_PRESSED, data1, data2);
				else
					noteReceived(MidiPlugIn.NOTE_RELEASED, data1, data2);
				break;

			case ShortMessage.NOTE_OFF:
				noteReceived(MidiPlugIn.NOTE_RELEASED, data1, data2);
				break;

			case ShortMessage.CONTROL_CHANGE:
				if (data1 == BANK_MSB_CONTROLLER)
					bankMSBdata = data2;
				else if (data1 == BANK_LSB_CONTROLLER)
					bankLSBdata = data2;
				else
					return;
				flashMidiInState();
				break;

			case ShortMessage.PROGRAM_CHANGE:
				flashMidiInState();
				bankReceived(channel, data1);
				break;

			default:
				break;
		}
	}


	// Note on / note off : codes 21 (A0) .. 108 (C8) only
	private void noteReceived (int noteOnOffType, int code, int velocity)
	{
		if (code < 21 || code > 108)
			return;

		String noteName = MidiCodeNoteMapper.getMusicNoteFromMidiCode(code)
								.getNoteName();

		if (noteOnOffType == MidiPlugIn.NOTE_PRESSED)
			nbNoteReceived++;
		else if (nbNoteReceived > 0)
			nbNoteReceived--;
		setMidiInState(nbNoteReceived > 0);

		IMidiControllerListener listener =
				MidiPlugIn.instance.getIMidiControllerListener();
		if (listener != null)
			listener.updateMidiInstrumentView(noteName, noteOnOffType, velocity);
	}


	// Program change : bank as in Patch, e.g. "B0 00 57/B0 20 00/C0 00"
	private void bankReceived (int channel, int programNumber)
	{
		String bank = NumberFormatConverter.intToHex(ShortMessage.CONTROL_CHANGE | channel)
				+ " " + NumberFormatConverter.intToHex(BANK_MSB_CONTROLLER)
				+ " " + NumberFormatConverter.intToHex(bankMSBdata)
				+ "/" + NumberFormatConverter.intToHex(ShortMessage.CONTROL_CHANGE | channel)
				+ " " + NumberFormatConverter.intToHex(BANK_LSB_CONTROLLER)
				+ " " + NumberFormatConverter.intToHex(bankLSBdata)
				+ "/" + NumberFormatConverter.intToHex(ShortMessage.PROGRAM_CHANGE | channel)
				+ " " + NumberFormatConverter.intToHex(programNumber);

		IMidiControllerListener listener =
				MidiPlugIn.instance.getIMidiControllerListener();
		if (listener != null)
			listener.updateMidiBankView(bank);
	}


	private void flashMidiInState ()
	{
		setMidiInState(true);
		setMidiInState(nbNoteReceived > 0);
	}


	private void setMidiInState (boolean state)
	{
		LhrcStatusBar statusBar = MidiPlugIn.instance.getStatusBar();
		if (statusBar != null)
			statusBar.setMidiInState(state);
	}


	public void close ()
	{
		closed = true;
	}

}
