package com.fenbetia;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The default {@link RequestClient}: sends its requests with HttpURLConnection, through the proxy and with the
 * user agent, API key and app id that were set last.
 */
public class DefaultRequestClient extends RequestClient
{
    private static volatile Proxy proxy = Proxy.NO_PROXY;
    private static volatile String proxyAuthorization = null;
    private static volatile String userAgent = null;
    private static volatile String apiKey = null;
    private static volatile String appId = null;

    public DefaultRequestClient()
    {
    }

    /**
     * Sends the requests through the given HTTP proxy, or directly if the host is null.
     * A non-null username is sent to the proxy with the password (basic authentication).
     */
    public static void setProxy(String host, int port, String username, String password)
    {
        proxy = (host == null) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        proxyAuthorization = (host == null || username == null) ? null : "Basic " + Base64.getEncoder()
            .encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public static void setUserAgent(String agent)
    {
        userAgent = agent;
    }

    public static void setApiKey(String key)
    {
        apiKey = key;
    }

    public static void setAppId(String id)
    {
        appId = id;
    }

    /** Sends the body (a POST) if there is one, else a GET, accepting the given content type. */
    @Override
    protected Response createResponse(String url, String body, String accept)
        throws IOException
    {
        HttpURLConnection c = open(url);
        if (accept != null && accept.length() != 0)
            c.setRequestProperty("Accept", accept);
        return Response.send(url, c, null, body);
    }

    /** POSTs the body with the given content type. */
    @Override
    protected Response createCachedResponse(String url, String contentType, String body)
        throws IOException
    {
        HttpURLConnection c = open(url);
        c.setRequestMethod("POST");
        return Response.send(url, c, contentType, body);
    }

    @Override
    protected Response openStream(String url)
        throws IOException
    {
        return Response.send(url, open(url), null, null);
    }

    @Override
    protected RequestClient clone()
    {
        return new DefaultRequestClient();
    }

    private static HttpURLConnection open(String url)
        throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
        if (proxyAuthorization != null)
            c.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        if (userAgent != null)
            c.setRequestProperty("User-Agent", userAgent);
        if (apiKey != null)
            c.setRequestProperty("X-Api-Key", apiKey);
        if (appId != null)
            c.setRequestProperty("X-App-Id", appId);
        return c;
    }
}
