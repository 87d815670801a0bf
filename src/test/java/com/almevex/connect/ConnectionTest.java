/*
 * Tests Connection against an HttpServer on a free loopback port, started before and stopped after
 * each test. The handler sends back the first X-Id request header as the body. It answers 200 for
 * the root path and 404 for any other path, so tests can check both the sent header and error
 * handling.
 */
package com.almevex.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ConnectionTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing header becomes the text "null".
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("X-Id")).getBytes();
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void readsWithHeaderParametersAndCloses() throws IOException {
        Connection connection = Connection.create(base + "/", new Connection.HeaderParameter("X-Id", 42));
        InputStream in = connection.openInputStream();
        assertEquals("42", new String(in.readAllBytes()));
        connection.close();
        // Reading fails once close has closed the stream that openInputStream returned.
        assertThrows(IOException.class, in::read);
    }

    @Test
    public void failures() throws IOException {
        // A space in the host makes the address invalid, and create reports this as
        // IllegalArgumentException for both String and URL input.
        assertThrows(IllegalArgumentException.class, () -> Connection.create("http://bad host/"));
        assertThrows(IllegalArgumentException.class, () -> Connection.create(new URL("http://bad host/")));
        try (Connection connection = Connection.create(base + "/missing")) {
            assertThrows(IOException.class, connection::openInputStream);
        }
        server.stop(0);
        // Nothing listens on the port once the server is stopped, so opening the stream fails.
        assertThrows(IOException.class, () -> Connection.create(base + "/").openInputStream());
    }

}
