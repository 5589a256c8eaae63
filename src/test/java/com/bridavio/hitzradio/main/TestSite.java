package com.bridavio.hitzradio.main;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local web server for the tests: each path answers the body it was given, others 404. The
 * requests it saw are kept with their query.
 */
public class TestSite implements HttpHandler {

	/**
	 * Matched on the path alone, so the query is ignored; the map is concurrent because the server
	 * thread reads it while the test thread may still add pages.
	 */
	public final Map<String, byte[]> pages = new ConcurrentHashMap<String, byte[]>();
	/**
	 * One line per request, with its query, written on the server thread and searched with indexOf
	 * on the test thread.
	 */
	public final StringBuffer requests = new StringBuffer();
	private final HttpServer server;

	public TestSite() throws IOException {
		// Port 0 lets the system choose a free port, which url then reports.
		this(0);
	}

	/** On a given port: 80 for the hosts that the code names, which stubs/hosts points here. */
	public TestSite(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public TestSite page(String path, String body) {
		pages.put(path, body.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	/** Serves one of the app's placeholder PNGs. */
	public TestSite image(String path) throws IOException {
		pages.put(path, Files.readAllBytes(Paths.get("res/drawable/like.png")));
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.append(exchange.getRequestURI()).append('\n');
		byte[] body = pages.get(exchange.getRequestURI().getPath());
		// A missing path gets 404 with length -1, meaning no body; a known path gets its exact
		// byte length.
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}
}
