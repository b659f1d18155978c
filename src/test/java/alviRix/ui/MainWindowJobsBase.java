package alviRix.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import alviRix.DialogAnswerer;
import alviRix.model.Patch;
import alviRix.model.PlayList;
import alviRix.ui.ComboBoxItems.Item;

/**
 * The main window as Application.main builds it (look and feel, MainFrameController, frame shown), driven
 * through its own panels and controllers: the user's clicks and keys are sent to the components the program
 * listens to; its modal JOptionPanes and file choosers are answered by DialogAnswerer.
 */
public abstract class MainWindowJobsBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected static MainFrameController app;
	protected static MainPanel main;
	protected DialogAnswerer answerer;

	public interface Job {
		void run() throws Exception;
	}

	public interface WindowJob<W> {
		void run(W window) throws Exception;
	}

	@BeforeClass
	public static void startProgram() throws Exception {
		// Built once for the class and kept across tests; each test is reset by File > New
		// instead.
		edt(() -> {
			UiConfiguration.initLookAndFeel();
			app = new MainFrameController();
			app.showFrame();
		});
		main = app.getMainFrame().getMainPanel();
	}

	// each test starts from File > New
	@Before
	public void newConfiguration() throws Exception {
		// The answerer must exist before New so its "Clear all configuration ?" is answered; that
		// message is then dropped so tests see only their own.
		answerer = new DialogAnswerer();
		edt(() -> menu().newConfiguration());
		answerer.messages.clear();
	}

	@After
	public void closeAnswerer() {
		answerer.close();
	}

	protected static void edt(Job job) throws Exception {
		Exception[] failure = new Exception[1];
		// Checked exceptions of the job reach the caller as they are; errors such as failed
		// assertions reach it wrapped by invokeAndWait. Calling this on the EDT itself throws.
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	// Runs the job (off the EDT) once a window of the given type shows, e.g. one of the program's own modal dialogs
	protected static <W extends Window> CompletableFuture<Void> whenShown(Class<W> type, WindowJob<W> job) {
		// Runs on a pool thread, so the job can call edt while a modal dialog's loop holds the
		// EDT.
		return CompletableFuture.runAsync(() -> {
			// Gives up after 200 polls of 50 ms, about 10 seconds, within the 20 seconds await
			// allows.
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (type.isInstance(w) && w.isShowing()) {
						try {
							job.run(type.cast(w));
						} catch (Exception e) {
							throw new IllegalStateException(e);
						} finally {
							// Disposed even when the job fails, so the modal call waiting on this
							// window returns.
							SwingUtilities.invokeLater(w::dispose);
						}
						return;
					}
				}
				sleep(50);
			}
			throw new AssertionError(type.getSimpleName() + " not shown");
		});
	}

	protected static void await(CompletableFuture<Void> future) throws Exception {
		future.get(20, TimeUnit.SECONDS);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static MainMenuBarController menu() {
		return app.getMainFrame().getMainMenuBar().getMainMenuBarControler();
	}

	protected static Patch patch(int numero) {
		return (Patch) main.getPatchesPanel().getPatchList().getModel().getElementAt(numero - 1);
	}

	protected static PlayList playList(int numero) {
		return main.getPlayListsPanel().getPlayLists().getModel().getElementAt(numero - 1);
	}

	// a mouse click as the program's MouseAdapters receive it
	protected static void click(Component c) {
		// A lone MOUSE_CLICKED reaches only mouse listeners; it does not press a button's model,
		// so buttons driven through their action use doClick.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	protected static void mouse(Component c, int id) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 1, 1, 1, false));
	}

	// text typed in a field: the program reads it on key release (sent to the field's listeners, not to the focus owner)
	protected static void type(JTextField field, String text) {
		field.setText(text);
		// Key code and character are arbitrary; only the release event matters.
		KeyEvent released = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a');
		for (KeyListener listener : field.getKeyListeners())
			listener.keyReleased(released);
	}

	// selects the item of the given index (Constantes value) in a ComboBoxItems combo box
	protected static void choose(JComboBox<?> combo, int index) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			// Matched on the item's index, not its position in the combo box; fails when no item
			// carries it.
			if (((Item) combo.getItemAt(i)).getIndex() == index) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError("no item " + index);
	}

	protected static AbstractButton button(Container container, String text) {
		// Depth first: the first button with exactly this text wins, and null comes back when none
		// has it.
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	// a component that its panel keeps private (buttons without getter)
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, not its superclasses; an unknown name
		// throws NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
