package com.fenbetia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The default {@link LocationService}: sends its requests with HttpURLConnection, through the proxy and with the
 * session tag (the user agent) and config value (the API key) that were set last.
 */
class LocationServiceImpl extends LocationService {

    private static volatile Proxy proxy = Proxy.NO_PROXY;
    private static volatile String proxyAuthorization = null;
    private static volatile String sessionTag = null;
    private static volatile String configValue = null;

    /**
     * Sets the proxy: requests go through the HTTP proxy at host and port
     * (directly if host is null), a non-null user with the password authenticating to it.
     */
    static void postEvent(String host, int port, String user, String password) {
        proxy = (host == null) ? Proxy.NO_PROXY
                : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        proxyAuthorization = (host == null || user == null) ? null
                : "Basic " + Base64.getEncoder().encodeToString(
                        (user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Sets the session tag, sent as the user agent. */
    static void updateSessionTag(String tag) {
        sessionTag = tag;
    }

    /** Sets the config value, sent as the API key. */
    static void updateConfigValue(String value) {
        configValue = value;
    }

    /** Sends the body (a POST) if there is one, else a GET. */
    @Override
    protected Response doFetch(String urlString, String body) throws IOException {
        return Response.send(urlString, open(urlString), null, body);
    }

    /** POSTs the body to the URL with the given content type. */
    @Override
    protected Response doPost(String urlString, String contentType, String body)
            throws IOException {
        HttpURLConnection connection = open(urlString);
        connection.setRequestMethod("POST");
        return Response.send(urlString, connection, contentType, body);
    }

    @Override
    protected Response doLoad(String urlString) throws IOException {
        return Response.send(urlString, open(urlString), null, null);
    }

    @Override
    protected LocationService clone() {
        return new LocationServiceImpl();
    }

    private static HttpURLConnection open(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection(proxy);
        if (proxyAuthorization != null)
            connection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        if (sessionTag != null)
            connection.setRequestProperty("User-Agent", sessionTag);
        if (configValue != null)
            connection.setRequestProperty("X-Api-Key", configValue);
        return connection;
    }
}
