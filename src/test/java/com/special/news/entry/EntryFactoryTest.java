/*
 * Runs EntryFactory fetches against a JDK HttpServer on the loopback address that records each
 * request as method plus URI and always answers the same JSON body. The status of that answer
 * comes from a volatile field, so a test sets it before calling create. setUp starts a fresh
 * server before each test and tearDown stops it. localParams points variant-1 RequestParams at the
 * server's port. The variant-4 test expects create to throw from DigestCounter before any request
 * is recorded.
 */
package com.special.news.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EntryFactoryTest {
    private final ONewsScenario scenario = ONewsScenario.ofType((byte) 1);
    /**
     * A copy-on-write list, because the handler appends on the server's threads while the test
     * thread reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Volatile so that a value set on the test thread is seen by the handler thread; it stays 200
     * unless a test changes it.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which localParams reads back; a backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A plain fetch is recorded as "GET /".
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                // The body is the same for every status, so a 500 answer still carries parseable
                // JSON and any failure comes from the status alone.
                byte[] body = "{\"\":0}".getBytes(StandardCharsets.UTF_8);
                // The declared length equals the body length, so the client reads exactly these
                // bytes.
                exchange.sendResponseHeaders(status, body.length);
                // Closing the response stream ends the exchange; without it the client would keep
                // waiting.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges, freeing the port before
        // the next test.
        server.stop(0);
    }

    private RequestParams localParams() {
        RequestParams params = RequestParams.createVariant1();
        // The port is only known after create binds it; the trailing slash makes the request path
        // "/", as the first test asserts.
        params.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return params;
    }

    /** A fetch sends a GET and parses the answer's header; items sit under the same hidden key. */
    @Test
    public void fetchParsesTheServersAnswer() {
        NewsResponse response = EntryFactory.getInstance().create(scenario, localParams(), true);
        // Exactly one request, so a successful fetch is not sent twice.
        assertEquals(1, requests.size());
        assertEquals("GET /", requests.get(0));
        assertTrue(response.getMeta().isSuccess());
        assertEquals(scenario, response.getMeta().getScenario());
        assertTrue(response.getItems().isEmpty());
    }

    /** A server error gives a failed response, never null. */
    @Test
    public void serverErrorGivesFailedResponse() {
        // Set before create, so the handler answers 500 to this test's one request.
        status = 500;
        NewsResponse response = EntryFactory.getInstance().create(scenario, localParams());
        assertEquals(1, requests.size());
        assertFalse(response.getMeta().isSuccess());
        assertTrue(response.getItems().isEmpty());
    }

    /** With the app's own settings the URL is hidden (""): the fetch stops before any request. */
    @Test
    public void hiddenBaseUrlStopsTheFetch() {
        try {
            EntryFactory.getInstance().create(scenario, RequestParams.createVariant4());
            fail("fetched without a URL");
        } catch (RuntimeException e) {
            // The top stack frame must belong to DigestCounter, so the exception comes from there
            // and not from the HTTP path.
            assertEquals(DigestCounter.class.getName(), e.getStackTrace()[0].getClassName());
        }
        // Nothing reached the server, so the failure happened before any connection.
        assertTrue(requests.isEmpty());
    }
}
