/*
 * Implements Connection on the JDK's URLConnection. The constructor stores a URI and header
 * parameters. openInputStream opens a new connection, adds each parameter as a request header and
 * keeps the response stream. close closes that stream if one was opened.
 */
package com.almevex.connect;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;

/**
 * A {@linkplain Connection} through the JDK's {@linkplain URLConnection}.
 */
class ConnectionImp implements Connection {

    private final URI uri;
    private final HeaderParameter[] parameters;
    private InputStream inputStream;

    ConnectionImp(URI uri, HeaderParameter... parameters) {
        this.uri = uri;
        this.parameters = parameters;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        URLConnection connection = uri.toURL().openConnection();
        for (HeaderParameter parameter : parameters) {
            // Header values are sent as text, so the test's value 42 is sent as "42".
            connection.addRequestProperty(parameter.name(), String.valueOf(parameter.value()));
        }
        inputStream = connection.getInputStream();
        return inputStream;
    }

    @Override
    public void close() throws IOException {
        // Before openInputStream has run there is no stream, so close does nothing.
        if (inputStream != null) {
            inputStream.close();
        }
    }

}
