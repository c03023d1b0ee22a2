package com.fenbetia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for HTTP service requests.
 */
public abstract class LocationService {

    protected static final Logger log = Logger.getLogger(LocationService.class);

    // prototype cloned by getInstance(); null means the default implementation
    private static LocationService instance = null;

    // the API key
    private static String apiKey = null;

    // the session tag written to the request logs
    private static volatile String sessionTag = null;

    // when non-zero, buffering a body stops after the first buffer growth
    public static int readBreakFlag;

    /**
     * Logs the response from a URL. The body is left unconsumed for the
     * caller: a stream that can't be marked is read into memory and replaced
     * by a buffered copy.
     * 
     * @param urlString  the URL where this response came from
     * @param response  the response
     */
    private void logResponse(String urlString, Response response)
            throws IOException {
        int breakFlag = readBreakFlag;
        if (!log.isDebugEnabled())
            return;

        int status = response.getStatus();
        log.debug(String.format(strings[4], urlString, status));

        // if this response has no body, there is nothing more to do
        InputStream in = response.getBody();
        if (in == null)
            return;

        // log the content type of the body
        String contentType = response.getContentType();
        log.debug(String.format(strings[2], urlString, contentType));

        // only log bodies whose content type has the expected prefix
        if (contentType == null || !contentType.startsWith(strings[5]))
            return;

        // we need to be able to restore the InputStream to its
        // original position after logging

        byte[] response_as_bytes = new byte[1024];
        int response_len = 0;

        if (!in.markSupported()) {
            // not mark-able; we need to read the response in order to log it

            int read;
            while ((read = in.read(response_as_bytes, response_len,
                    response_as_bytes.length - response_len)) > 0) {
                response_len += read;

                if (response_as_bytes.length == response_len) {
                    // The buffer completely filled with a transfer,
                    // so we may have more data. Enlarge the buffer and
                    // keep reading.

                    byte[] tmp = new byte[2 * response_as_bytes.length];
                    System.arraycopy(response_as_bytes, 0, tmp, 0,
                            response_as_bytes.length);
                    response_as_bytes = tmp;
                    if (breakFlag != 0)
                        break;
                }
            }

            // we drained the original input stream, so the response
            // gets a new InputStream over the buffered body
            
            in = response.body = new ByteArrayInputStream(
                    response_as_bytes, 0, response_len);

        }

        // at this point, our InputStream is guaranteed to be mark-able

        in.mark(1024);
        try {
            // read the response body into a buffer (limit max read to 1KB)
            response_len = in.read(response_as_bytes, 0, 1024);

            final String responseBodyString = 
                    new String(response_as_bytes, 0, Math.max(response_len, 0));

            log.debug(String.format(strings[3], urlString,
                    responseBodyString));
        }
        finally {
            try {
                in.reset();
            }
            catch (IOException ioe) {
                // failed to reset input stream; nothing else to do
            }
        }
    }

    /**
     * Sends a request whose URL is the API key followed by the given path.
     * The request and the response are logged.
     * 
     * @param requestPath  the request path
     * @param body  the request body
     * 
     * @return the response to the HTTP request
     */
    public final Response fetch(String requestPath, String body)
            throws IOException {
        return fetchWithBody(getApiKey(), requestPath, body);
    }

    public final Response fetchWithBody(String baseUrl, String requestPath,
            String body)
            throws IOException {
        final String urlString = baseUrl + requestPath;
        if (log.isDebugEnabled()) {
            log.debug(strings[7] + sessionTag);
            log.debug(String.format(strings[8], urlString,
                    Integer.valueOf(body.length()), body));
        }

        // get the response to the HTTP request
        final Response response = doFetch(urlString, body);

        logResponse(urlString, response);

        return response;
    }

    /**
     * Sends a request with a body to the server. The request and the
     * response are logged.
     * 
     * @param serverHost  the server host
     * @param requestAbsolutePath  the request path
     * @param body content of the request body
     * 
     * @return the response to the HTTP request
     */
    public final Response post(String serverHost,
            String requestAbsolutePath, String body) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug(strings[7] + sessionTag);
            log.debug(strings[9] + requestAbsolutePath);
            log.debug(String.format(strings[8], serverHost, Integer.valueOf(body.length()),
                    body));
        }

        // get the response to the HTTP request
        final Response response = doPost(serverHost, requestAbsolutePath, body);

        logResponse(serverHost, response);

        return response;
    }

    /**
     * Loads a URL made of the API key followed by the given string.
     * 
     * @param urlString  the rest of the URL
     * 
     * @return the response to the HTTP request
     */
    public final Response load(String urlString) throws IOException {
        return loadWithKey(getApiKey(), urlString);
    }

    public final Response loadWithKey(String apiKey, String requestString)
            throws IOException {
        final String urlString = apiKey + requestString;
        if (log.isDebugEnabled()) {
            log.debug(strings[0] + sessionTag);
            log.debug(String.format(strings[1], urlString));
        }

        // get the response to the HTTP request
        final Response response = doLoad(urlString);

        logResponse(urlString, response);

        return response;
    }

    /**
     * Always throws; this operation is not supported.
     */
    public void notSupported() {
        throw new UnsupportedOperationException(strings[6]);
    }

    /**
     * Issues the underlying request for fetchWithBody().
     * 
     * @param urlString  The URL string for the request
     * @param body  The body to pass
     * @return The response to the HTTP request
     * 
     * @throws IOException if the request failed
     */
    protected abstract Response doFetch(String urlString, String body)
            throws IOException;

    /**
     * Issues the underlying request for post().
     * 
     * @param serverHost  the server host
     * @param requestAbsolutePath  the request path
     * @param body  the content of the request body
     * @return the response to the HTTP request
     * 
     * @throws IOException if the request failed
     */
    protected abstract Response doPost(String serverHost, String requestAbsolutePath,
            String body) throws IOException;

    /**
     * Issues the underlying request for load() and loadWithKey().
     * 
     * @param urlString  the URL
     */
    protected abstract Response doLoad(String urlString) throws IOException;

    /**
     * Allows derived classes to define their notion of clone so that there is
     * precise control over how new instances are constructed and initialized.
     */
    @Override
    protected abstract LocationService clone();

    /**
     * Get an instance of the location server connection.
     * 
     * @return an instance of the location server connection
     */
    public synchronized static LocationService getInstance() {
        return (instance == null) ? new LocationServiceImpl()
                : instance.clone();
    }

    /**
     * Sets the API key.
     * 
     * @param newApiKey
     *            the API key
     */
    public synchronized static void setApiKey(final String newApiKey) {
        if (newApiKey == null) {
            apiKey = null;
        } else if (!newApiKey.equals(apiKey)) {
            apiKey = newApiKey;

            // Spawn a low-priority thread to handle the new API key.
            Thread t = new Thread(new ServerUrlTask(newApiKey));
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();

        } else {
            // same API key as before; only log it
            log.debug(strings[10]);
        }
    }

    /**
     * Gets the API key.
     * 
     * @return the API key
     */
    public synchronized static String getApiKey() {
        return apiKey;
    }

    /**
     * Reports an event through the implementation.
     */
    public static void reportEvent(String type, int event, String lat,
            String lon)
    {
        LocationServiceImpl.postEvent(type, event, lat, lon);
    }

    /**
     * Sets the session tag.
     * 
     * @param tag
     *            the new session tag
     */
    public static void setSessionTag(String tag) {
        if (log.isDebugEnabled())
            log.debug(strings[12] + tag);

        LocationServiceImpl.updateSessionTag(tag);
        sessionTag = tag;
    }

    /**
     * Sets the encoded config string.
     * 
     * @param value
     *            the new configuration value or {@code null}
     */
    public static void setConfigValue(final String value) {
        if (log.isDebugEnabled())
            log.debug(strings[11] + value);

        LocationServiceImpl.updateConfigValue(value);
    }

    /**
     * Tests whether the API key starts with the configured prefix.
     * 
     * @return true if the API key has the prefix; false otherwise
     */
    public synchronized static boolean isPrefixedApiKey() {
        return apiKey != null && apiKey.startsWith(strings[13]);
    }

    /**
     * Checks for a non-empty API key.
     * 
     * @return true if an API key has been set; false otherwise
     */
    public synchronized static boolean hasApiKey() {
        return apiKey != null && apiKey.length() != 0;
    }

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x2c;
        return chars;
    }

    private static String decodeString(char[] chars) {
        if (chars.length == 0) return "";
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    // Decoded strings
    private final static String[] strings = new String[] {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    static {
        setApiKey(decodeString(decodeChars("")));
        setSessionTag(decodeString(decodeChars("")) + Version.getVersion() + "");
        setConfigValue(Settings.resolve(decodeString(decodeChars("")), Platform.current()));
    }
}
