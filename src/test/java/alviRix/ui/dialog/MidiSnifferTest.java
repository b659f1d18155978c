/*
 * Checks that MIDI messages reaching the input are listed in the sniffer dialog as a counter, hex
 * bytes, a type tag, a 1-based channel and decoded text, each drawn in its type's colour, and that
 * they are copied to the clipboard. Four messages come from the keyboard device through MidiPlugIn
 * and six go straight to a MidiDumpReceiver. waitForLines lets the first four be listed before the
 * others are sent. Swing objects are built and read inside invokeAndWait.
 */
package alviRix.ui.dialog;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import alviRix.DialogAnswerer;
import alviRix.io.midi.MidiDumpReceiver;
import alviRix.io.midi.MidiInfoDevice;
import alviRix.io.midi.MidiPlugIn;

/**
 * MIDI sniffer: the messages received on the MIDI input (stand-in keyboard, then MidiDumpReceiver)
 * are listed decoded, in the colour of their type.
 */
public class MidiSnifferTest {

	private MidiSnifferDialog dialog;

	@Test
	public void receivedMessagesAreListedDecodedAndTyped() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog = new MidiSnifferDialog());

		// MIDI input as the sniffer's main takes it, device [1]: the stand-in keyboard's second port
		// (note on/off, control change, program change)
		System.setProperty("lhrc.keyboard.ports", "2");
		// The keyboard reads this when it starts playing, on channel 0, which is shown as Ch 1.
		// 60:100:20 gives 90 3C 64 and then, 20 ms later, 80 3C 00; cc:7:100 gives B0 07 64 and
		// pc:5 gives C0 05. These are the four entries waited for.
		System.setProperty("lhrc.keyboard.notes", "60:100:20,cc:7:100,pc:5");
		MidiDevice keyboard = MidiSystem.getMidiDevice(MidiSystem.getMidiDeviceInfo()[1]);
		MidiPlugIn.instance.getMidiConfiguration().setInputMidiInfoDevice(new MidiInfoDevice(keyboard));
		MidiPlugIn.instance.initInputMidiDevice();
		waitForLines(4);

		// Other messages, straight to the input receiver
		MidiDumpReceiver receiver = new MidiDumpReceiver();
		// Channel 1 makes status A1, shown as Ch 2; 61 and 30 appear as 3D and 1E.
		receiver.send(new ShortMessage(ShortMessage.POLY_PRESSURE, 1, 61, 30), -1);
		receiver.send(new ShortMessage(ShortMessage.CHANNEL_PRESSURE, 1, 40, 0), -1);
		// Data is LSB then MSB: 0 + 0x60 * 128 = 12288, less the centre 8192, gives the 4096 of
		// entry 007.
		receiver.send(new ShortMessage(ShortMessage.PITCH_BEND, 1, 0, 0x60), -1);
		receiver.send(new ShortMessage(ShortMessage.TIMING_CLOCK), -1);
		receiver.send(new SysexMessage(new byte[] { (byte) 0xF0, 0x7E, 0x7F, 0x09, 0x01, (byte) 0xF7 }, 6), -1);
		receiver.send(new ShortMessage(0xFD), -1);
		waitForLines(10);

		List<String> expected = Arrays.asList(
				"001 : 90 3C 64 |note_on|1|Ch 1  Note On C4 (60)  velocity 100",
				"002 : 80 3C 00 |note_off|1|Ch 1  Note Off C4 (60)  velocity 0",
				"003 : B0 07 64 |control_change|1|Ch 1  Control Change 7  value 100",
				"004 : C0 05 |program_change|1|Ch 1  Program Change 5",
				"005 : A1 3D 1E |polyphonic_key|2|Ch 2  Polyphonic Key C4# (61)  pressure 30",
				"006 : D1 28 |key_pressure|2|Ch 2  Key Pressure 40",
				"007 : E1 00 60 |pitch_wheel_change|2|Ch 2  Pitch Wheel 4096",
				"008 : F8 |system_message||Timing Clock",
				"009 : F0 7E 7F 09 01 F7 |sysex_message||SysEx Message, 6 bytes",
				"010 : FD |other||Undefined status FD");
		List<Color> colors = Arrays.asList(MidiSnifferDialog.VERT, MidiSnifferDialog.ROUGE,
				MidiSnifferDialog.CYAN, MidiSnifferDialog.BLEU, MidiSnifferDialog.ORANGE, MidiSnifferDialog.JAUNE,
				MidiSnifferDialog.VIOLET, MidiSnifferDialog.ROSE, MidiSnifferDialog.BLANC, MidiSnifferDialog.NOIR);
		List<String> lines = new ArrayList<String>();
		List<Color> drawn = new ArrayList<Color>();
		// The renderer is called with unselected, unfocused state, so each foreground comes from
		// the message type alone.
		SwingUtilities.invokeAndWait(() -> {
			JList<ArrayList<String>> list = dialog.getMidiMessagesList();
			ListModel<ArrayList<String>> model = list.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				lines.add(String.valueOf(model.getElementAt(i)));
				Component cell = list.getCellRenderer().getListCellRendererComponent(list, model.getElementAt(i), i, false, false);
				drawn.add(cell.getForeground());
			}
		});
		assertEquals(expected, lines);
		assertEquals(colors, drawn);

		// Clipboard: number, bytes and text of each message
		try (DialogAnswerer answerer = new DialogAnswerer()) {
			SwingUtilities.invokeAndWait(() -> dialog.getClipboardButton().doClick());
			assertEquals(Arrays.asList("MIDI messages copied to the clipboard !"), answerer.getMessages());
		}
		// Each clipboard line keeps the number, bytes and text but drops the type and channel
		// columns.
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("001 : 90 3C 64 Ch 1  Note On C4 (60)  velocity 100", copied.split("\n")[0]);
		assertEquals(10, copied.split("\n").length);
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s, and does not fail on timeout. The empty
	 * invokeAndWait then lets updates already queued on the dispatch thread run before the list is
	 * read.
	 */
	private void waitForLines(int count) throws Exception {
		for (int i = 0; i < 100 && dialog.getMidiMessagesList().getModel().getSize() < count; i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> { });
	}
}
