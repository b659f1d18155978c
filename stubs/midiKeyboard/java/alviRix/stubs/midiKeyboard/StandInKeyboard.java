package alviRix.stubs.midiKeyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * Stand-in for a MIDI keyboard (hardware), for tests and headless runs. An input device:
 * no receivers, any number of transmitters. Once it is open and a transmitter has a
 * receiver, a daemon thread sends, on channel lhrc.keyboard.channel (0-15, default 0),
 * the entries of lhrc.keyboard.notes (none if absent), one after another, comma separated:
 *   note:velocity:ms  NOTE_ON, then after ms milliseconds NOTE_OFF (velocity 0)
 *   cc:controller:value  CONTROL_CHANGE     pc:program  PROGRAM_CHANGE     rest:ms  silence
 * after lhrc.keyboard.delay ms (default 0), looping until close() if lhrc.keyboard.repeat=true.
 * Messages go out with timestamp -1. Playing restarts at each open().
 */
final class StandInKeyboard implements MidiDevice {

	private record Step(ShortMessage message, long waitMs) { }

	private final Info info;
	private final List<Transmitter> transmitters = new CopyOnWriteArrayList<>();
	private boolean open;
	private volatile Thread player;

	StandInKeyboard(Info info) { this.info = info; }

	public Info getDeviceInfo() { return info; }
	public synchronized boolean isOpen() { return open; }
	public long getMicrosecondPosition() { return -1; }
	public int getMaxReceivers() { return 0; }
	public int getMaxTransmitters() { return -1; }
	public Receiver getReceiver() throws MidiUnavailableException {
		throw new MidiUnavailableException("A keyboard stand-in has no receiver");
	}
	public List<Receiver> getReceivers() { return List.of(); }
	public List<Transmitter> getTransmitters() { return List.copyOf(transmitters); }

	public Transmitter getTransmitter() { Transmitter t = new KeyTransmitter(); transmitters.add(t); return t; }
	public synchronized void open() { open = true; startIfReady(); }

	public void close() {
		Thread t;
		synchronized (this) {
			open = false;
			t = player;
			player = null; // the player thread stops before its next message
			transmitters.forEach(Transmitter::close);
		}
		if (t != null)
			t.interrupt();
	}

	private synchronized void startIfReady() {
		if (!open || player != null || transmitters.stream().allMatch(t -> t.getReceiver() == null))
			return;
		List<Step> steps = parse(System.getProperty("lhrc.keyboard.notes"), Integer.getInteger("lhrc.keyboard.channel", 0));
		long delay = Long.getLong("lhrc.keyboard.delay", 0);
		boolean repeat = Boolean.getBoolean("lhrc.keyboard.repeat") && steps.stream().anyMatch(s -> s.waitMs() > 0);
		player = new Thread(() -> play(steps, delay, repeat), info.getName());
		player.setDaemon(true);
		player.start();
	}

	private void play(List<Step> steps, long delayMs, boolean repeat) {
		long due = System.nanoTime() + delayMs * 1_000_000L;
		try {
			do {
				for (Step s : steps) {
					for (long left; (left = due - System.nanoTime()) > 0; )
						Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
					if (s.message() != null && !emit(s.message()))
						return;
					due += s.waitMs() * 1_000_000L;
				}
			} while (repeat);
		} catch (InterruptedException e) { /* closed */ }
	}

	/** Not synchronized: a receiver may call back into the device from another thread. */
	private boolean emit(ShortMessage m) {
		if (player != Thread.currentThread())
			return false;
		for (Transmitter t : transmitters) {
			Receiver r = t.getReceiver();
			if (r != null)
				r.send((ShortMessage) m.clone(), -1);
		}
		return true;
	}

	private static List<Step> parse(String spec, int ch) {
		List<Step> steps = new ArrayList<>();
		for (String entry : spec == null ? new String[0] : spec.split(",")) {
			String[] f = entry.trim().split("\\s*:\\s*");
			try {
				switch (f[0].toLowerCase()) {
				case "" -> { }
				case "cc" -> steps.add(new Step(new ShortMessage(ShortMessage.CONTROL_CHANGE, ch, Integer.parseInt(f[1]), Integer.parseInt(f[2])), 0));
				case "pc" -> steps.add(new Step(new ShortMessage(ShortMessage.PROGRAM_CHANGE, ch, Integer.parseInt(f[1]), 0), 0));
				case "rest" -> steps.add(new Step(null, Long.parseLong(f[1])));
				default -> {
					int note = Integer.parseInt(f[0]);
					steps.add(new Step(new ShortMessage(ShortMessage.NOTE_ON, ch, note, Integer.parseInt(f[1])), Long.parseLong(f[2])));
					steps.add(new Step(new ShortMessage(ShortMessage.NOTE_OFF, ch, note, 0), 0));
				}
				}
			} catch (RuntimeException | InvalidMidiDataException e) {
				System.err.println("LHRC stand-in keyboard: ignoring bad entry \"" + entry + "\" in lhrc.keyboard.notes");
			}
		}
		return steps;
	}

	private final class KeyTransmitter implements Transmitter {
		private volatile Receiver receiver;
		public void setReceiver(Receiver r) { receiver = r; if (r != null) startIfReady(); }
		public Receiver getReceiver() { return receiver; }
		public void close() { transmitters.remove(this); }
	}
}
