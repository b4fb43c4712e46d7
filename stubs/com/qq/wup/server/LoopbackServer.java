// Part of the servers' replacements in this folder (QPublicServer, CloudServer): an HTTP server on
// a free loopback port that hands each posted request body to answer() and sends back its bytes.
package com.qq.wup.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public abstract class LoopbackServer {
    private HttpServer server;

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:41234. */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on the given loopback port (0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    abstract byte[] answer(byte[] request);

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = answer(readAll(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            body = String.valueOf(e).getBytes("UTF-8");
            status = 400;
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
