/*
 * Runs a JDK HttpServer on a free loopback port that serves fixed PDF bytes at one path. It then
 * calls UserManaulDownloader.DownloadedPDF for that path and for a path with no handler. The first
 * call must return 8 and leave the same bytes in the user manual folder under external storage;
 * the second must return 9. The server is stopped in finally, so a failed assert does not leave it
 * running.
 */
package com.fenlevex.ecloud.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.fenlevex.ecloud.util.CloudKeyString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManaulDownloaderTest {

	@Test
	public void manualIsSavedAndReportedDoneOrFailed() throws Exception {
		final byte[] pdf = "%PDF-1.4 manual".getBytes("US-ASCII");
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/manual.pdf", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The length sent with the headers is the exact byte count written below.
				exchange.sendResponseHeaders(200, pdf.length);
				OutputStream out = exchange.getResponseBody();
				out.write(pdf);
				out.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals(8, UserManaulDownloader.DownloadedPDF(base + "/manual.pdf", "manual.pdf"));
			File saved = new File(Environment.getExternalStorageDirectory(),
					CloudKeyString.USER_MANUAL_IMAGE_FILE_PATH + "manual.pdf");
			assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));

			assertEquals(9, UserManaulDownloader.DownloadedPDF(base + "/missing.pdf", "missing.pdf"));
		} finally {
			server.stop(0);
		}
	}
}
