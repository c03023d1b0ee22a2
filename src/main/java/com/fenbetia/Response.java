package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * The response to an HTTP request: the URL asked, the status, the content type and the body.
 */
public class Response {
    private final String url;
    private final int status;
    private final String contentType;

    /** The body, or null if there is none; the request bases put a buffered copy here when they log it. */
    InputStream body;

    public Response(String url, int status, String contentType, InputStream body) {
        this.url = url;
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    /** @return the content type of the body, or null if the server named none */
    public String getContentType() {
        return contentType;
    }

    public InputStream getBody() {
        return body;
    }

    /**
     * Sends the body, if there is one, with its content type on the opened connection, and returns the response:
     * the error stream as the body of an error status.
     */
    static Response send(String url, HttpURLConnection connection, String contentType, String body)
        throws IOException {
        if (body != null && body.length() != 0) {
            connection.setDoOutput(true);
            if (contentType != null)
                connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        }
        int status = connection.getResponseCode();
        InputStream in = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
        return new Response(url, status, connection.getContentType(), in);
    }
}
