package alviRix.stubs.midiKeyboard;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for a MIDI keyboard (hardware), for tests and headless runs: on the class path
 * (META-INF/services) it adds to MidiSystem lhrc.keyboard.ports input devices (default 1),
 * "LHRC stand-in keyboard", "LHRC stand-in keyboard 2", ..., each playing the notes of the
 * system property lhrc.keyboard.notes (see StandInKeyboard). Not in the jar.
 */
public class StandInKeyboardProvider extends MidiDeviceProvider {

	/** One device a port for the whole JVM, as with hardware: MidiSystem makes a new provider at each call. */
	private static final List<StandInKeyboard> DEVICES = new ArrayList<>();

	private static synchronized List<StandInKeyboard> devices() {
		int ports = Math.max(1, Integer.getInteger("lhrc.keyboard.ports", 1));
		for (int port = DEVICES.size() + 1; port <= ports; port++)
			DEVICES.add(new StandInKeyboard(new MidiDevice.Info("LHRC stand-in keyboard" + (port == 1 ? "" : " " + port),
					"alviRix", "Stand-in for a MIDI keyboard (no hardware)", "1.0") { }));
		return List.copyOf(DEVICES.subList(0, ports));
	}

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return devices().stream().map(MidiDevice::getDeviceInfo).toArray(MidiDevice.Info[]::new);
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		for (StandInKeyboard device : devices())
			if (device.getDeviceInfo().equals(info))
				return device;
		throw new IllegalArgumentException("Not a stand-in keyboard: " + info);
	}
}
