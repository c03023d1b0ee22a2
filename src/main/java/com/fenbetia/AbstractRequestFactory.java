package com.fenbetia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * A mechanism for creating HTTP(S) requests.
 */
public abstract class AbstractRequestFactory
{
    protected static final Logger logTiming = Logger.getLogger(AbstractRequestFactory.class);

    public static int flags = 0;

    private static final Pattern unwantedCharsPattern = Pattern.compile(decodeString(xorDecode("")));

    private static AbstractRequestFactory defaultFactory = null;

    private static String configuredKey = null;

    private static volatile String activeProfile = null;

    // must be initialized before the static block below uses it
    private static final String encodedStrings[] = {
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode("")),
      decodeString(xorDecode(""))
    };

    static 
    {
    	setKey(decodeString(xorDecode("")));
    	setActiveProfile(decodeString(xorDecode("")) + Version.getVersion() + "");
    	setFallbackProfile(buildUserAgent(decodeString(xorDecode(""))));
    }

    protected abstract Response createConnection(String url, String body) throws IOException;
    protected abstract Response createConnectionWithBody(String url, String contentType, String body) throws IOException;
    protected abstract Response createConnectionFor(String url) throws IOException;

    @Override
    protected abstract AbstractRequestFactory clone();
    
    /**
     * Sets the default implementation to be used by {@link #getInstance getInstance()}.
     * @param factoryInstance the default implementation
     */
    public static void setDefaultFactory(AbstractRequestFactory factoryInstance)
    {
        defaultFactory = factoryInstance;
    }

    /**
     * Obtains a copy of the {@link AbstractRequestFactory}.
     * <p>
     * The default implementation is {@link com.fenbetia.HostRegistry HostRegistry}. This choice can be
     * changed with {@link #setDefaultFactory setDefaultFactory()}.
     * @return a new instance equivalent to any others already returned
     */
    public static synchronized AbstractRequestFactory getInstance()
    {
        return (defaultFactory != null) ? defaultFactory.clone() : new HostRegistry();
    }

    /**
     * Sets the key; a changed key is handed to a low-priority background thread.
     * @param key the key, or <code>null</code> to clear it
     */
    public static synchronized void setKey(String key)
    {
        if (key == null)
        {
        	configuredKey = null;
        }
        else if (!key.equals(configuredKey))
        {
        	configuredKey = key;

            Thread keyRefreshThread = new Thread(new ServerUrlTask(key));
            keyRefreshThread.setPriority(Thread.MIN_PRIORITY);
            keyRefreshThread.start();
        }
        else
        {
            logTiming.log(encodedStrings[0]);
        }
    }

    public static synchronized String getConfiguredKey()
    {
        return configuredKey;
    }

    /**
     * Inserts or appends a host entry.
     * @param hostname the hostname
     * @param port the port
     * @param profileName the profile name
     * @param baseUrl the base URL
     */
    public static void addHostEntry(String hostname, int port, String profileName, String baseUrl)
    {
        HostRegistry.addHost(hostname, port, profileName, baseUrl);
    }


    /**
     * Removes a host entry and adds it again when both host and profile are given.
     * @param host the host
     * @param port the port
     * @param profile the profile name
     * @param baseUrl the base URL
     */
    public static synchronized void setHostEntry(String host, int port, String profile, String baseUrl) {
        HostRegistry.removeHost(host, port);

        if (host != null && profile != null)
        {
            HostRegistry.addHost(host, port, profile, baseUrl);
        }
    }

    /**
     * Sets the active profile
     * @param profile the profile
     */
    public static void setActiveProfile(String profile)
    {
        if (logTiming.isEnabled())
        {
            logTiming.log(encodedStrings[14] + profile);
        }

        HostRegistry.setActive(profile);

        activeProfile = profile;
    }

    /**
     * Sets the fallback profile
     * @param profile the profile
     */
    public static void setFallbackProfile(String profile)
    {
        if (logTiming.isEnabled())
        {
            logTiming.log(encodedStrings[13] + profile);
        }

        HostRegistry.setFallback(profile);
    }

    /**
     * Checks if the current key is a trial key
     * @return true if the key is a trial key
     */
    public static synchronized boolean isTrialKey() 
    {
    	return ((configuredKey != null) && configuredKey.startsWith(encodedStrings[5]));
    }

    /**
     * Checks if a key is configured;
     * @return true if a key is configured
     */
    public static synchronized boolean hasKey() 
    {
    	return ((configuredKey != null) && (configuredKey.length() != 0));
    }

    /**
     * Creates an HTTP(S) connection using the configured key.
     * @param urlSuffix the URL part that follows the key
     * @param request the request body
     * @return the response
     * @exception IOException an I/O error occurred while communicating with the server
     */
    public final Response request(String urlSuffix, String request) throws IOException
    {
        return requestWithBody(getConfiguredKey(), urlSuffix, request);
    }
        
    /**
     * Creates an HTTP(S) connection sending a request body.
     * @param urlPrefix the URL prefix
     * @param urlSuffix the URL suffix to append to the URL prefix
     * @param request the request body
     * @return the response
     * @exception IOException an I/O error occurred while communicating with the server
     */
    public final Response requestWithBody(String urlPrefix, String urlSuffix, String request) throws IOException
    {
    	String url = urlPrefix + urlSuffix;
    	
        if (logTiming.isEnabled())
        {
            logTiming.log(encodedStrings[3] + activeProfile);
            logTiming.log(encodedStrings[4] + url + encodedStrings[2] + request.length() + "" + request + "");
        }
        
        Response response = createConnection(url, request);
        
        logResponse(response);
        
        return response;
    } 
    
    /**
     * Creates an HTTP(S) connection POSTing some content to it.
     * @param url the URL
     * @param contentType the Content-Type header to set for the request
     * @param request the request content
     * @return the response
     * @exception IOException an I/O error occurred while communicating with the server
     */
    public final Response postRequest(String url, String contentType, String request) throws IOException
    {
        if (logTiming.isEnabled())
        {
            logTiming.log(encodedStrings[3] + activeProfile);
            logTiming.log(encodedStrings[15] + contentType);
            logTiming.log(encodedStrings[4] + url + encodedStrings[2] + request.length() + "" + request + "");
        }

        Response response = createConnectionWithBody(url, contentType, request);

        logResponse(response);
    	
    	return response;
    }

    /**
     * Creates an HTTP(S) connection using the configured key.
     * @param urlSuffix the URL suffix to append to the key
     * @return the response
     * @exception IOException an I/O error occurred while communicating with the server
     */
    public final Response requestPath(String urlSuffix) throws IOException
    {
        return requestRelative(getConfiguredKey(), urlSuffix);
    } 
    
    /**
     * Creates an HTTP(S) connection.
     * @param urlPrefix the URL prefix
     * @param urlSuffix the URL suffix to append to the URL prefix
     * @return the response
     * @exception IOException an I/O error occurred while communicating with the server
     */
    public final Response requestRelative(String urlPrefix, String urlSuffix) throws IOException
    {
        String url = urlPrefix + urlSuffix;
        
        if (logTiming.isEnabled())
        {
            logTiming.log(encodedStrings[12] + activeProfile);
            logTiming.log(encodedStrings[11] + url + "");
        }

        Response response = createConnectionFor(url);

        logResponse(response);

        return response;
    }
    
    /**
     * Rejects the current operation. Not supported unless an implementation overrides it.
     */
    public void rejectOperation()
    {
        throw new UnsupportedOperationException(encodedStrings[1]);
    }

    private void logResponse(Response response) throws IOException {
        int flgs = AbstractRequestFactory.flags;

        if (!logTiming.isEnabled())
            return;

        logTiming.log(encodedStrings[7] + response.getUrl());

        InputStream in = response.getBody();
        if (in == null)
            return;

        String contentType = response.getContentType();
        logTiming.log(encodedStrings[9] + contentType);

        if (contentType == null || !contentType.startsWith(encodedStrings[8]))
            return;

        byte[] buf = new byte[1024];

        if (!in.markSupported()) {
            int total = 0;
            for (int bytes = 0; 0 < (bytes = in.read(buf, total, buf.length - total));) {
                total += bytes;
                if (buf.length ==  total) {
                    // Exponentially expand the buffer
                    byte[] biggerBuf = new byte[buf.length * 2];
                    System.arraycopy(buf, 0, biggerBuf, 0, buf.length);
                    buf = biggerBuf;
                    if (flgs != 0)
                        break;
                }
            }

            in = response.body = new ByteArrayInputStream(buf, 0, total);
        }

        in.mark(1024);
        try {
            int bytes = in.read(buf, 0, 1024);
            logTiming.log(encodedStrings[10] + new String(buf, 0, Math.max(bytes, 0)));
        } finally {
            try {
                in.reset();
            } catch (IOException e) {
                // a failed reset leaves the response as it is
            }
        }
    }

    /**
     * Logs information about a transaction.
     * @param wrote bytes written
     * @param read bytes read
     * @param elapsed time in ms the transaction took
     */
    protected void logTiming(long wrote, long read, long elapsed)
    {
        int flgs = AbstractRequestFactory.flags;

        long bytes = 0;

        if (wrote > 0)
        {
            bytes += wrote;
        }

        if (read > 0) 
        {
            bytes += read;
        }

        int rate = Math.round((1000.0f * bytes)/elapsed);

        logTiming.log(encodedStrings[17] + elapsed + encodedStrings[18] + wrote + ""
                + read + "" + bytes + encodedStrings[19] + rate + encodedStrings[16]);

        if (flgs != 0)
            Logger.verbose = !Logger.verbose;
    }

    private static String buildUserAgent(String baseName)
    {
    	DeviceInfo di = DeviceInfo.getInstance();

    	StringBuffer ua = new StringBuffer();
    	ua.append(encodedStrings[6]).append(baseName).append("").append(Platform.getPlatformName()).append("")
    	.append(di.getModel()).append("").append(di.getManufacturer()).append("").append(removeUnwanted(di.getOsVersion()))
    	.append("").append(removeUnwanted(di.getBuildId()));

		return ua.toString();
    }
    
    private static String removeUnwanted(String data)
    {
    	return unwantedCharsPattern.matcher(data).replaceAll("");
    }

    private static char[] xorDecode(String s)
    {
        char[] cs = s.toCharArray();
        if (cs.length == 1)
        {
            cs[0] ^= 0x4f;
        }
        return cs;
    }

    private static String decodeString(char[] cs)
    {
        for (int i = 0; i < cs.length; i++)
        {
            cs[i] ^= ((char) (i % 5) == 3) ? 2 : ((char) (i % 5) == 2) ? 107 : ((char) (i % 5) == 1) ? 110 : ((char) (i % 5) == 0) ? 5 : 79;
        }
        return new String(cs).intern();
    }
}
