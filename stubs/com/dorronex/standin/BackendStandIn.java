/*
 * Stand-in for the app's backend servers (the lesson, push, token and data hosts), which can't be
 * had. A plain stand-in on loopback: each request path is answered from stubs/data/<path>.json
 * when such a file exists ("{host}" in it becomes this server's address), otherwise with
 * {"rc":0,"tm":<now>}. Nothing is ever paid: the pay and order status paths answer status 0.
 * Every request is printed.
 */
package com.dorronex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BackendStandIn {

	private final HttpServer server;
	private final File dataDir;

	public BackendStandIn(File dataDir) throws Exception {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** http://127.0.0.1:port/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			System.out.println("[backend] " + exchange.getRequestMethod() + " " + path + (body.length > 0 ? " " + new String(body, "UTF-8") : ""));
			File file = new File(dataDir, path.replaceAll("^/+", "") + ".json");
			String reply;
			if (file.isFile()) {
				reply = new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("{host}", url().substring(0, url().length() - 1));
			} else if (path.endsWith("/status") || path.endsWith("/checkOrderStatus")) {
				reply = "{\"rc\":0,\"status\":0,\"tm\":" + System.currentTimeMillis() / 1000 + "}";
			} else {
				reply = "{\"rc\":0,\"tm\":" + System.currentTimeMillis() / 1000 + "}";
			}
			byte[] out = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public void stop() {
		server.stop(0);
	}
}
