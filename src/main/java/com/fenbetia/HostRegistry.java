package com.fenbetia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The default {@link AbstractRequestFactory}: sends its requests with HttpURLConnection through the host entry
 * (the proxy) and with the active profile (the user agent; the fallback profile while none is active).
 */
public class HostRegistry extends AbstractRequestFactory
{
    private static String proxyHost = null;
    private static int proxyPort;
    private static volatile Proxy proxy = Proxy.NO_PROXY;
    private static volatile String proxyAuthorization = null;
    private static volatile String activeProfile = null;
    private static volatile String fallbackProfile = null;

    public HostRegistry()
    {
    }

    /**
     * Sends the requests through the HTTP proxy at host and port; a non-null user authenticates to it with
     * the password.
     */
    public static synchronized void addHost(String host, int port, String user, String password)
    {
        proxyHost = host;
        proxyPort = port;
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        proxyAuthorization = (user == null) ? null : "Basic " + Base64.getEncoder()
            .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the requests directly again if they went through the proxy at host and port.
     */
    public static synchronized void removeHost(String host, int port)
    {
        if (proxyHost != null && proxyHost.equals(host) && proxyPort == port)
        {
            proxyHost = null;
            proxy = Proxy.NO_PROXY;
            proxyAuthorization = null;
        }
    }

    public static void setActive(String profile)
    {
        activeProfile = profile;
    }

    public static void setFallback(String profile)
    {
        fallbackProfile = profile;
    }

    /** Sends the body (a POST) if there is one, else a GET. */
    @Override
    protected Response createConnection(String url, String body) throws IOException
    {
        return Response.send(url, open(url), null, body);
    }

    /** POSTs the body with the given content type. */
    @Override
    protected Response createConnectionWithBody(String url, String contentType, String body) throws IOException
    {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        return Response.send(url, connection, contentType, body);
    }

    @Override
    protected Response createConnectionFor(String url) throws IOException
    {
        return Response.send(url, open(url), null, null);
    }

    @Override
    protected AbstractRequestFactory clone()
    {
        return new HostRegistry();
    }

    private static HttpURLConnection open(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        if (proxyAuthorization != null)
        {
            connection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        }
        String profile = (activeProfile != null) ? activeProfile : fallbackProfile;
        if (profile != null)
        {
            connection.setRequestProperty("User-Agent", profile);
        }
        return connection;
    }
}
