package com.almevex.connect;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * An interface representing a connection to a server.
 */
public interface Connection extends AutoCloseable {

    public record HeaderParameter(String name, Object value) {}

    /**
     * Open an {@linkplain InputStream}.
     *
     * @return the {@linkplain InputStream}
     * @throws IOException if an I/O error occurs
     */
    InputStream openInputStream() throws IOException;

    /**
     * Narrowed from Exception to IOException, so try-with-resources callers only handle
     * IOException.
     */
    @Override
    void close() throws IOException;

    /**
     * Create a new connection to the specified URI.
     *
     * @param uri        the URI to connect to
     * @param parameters the header parameters to send
     * @return the connection
     */
    static Connection create(String uri, HeaderParameter... parameters) {
        // Asserts run only with -ea; otherwise a null uri fails inside URI.create.
        assert uri != null : "parameter 'uri' must not be null";
        assert parameters != null : "parameter 'parameters' must not be null";

        // A malformed string also fails here with IllegalArgumentException from URI.create.
        return create(URI.create(uri), parameters);
    }

    /**
     * Create a new connection to the specified URL.
     *
     * @param url        the URL to connect to
     * @param parameters the header parameters to send
     * @return the connection
     */
    static Connection create(URL url, HeaderParameter... parameters) {
        assert url != null : "parameter 'url' must not be null";
        assert parameters != null : "parameter 'parameters' must not be null";

        try {
            return create(url.toURI(), parameters);
        } catch (URISyntaxException e) {
            // A URL that is not a valid URI surfaces as an unchecked IllegalArgumentException with
            // the cause kept, so callers need no checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Create a new connection to the specified URI.
     *
     * @param uri        the URI to connect to
     * @param parameters the header parameters to send
     * @return the connection
     */
    static Connection create(URI uri, HeaderParameter... parameters) {
        assert uri != null : "parameter 'uri' must not be null";
        assert parameters != null : "parameter 'parameters' must not be null";

        return new ConnectionImp(uri, parameters);
    }

}
