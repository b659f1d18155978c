/*
 * Runs the main menu's update check against a local HTTP server that serves a version file and a
 * generated zip, then checks the dialog messages and the downloaded file. startServer points
 * user.home at a temporary folder, builds the zip, launches the server as a separate Java process
 * and sets lhrc.update.url to its port. checkUpdate writes the offered version and runs the check
 * on the event thread while a DialogAnswerer collects the messages shown.
 */
package alviRix.ui;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import alviRix.DialogAnswerer;
import alviRix.LocaleManager;

/**
 * Options > Check update against the stand-in update server (stubs/updateServer), run as a process.
 */
public class CheckLhrcUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File served;
	private Process server;

	@Before
	public void startServer() throws Exception {
		// The download lands under this temporary home, in .lhrc, as newerVersionIsDownloaded
		// expects.
		System.setProperty("user.home", tmp.newFolder("home").getPath());
		served = tmp.newFolder("served");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(new File(served, "AlviRix.zip").toPath()))) {
			// Random bytes from fixed seed 7 give the same zip content on every run.
			byte[] data = new byte[50000];
			new Random(7).nextBytes(data);
			zip.putNextEntry(new ZipEntry("LHRC.jar"));
			zip.write(data);
		}
		// Port 0 lets the server pick a free port. It reports that port as the second word of its
		// first output line, and readLine blocks until that line arrives.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/updateServer/UpdateServer.java",
				"--port", "0", "--dir", served.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("lhrc.update.url", "http://127.0.0.1:" + ready.split(" ")[1] + "/");
	}

	@After
	public void stopServer() throws Exception {
		// waitFor lets the process end before the next test starts another one.
		server.destroy();
		server.waitFor();
	}

	// Options > Check update, the server offering the given version; returns the messages shown
	private List<String> checkUpdate(String version) throws Exception {
		// The version file the check reads has the form LHRC:<version> - <date>.
		Files.writeString(new File(served, "appVersion.txt").toPath(), "LHRC:" + version + " - 2024/06/01\n");
		try (DialogAnswerer answerer = new DialogAnswerer()) {
			MainMenuBarController controller = new MainMenuBar().getMainMenuBarControler();
			// invokeAndWait returns only once the check, with its dialogs, has finished on the
			// event thread.
			SwingUtilities.invokeAndWait(controller::checkLhrcUpdate);
			return answerer.getMessages();
		}
	}

	@Test
	public void newerVersionIsDownloaded() throws Exception {
		List<String> messages = checkUpdate("1.11");
		File zip = new File(System.getProperty("user.home"), ".lhrc/AlviRix.zip");
		assertEquals(Arrays.asList("<html>LHRC 1.11 (2024/06/01) is available.<br>Download it ?</html>",
				"Update downloaded to " + zip.getPath()), messages);
		assertEquals(new File(served, "AlviRix.zip").length(), zip.length());
		// A mismatch result of -1 means the two files are equal byte for byte.
		assertEquals(-1, Files.mismatch(zip.toPath(), new File(served, "AlviRix.zip").toPath()));
	}

	@Test
	public void updateSentWithoutContentLengthIsDownloadedWhole() throws Exception {
		stopServer();
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", exchange -> {
			// A response length of 0 makes HttpServer send the body chunked, without a
			// Content-Length header.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				// The request path is resolved inside the served folder, so both the version file
				// and the zip are found.
				Files.copy(new File(served, exchange.getRequestURI().getPath()).toPath(), out);
			}
		});
		chunked.start();
		System.setProperty("lhrc.update.url", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/");
		try {
			newerVersionIsDownloaded();
		} finally {
			chunked.stop(0);
		}
	}

	@Test
	public void sameVersionIsCurrent() throws Exception {
		assertEquals(Arrays.asList("LHRC 1.10 is up to date !"), checkUpdate("1.10"));
	}

	@Test
	public void serverStoppedSaysConnectionError() throws Exception {
		stopServer();
		// With no server listening, the check must show the localized connection error.
		assertEquals(Arrays.asList(LocaleManager.instance.getString("dialogs.progress.net.connexion_error")), checkUpdate("1.11"));
	}
}
