/*
 * Stand-in for the city content server that the manifest's ZIPURL names: a small static file server on
 * this machine. start() zips the sample content in stubs/content into app.zip and serves it on
 * ZIPURL's port.
 */
package citycontent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {
	public static final int PORT = 8765;
	public static final String CONTENT_DIR = "stubs/content";

	/** Serves the files under root at their paths, with their Content-Length; 404 for the rest. */
	public static HttpServer serve(final File root, int port) throws IOException {
		final String base = root.getCanonicalPath() + File.separator;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File f = new File(root, exchange.getRequestURI().getPath());
			if (f.isFile() && f.getCanonicalPath().startsWith(base)) {
				byte[] body = Files.readAllBytes(f.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Writes dir's files into zip, each directory's entry before what it holds. */
	public static void zip(File dir, File zip) throws IOException {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			addEntries(zos, dir, "");
		}
	}

	private static void addEntries(ZipOutputStream zos, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				zos.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				zos.closeEntry();
				addEntries(zos, f, prefix + f.getName() + "/");
			} else {
				zos.putNextEntry(new ZipEntry(prefix + f.getName()));
				Files.copy(f.toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	/** Serves the sample content as app.zip on PORT. */
	public static HttpServer start() throws IOException {
		File root = Files.createTempDirectory("citycontent").toFile();
		zip(new File(CONTENT_DIR), new File(root, "app.zip"));
		return serve(root, PORT);
	}
}
