/*
 * Runs the three request clients, LocationService, RequestClient and AbstractRequestFactory,
 * against an in-process HTTP server that echoes each request back. Every assert can then check
 * method, URI, body and headers in one string. The clients are configured through static setters,
 * so each test sets the base URL it needs instead of relying on test order. The logger is lowered
 * to FINE for the class so the body-logging path runs. The last test drives a factory whose
 * response body cannot be reset.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request bases against a local server, with their bodies logged at debug level. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /**
     * 3000 'x' characters, appended to every echo so each echoed response body is long.
     */
    private static final String TAIL = new String(new char[3000]).replace('\0', 'x');
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.fenbetia");
    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws IOException {
        // Lowers the package logger threshold so debug-level logging of bodies is exercised.
        // stopServer passes null to make the logger inherit its parent's level again.
        LOG.setLevel(Level.FINE);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", HttpTest::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        LOG.setLevel(null);
    }

    // answers method|uri|body|content type|user agent|key|proxy authorization|long tail
    private static void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // "/missing" gives 404 "nope" and "/bare" gives 200 "bare" with no Content-Type header.
        // Any other path echoes the request fields joined by "|", with absent headers printed as
        // null.
        int status = path.equals("/missing") ? 404 : 200;
        String text = path.equals("/missing") ? "nope" : path.equals("/bare") ? "bare"
                : String.join("|", ex.getRequestMethod(), ex.getRequestURI().toString(), in,
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("User-Agent"),
                        ex.getRequestHeaders().getFirst("X-Api-Key"),
                        ex.getRequestHeaders().getFirst("Proxy-Authorization"), TAIL);
        if (!path.equals("/bare")) ex.getResponseHeaders().set("Content-Type", "text/plain");
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Asserts status and content type first, then reads the whole body as UTF-8 so callers can
     * compare text.
     */
    private static String check(Response r, int status, String contentType) throws IOException {
        assertEquals(status, r.getStatus());
        assertEquals(contentType, r.getContentType());
        return new String(r.getBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void ok(Response r, String expected) throws IOException {
        assertEquals(expected + "|" + TAIL, check(r, 200, "text/plain"));
    }

    @Test
    public void locationServiceSendsGetPostAndLoad() throws IOException {
        LocationService.setApiKey(base);
        LocationService.setSessionTag("tag3");
        LocationService.setConfigValue("key3");
        LocationService s = LocationService.getInstance();
        // The echoes show setSessionTag arriving as User-Agent and setConfigValue as X-Api-Key.
        // fetch posts a form body to a path relative to the base. post uses the absolute URL and
        // content type it is given. load is a bodiless GET.
        ok(s.fetch("/f", "a=1"), "POST|/f|a=1|application/x-www-form-urlencoded|tag3|key3|null");
        ok(s.post(base + "/p", "text/csv", "1,2"), "POST|/p|1,2|text/csv|tag3|key3|null");
        ok(s.load("/l"), "GET|/l||null|tag3|key3|null");
    }

    @Test
    public void requestClientSendsGetPostAndLoadThroughItsProxy() throws IOException {
        RequestClient.setServerUrl(base);
        RequestClient.setUserAgent("agent4");
        RequestClient.setApiKey("key4");
        RequestClient c = RequestClient.getInstance();
        // Here fetch sends a GET, and its second argument does not reach the request's
        // Content-Type. Only fetchWithParams posts a form.
        ok(c.fetch("/f", "text/plain"), "GET|/f||null|agent4|key4|null");
        ok(c.fetchWithParams("/f", "b=2", "text/plain"), "POST|/f|b=2|application/x-www-form-urlencoded|agent4|key4|null");
        ok(c.fetchPost(base + "/p", "text/csv", "3,4"), "POST|/p|3,4|text/csv|agent4|key4|null");
        ok(c.fetchDefault("/l"), "GET|/l||null|agent4|key4|null");
        // With a proxy set, the request goes to the local server acting as proxy. The echoed URI
        // is therefore the absolute target URL, and Proxy-Authorization carries Basic credentials
        // built from the given user and password. The finally block clears the static proxy so
        // later tests connect directly.
        RequestClient.setProxy("127.0.0.1", server.getAddress().getPort(), "u", "p");
        try {
            ok(c.fetchPath("http://fenbetia.invalid", "/x"), "GET|http://fenbetia.invalid/x||null|agent4|key4|Basic dTpw");
        } finally {
            RequestClient.setProxy(null, 0, null, null);
        }
    }

    @Test
    public void requestFactorySendsGetPostAndLoad() throws IOException {
        AbstractRequestFactory.setKey(base);
        AbstractRequestFactory.setActiveProfile("agent1");
        AbstractRequestFactory f = AbstractRequestFactory.getInstance();
        // The factory sends no X-Api-Key header, which the echo prints as null.
        ok(f.request("/f", "c=3"), "POST|/f|c=3|application/x-www-form-urlencoded|agent1|null|null");
        ok(f.postRequest(base + "/p", "text/csv", "5,6"), "POST|/p|5,6|text/csv|agent1|null|null");
        ok(f.requestPath("/l"), "GET|/l||null|agent1|null|null");
    }

    @Test
    public void responsesWithoutContentTypeOrWithErrorStatusAreReturned() throws IOException {
        // Sets all three base URLs again, because the static configuration may be unset or changed
        // by other tests when this one runs.
        LocationService.setApiKey(base);
        RequestClient.setServerUrl(base);
        AbstractRequestFactory.setKey(base);
        // A missing Content-Type is reported as null, and a 404 still returns its body as a
        // Response rather than failing.
        assertEquals("bare", check(LocationService.getInstance().load("/bare"), 200, null));
        assertEquals("bare", check(RequestClient.getInstance().fetchDefault("/bare"), 200, null));
        assertEquals("bare", check(AbstractRequestFactory.getInstance().requestPath("/bare"), 200, null));
        assertEquals("nope", check(LocationService.getInstance().load("/missing"), 404, "text/plain"));
        assertEquals("nope", check(RequestClient.getInstance().fetchDefault("/missing"), 404, "text/plain"));
        assertEquals("nope", check(AbstractRequestFactory.getInstance().requestPath("/missing"), 404, "text/plain"));
    }

    @Test
    public void failedResetOfTheLoggedBodyKeepsTheResponse() throws IOException {
        // reset always throws, so any mark-and-reset of the body for logging fails.
        // requestRelative must still return the response with its status.
        final InputStream body = new BufferedInputStream(new ByteArrayInputStream(new byte[] {'o', 'k'})) {
            @Override
            public synchronized void reset() throws IOException {
                throw new IOException("mark lost");
            }
        };
        // Only createConnectionFor yields a response; the other two return null and clone returns
        // this same object. The status assertion can pass only if requestRelative goes through
        // createConnectionFor.
        AbstractRequestFactory f = new AbstractRequestFactory() {
            protected Response createConnection(String url, String body) {
                return null;
            }
            protected Response createConnectionWithBody(String url, String contentType, String b) {
                return null;
            }
            protected Response createConnectionFor(String url) {
                return new Response(url, 200, "text/plain", body);
            }
            protected AbstractRequestFactory clone() {
                return this;
            }
        };
        assertEquals(200, f.requestRelative("http://fenbetia.invalid", "/y").getStatus());
    }
}
