/*
 * Stand-in for the LHRC update server (updates.example), for tests and machines without it.
 *
 * This is NOT the real server: a plain HTTP server on this machine (127.0.0.1) that serves the
 * files of a folder as they are (GET /a/b -> FOLDER/a/b, 200 with Content-Length), 404 otherwise.
 * Nothing is canned: put appVersion.txt ("LHRC:VERSION - DATE") and AlviRix.zip in the folder,
 * then run LHRC with -Dlhrc.update.url=http://127.0.0.1:PORT/ (the code's default is
 * https://updates.example/files/LHRC/).
 *
 *   java stubs/updateServer/UpdateServer.java --port 8765 --dir FOLDER
 *
 * --port 0 takes a free port. Prints "READY <port>" on stdout once listening; each request is
 * logged on stderr, one line each. JDK only (com.sun.net.httpserver), Java 17.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		int port = 8765;
		Path dir = Paths.get(".");
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port"))
				port = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--dir"))
				dir = Paths.get(args[i + 1]);
		}
		Path root = dir.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> serve(exchange, root));
		server.start();
		System.out.println("READY " + server.getAddress().getPort());
		System.out.flush();
	}

	private static void serve(HttpExchange exchange, Path root) throws IOException {
		Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
		boolean found = file.startsWith(root) && Files.isRegularFile(file);
		System.err.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (found ? 200 : 404));
		if (!found) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, Files.size(file));
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file, out);
			}
		}
		exchange.close();
	}
}
