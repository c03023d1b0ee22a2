package com.fenbetia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A framework for sending HTTP requests.
 */
public abstract class RequestClient
{
    //
    // Encoded strings
    //

    private final static String[] strings = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    protected static final Logger LOG = Logger.getLogger(RequestClient.class);

    private static RequestClient instance = null;

    private static String serverUrl = null;
    private static volatile String userAgent = null;

    static {
        setServerUrl(decodeString(decodeChars("")));
        setUserAgent(decodeString(decodeChars("")) + Version.getVersion() + "");
        setApiKey(Settings.resolve(decodeString(decodeChars("")), Platform.current()));
        setAppId(decodeString(decodeChars("")));
    }

    /** Fetches the given path from the default server. */
    public final Response fetch(String path, String accept)
        throws IOException
    {
        return fetchWithBody(getServerUrl(), path, "", accept);
    }

    /** Fetches the path with specific query parameters from the default
        server. */
    public final Response fetchWithParams(String path,
                                          String params,
                                          String accept)
        throws IOException
    {
        return fetchWithBody(getServerUrl(), path, params, accept);
    }

    /** Fetches the path with specific query parameters from a given
        server. */
    public final Response fetchWithBody(String server,
                                        String path,
                                        String params,
                                        String accept)
        throws IOException
    {
        String url = server + path;
        if (LOG.isLoggable()) {
            LOG.log(strings[2] + userAgent);
            LOG.log(String.format(strings[3], url, accept.length(), accept));
        }

        Response r = createResponse(url, params, accept);

        logResponse(url, r);

        return r;
    }

    /**
     * Sends the given query and body to the given url.
     */
    public final Response fetchPost(String url, String query, String body)
        throws IOException
    {
        if (LOG.isLoggable()) {
            LOG.log(strings[2] + userAgent);
            LOG.log(strings[14] + query);
            LOG.log(String.format(strings[3], url, body.length(), body));
        }

        Response r = createCachedResponse(url, query, body);

        logResponse(url, r);

        return r;
    }

    protected abstract Response createCachedResponse(String url,
                                                     String cacheKey,
                                                     String body)
        throws IOException;

    protected abstract Response createResponse(String url,
                                               String body,
                                               String accept)
        throws IOException;

    /** Fetches a given path from the default server root. */
    public final Response fetchDefault(String path)
        throws IOException
    {
        return fetchPath(getServerUrl(), path);
    }

    /** Fetches a given path from the given server root. */
    public final Response fetchPath(String serverRoot, String path)
        throws IOException
    {
        String url = serverRoot + path;
        if (LOG.isLoggable()) {
            LOG.log(strings[1] + userAgent);
            LOG.log(String.format(strings[0], url));
        }

        Response r = openStream(url);

        logResponse(url, r);

        return r;
    }

    protected abstract Response openStream(String url) throws IOException;

    /** Throws an UnsupportedOperationException. */
    public void unsupported()
    {
        throw new UnsupportedOperationException(strings[5]);
    }

    @Override
    protected abstract RequestClient clone();

    /** Retrieves a client instance. */
    public synchronized static RequestClient getInstance()
    {
        if (instance == null) {
            return new DefaultRequestClient();
        } else {
            return instance.clone();
        }
    }

    /**
     * Sets the serverUrl and, if it changed, starts a background
     * ServerUrlTask for it and returns immediately.
     */
    public synchronized static void setServerUrl(String url)
    {
        if (url == null) {
            serverUrl = null;
        } else if (!url.equals(serverUrl)) {
            serverUrl = url;
            Thread t = new Thread(new ServerUrlTask(url));
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } else {
            LOG.log(strings[8]);
        }
    }

    /**
     * @return the server URL that requests will be made against.
     */
    public synchronized static String getServerUrl() { return serverUrl; }

    /**
     * Sets the web proxy
     * @param host the proxy server host
     * @param port the proxy server port
     * @param username the proxy username
     * @param password the proxy password
     */
    public static void setProxy(String host, int port,
                                String username, String password)
    {
        DefaultRequestClient.setProxy(host, port, username, password);
    }

    /**
     * @param userAgent the user agent to send with the HTTP request
     */
    public static void setUserAgent(String userAgent)
    {
        if (LOG.isLoggable()) {
            LOG.log(strings[7] + userAgent);
        }

        DefaultRequestClient.setUserAgent(userAgent);
        RequestClient.userAgent = userAgent;
    }

    /**
     * Sets the api key used by the default client.
     * @param key the api key
     */
    public static void setApiKey(String key)
    {
        if (LOG.isLoggable()) {
            LOG.log(strings[6] + (key == null ? null : "****"));
        }

        DefaultRequestClient.setApiKey(key);
    }

    /**
     * Sets the app id string to use to identify this app.
     */
    public static void setAppId(String appId)
    {
        if (LOG.isLoggable()) {
            LOG.log(strings[4] + appId);
        }

        DefaultRequestClient.setAppId(appId);
    }

    public synchronized static boolean usesHttps()
    {
        return serverUrl != null && serverUrl.startsWith(strings[13]);
    }

    public synchronized static boolean isConfigured()
    {
        return serverUrl != null && serverUrl.length() != 0;
    }

    public static boolean debugMode = false;

    private void logResponse(String url, Response r)
        throws IOException
    {
        if (!LOG.isLoggable())
            return;
        LOG.log(String.format(strings[11], url,
                              r.getStatus()));
        InputStream stream = r.getBody();
        if (stream == null)
            return;
        String ct = r.getContentType();
        if (ct == null)
            return;
        LOG.log(String.format(strings[9], url, ct));

        // Log the beginning of the body, leaving the stream readable.
        if (ct.startsWith(strings[12])) {
            int bufSize = 1024;
            byte[] bytes = new byte[bufSize];
            int read, off = 0;
            if (!stream.markSupported()) {
                // Buffer the whole body so the returned stream supports mark.
                while ((read = stream.read(bytes,
                                           off, bytes.length - off)) > 0) {
                    off += read;
                    if (off == bytes.length) {
                        byte[] tmp = new byte[bytes.length * 2];
                        System.arraycopy(bytes, 0, tmp, 0, bytes.length);
                        bytes = tmp;
                    }
                }
                stream = new ByteArrayInputStream(bytes, 0, off);
                r.body = stream;
            }
            stream.mark(bufSize);
            try {
                read = stream.read(bytes, 0, bufSize);
                LOG.log(String.format(strings[10], url,
                                      new String(bytes, 0, Math.max(read, 0))));
            } finally {
                // Reset failures are ignored.
                try {
                    stream.reset();
                } catch (IOException e) {}
            }
        }
    }

    private static char[] decodeChars(String encoded)
    {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 3;
        }
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0: chars[i] ^= 100; break;
                case 1: chars[i] ^= 110; break;
                case 2: chars[i] ^= 88; break;
                case 3: chars[i] ^= 78; break;
                default: chars[i] ^= 3; break;
            }
        }
        return new String(chars).intern();
    }
}
