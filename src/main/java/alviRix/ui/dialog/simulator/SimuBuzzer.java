package alviRix.ui.dialog.simulator;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Simulation du buzzer.
 */
public class SimuBuzzer implements Runnable {

	/** Format Audio. */
	private AudioFormat af;
	
	/** buffer d'octets. */
	private byte[] buf = new byte[1];
	
	/** Connexion de donnees pour le son. */
	private SourceDataLine sdl;
	
	/** Sample rate (Hz). */
	private float sampleRate = 16000.0F;
	
	/** Instance singleton sur cette classe. */
	private static SimuBuzzer instance = new SimuBuzzer();
	
	/**
	 * Son du buzzer
	 */
	public static void beep() {
		// Each beep runs on its own thread so the caller is not blocked while the samples are
		// written; all threads share the singleton's line and buffer.
		Thread buzzer = new Thread(instance);
		buzzer.setName("Thread-SimuBuzzer");
		buzzer.start();
		buzzer = null;
	}

	/**
	 * Constructeur privé.
	 * Instancie le format audio et la connexion audio du PC, si disponible.
	 */
	private SimuBuzzer() {
		// 8-bit signed, mono, little-endian: one byte per sample, 16000 bytes per second.
		af = new AudioFormat(sampleRate, 8, 1, true, false);
		try {
			// If no line can be obtained, sdl stays null and tone() returns without sound.
			sdl = AudioSystem.getSourceDataLine(af);
		} catch (LineUnavailableException | IllegalArgumentException e) {
			/* pas de source data line sur le PC */
		}
	}
	
	/**
	 * Fabrique les trois samples sinusoidales.
	 * 
	 * @param hz1 frequence en Hz de la sample 1
	 * @param hz2 frequence en Hz de la sample 2
	 * @param hz3 frequence en Hz de la sample 3
	 * @param vol1 volume 0 à 1 de la sample 1
	 * @param vol2 volume 0 à 1 de la sample 2
	 * @param vol3 volume 0 à 1 de la sample 3
	 * @param msecs durée en ms du buzzer
	 */
	private void tone(int hz1, int hz2, int hz3, double vol1, double vol2, double vol3, int msecs) {
		if (sdl == null) {
			/* pas de source data line sur le PC */
			return;
		}
		try {
			sdl.open(af);
			sdl.start();
			// msecs * 8 samples at 16000 Hz; for example, 100 gives 800 samples, which is 50 ms of
			// sound.
			for (int i = 0; i < msecs * 8; i++) {
				// Equivalent to i * hz / sampleRate * 2π; for example, 2000 Hz at 16000 Hz repeats
				// every 8 samples.
				double angle = i / (sampleRate / hz1) * 2.0 * Math.PI;
				buf[0] = (byte) (Math.sin(angle) * 127.0 * vol1);
				angle = i / (sampleRate / hz2) * 2.0 * Math.PI;
				buf[0] += (byte) (Math.sin(angle) * 127.0 * vol2);
				angle = i / (sampleRate / hz3) * 2.0 * Math.PI;
				buf[0] += (byte) (Math.sin(angle) * 127.0 * vol3);
				sdl.write(buf, 0, 1);
			}
			// drain() waits until the queued samples have played, so stop() and close() do not cut
			// the tone short.
			sdl.drain();
			sdl.stop();
			sdl.close();
		} catch (LineUnavailableException e) {
			/* pas de source data line sur le PC */
		}
	}

	@Override
	public void run() {
		// The three amplitudes truncate to at most 12, 6 and 1, so their sum stays well inside the
		// signed byte range.
		tone(2000, 4000, 7500, 0.1, 0.05, 0.01, 100);
	}
}
