package com.fenbetia;

import java.io.InputStream;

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
}
