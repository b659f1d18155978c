/*
 * Sends a fixed sequence of ShortMessages through a MidiDumpReceiver with a recording listener
 * installed on MidiPlugIn.instance, then compares the recorded calls. Dispatch runs later on the
 * event thread, so the test flushes that thread before checking the calls. The expected list shows
 * note on as 1 and note off as 0, notes outside 21..108, controller 7 and messages after close are
 * ignored, and bank select followed by a program change gives one bank string.
 */
package alviRix.io.midi;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.ShortMessage;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * MidiDumpReceiver (the receiver on the MIDI input) turns the messages into calls of MidiPlugIn's
 * IMidiControllerListener: notes A0..C8 on and off (velocity 0 = off), bank select then program change.
 */
public class MidiDumpReceiverTest {

	/**
	 * Filled on the event thread by the listener and read only after the flush below.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void messagesBecomeListenerCalls() throws Exception {
		MidiPlugIn.instance.setIMidiControllerListener(new IMidiControllerListener() {
			public void updateMidiInstrumentView(String name, int onOff, int velocity) {
				calls.add(name + " " + onOff + " " + velocity);
			}

			public void updateMidiBankView(String bank) {
				calls.add(bank);
			}
		});

		MidiDumpReceiver receiver = new MidiDumpReceiver();
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 100), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 64), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 3, 61, 90), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 3, 61, 0), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 20, 100), -1);	// below A0
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 21, 1), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 108, 127), -1);
		receiver.send(new ShortMessage(ShortMessage.NOTE_OFF, 0, 109, 0), -1);	// above C8
		receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 7, 100), -1);	// volume: not a bank
		receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 0, 5), -1);
		receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 32, 3), -1);
		receiver.send(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 2, 7, 0), -1);
		receiver.close();
		receiver.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 62, 100), -1);	// closed
		// An empty task queued now runs after every invokeLater task queued by send, so all the
		// calls are recorded when it returns.
		SwingUtilities.invokeAndWait(() -> { });

		// Bank example: channel 2 gives status bytes B2 and C2, MSB 5 gives 05, LSB 3 gives 03 and
		// program 7 gives 07.
		assertEquals(Arrays.asList("C4 1 100", "C4 0 64", "C4# 1 90", "C4# 0 0", "A0 1 1", "C8 1 127",
				"B2 00 05/B2 20 03/C2 07"), calls);
	}
}
