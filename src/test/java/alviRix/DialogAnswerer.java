package alviRix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: plays the user in front of the program's modal dialogs.
 * Each JOptionPane shown is recorded and answered (YES by default, or the next queued answer);
 * each JFileChooser shown gets the next queued file and is approved (cancelled when none is queued).
 */
public class DialogAnswerer implements AutoCloseable {

	public final List<String> messages = new ArrayList<String>();
	public final ConcurrentLinkedQueue<Integer> answers = new ConcurrentLinkedQueue<Integer>();
	public final ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<File>();
	/**
	 * Volatile because close() runs on the test's thread while loop() reads this flag on its own
	 * thread.
	 */
	private volatile boolean running = true;
	/**
	 * Holds the chooser whose approval is queued but not yet run, so a later pass doesn't poll a
	 * second file for it.
	 */
	private volatile JFileChooser approving;
	private final Thread thread;

	public DialogAnswerer() {
		thread = new Thread(this::loop, "DialogAnswerer");
		// Daemon, so a test that never calls close() doesn't keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	private void loop() {
		while (running) {
			try {
				// The scan runs on the event thread, where Swing components may be touched. A
				// modal dialog keeps events pumping, so this still runs while one is open.
				SwingUtilities.invokeAndWait(this::answerVisibleDialogs);
				Thread.sleep(50);
			} catch (Exception e) {
				// Any failure, including interruption or an exception thrown by the scan, ends the
				// loop silently.
				return;
			}
		}
	}

	private void answerVisibleDialogs() {
		for (Window window : Window.getWindows()) {
			if (!(window instanceof JDialog) || !window.isShowing())
				continue;
			JOptionPane pane = find((Container) window, JOptionPane.class);
			if (pane != null) {
				// getMessages() reads the list from the test's thread, so both sides lock it.
				synchronized (messages) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				Integer answer = answers.poll();
				// The value is set before dispose() so that the show…Dialog call returns it.
				pane.setValue(answer == null ? JOptionPane.YES_OPTION : answer);
				window.dispose();
				continue;
			}
			JFileChooser chooser = find((Container) window, JFileChooser.class);
			if (chooser != null && chooser != approving) {
				File file = files.poll();
				if (file == null) {
					chooser.cancelSelection();
				} else {
					// approved after this pass: its own question (overwrite ?) is then answered by the next one
					chooser.setSelectedFile(file);
					approving = chooser;
					SwingUtilities.invokeLater(() -> {
						chooser.approveSelection();
						approving = null;
					});
				}
			}
		}
	}

	/**
	 * Depth-first; returns the first match only, or null.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public List<String> getMessages() {
		synchronized (messages) {
			// Returns a copy, so the caller can iterate while the loop keeps adding.
			return new ArrayList<String>(messages);
		}
	}

	@Override
	public void close() {
		// The loop only notices this at its next check, so one more pass may still answer a
		// dialog.
		running = false;
	}
}
