/*
 * Stand-in file server for the plain-http hosts that the app fetches files from (the user manual
 * and the SNS pictures). It is a tiny HTTP proxy on 127.0.0.1: the app's URLs stay as they are, and
 * Java's http.proxyHost/http.proxyPort send their requests here. A request for http://HOST/PATH is
 * answered with the file <folder>/HOST/PATH, or 404 when there is none.
 */
package com.fenlevex.ecloud.stub.files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FileServer {
	private static HttpServer server;

	/** Serves the files under folder on a free port of 127.0.0.1 and points Java's http proxy at it. */
	public static int start(File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> serve(folder, exchange));
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void serve(File folder, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		File file = new File(new File(folder, String.valueOf(host)), uri.getPath());
		boolean inside = file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
		if (!inside || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
