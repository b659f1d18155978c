package alviRix.stubs.midiKeyboard;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for a MIDI keyboard (hardware), for tests and headless runs: on the class path
 * (META-INF/services) it adds to MidiSystem one input device, "LHRC stand-in keyboard", which
 * plays the notes of the system property lhrc.keyboard.notes (see StandInKeyboard). Not in the jar.
 */
public class StandInKeyboardProvider extends MidiDeviceProvider {

	static final MidiDevice.Info INFO = new MidiDevice.Info("LHRC stand-in keyboard",
			"alviRix", "Stand-in for a MIDI keyboard (no hardware)", "1.0") { };

	/** One device for the whole JVM, as with hardware: MidiSystem makes a new provider at each call. */
	private static final StandInKeyboard DEVICE = new StandInKeyboard();

	@Override
	public MidiDevice.Info[] getDeviceInfo() { return new MidiDevice.Info[] { INFO }; }

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (!INFO.equals(info))
			throw new IllegalArgumentException("Not a stand-in keyboard: " + info);
		return DEVICE;
	}
}
