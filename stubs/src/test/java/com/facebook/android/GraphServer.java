// Stand-in for Facebook's Graph API server, which is not here: an HTTP server on 127.0.0.1 that
// answers the paths it was given and records what each was sent. start() points the Facebook
// stand-in at it through the system property facebook.graph.url.
package com.facebook.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphServer {
	private static final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> received = new ConcurrentHashMap<String, String>();
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(1);
			String sent = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.put(path, String.valueOf(sent));
			String answer = answers.get(path);
			byte[] body = (answer == null ? "{\"error\":{\"message\":\"Unknown path " + path + "\"}}" : answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Answers the path (no leading slash, no query) with this JSON. */
	public static void put(String path, String json) {
		answers.put(path, json);
	}

	/** The last query or form body sent to the path. */
	public static String received(String path) {
		return received.get(path);
	}

	public static void stop() {
		server.stop(0);
		answers.clear();
		received.clear();
		System.clearProperty("facebook.graph.url");
	}
}
