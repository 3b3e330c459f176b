/*
 * Checks NetworkUtils.fetch, NetworkUtils.isConnected, LinkListFetcher and LinkKeyFetcher against
 * a local com.sun HttpServer. startServer opens the server on a free loopback port before every
 * test, and stopServer closes it after. Each server context answers through reply with a fixed
 * status and a UTF-8 body, and the /links context also sends two cookies. LinkListFetcher fills
 * the static lautangpa.cookieList, which is shared across tests, so both hooks empty it to keep
 * the cookie count exact. isConnected is driven through Robolectric's ConnectivityManager shadow
 * rather than the server.
 */
package com.qualelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quatato.watch.hot.film.lautangpa;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Created fresh in startServer, so every test gets its own port.
     */
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        lautangpa.cookieList.clear();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The é makes the body longer in UTF-8 bytes than in characters, so the first fetch
        // assertion passes only if fetch decodes the reply as UTF-8.
        server.createContext("/body", exchange -> reply(exchange, 200, "héllo body"));
        server.createContext("/missing", exchange -> reply(exchange, 404, "gone"));
        // The leading spaces and trailing newline are what linkKeyFetchTrimsTheBody expects
        // LinkKeyFetcher to strip.
        server.createContext("/key", exchange -> reply(exchange, 200, "  key42\n"));
        server.createContext("/links", exchange -> {
            // Two separate Set-Cookie headers, one with a Path attribute, must come back as two
            // HttpCookie entries; only their names and values are checked.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=abc123; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "lang=en");
            reply(exchange, 200, "link list");
        });
        server.start();
        // Built after start() so that it carries the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
        lautangpa.cookieList.clear();
    }

    @Test
    public void fetchReturnsTheBodyOrNullOnAnyFailure() throws IOException {
        assertEquals("héllo body", NetworkUtils.fetch(base + "/body"));
        // A 404, a refused connection and two inputs that are not http URLs must all give null
        // rather than throw.
        assertNull(NetworkUtils.fetch(base + "/missing"));
        assertNull(NetworkUtils.fetch(refusedAddress()));
        assertNull(NetworkUtils.fetch("not a url"));
        assertNull(NetworkUtils.fetch("\u0192\u01c4"));
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so this holds before any shadow
        // change.
        assertTrue(NetworkUtils.isConnected(context));

        // A Wi-Fi network in the DISCONNECTED state must read as offline, and so must having no
        // active network at all.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isConnected(context));

        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isConnected(context));
    }

    @Test
    public void linkListFetchKeepsTheResponseCookies() throws IOException {
        assertEquals("link list", new LinkListFetcher().fetch(base + "/links"));
        assertEquals(2, lautangpa.cookieList.size());
        assertCookie("sid", "abc123");
        assertCookie("lang", "en");

        // A refused connection also gives null here, after the cookies were checked.
        assertNull(new LinkListFetcher().fetch(refusedAddress()));
    }

    @Test
    public void linkKeyFetchTrimsTheBody() {
        assertEquals("key42", new LinkKeyFetcher().fetch(base + "/key"));
    }

    /**
     * Passes on the first cookie with the given name and checks only its value; if no cookie has
     * that name, the error lists the whole cookie list.
     */
    private static void assertCookie(String name, String value) {
        for (HttpCookie cookie : lautangpa.cookieList) {
            if (cookie.getName().equals(name)) {
                assertEquals(value, cookie.getValue());
                return;
            }
        }
        throw new AssertionError("no cookie " + name + " in " + lautangpa.cookieList);
    }

    /**
     * Binds a free loopback port and closes the socket before returning, so nothing is listening
     * there when the URL is used.
     */
    private static String refusedAddress() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/body";
    }

    /**
     * Sends the byte length, not the character length, as the fixed content length: "héllo body"
     * is 10 characters but 11 UTF-8 bytes. Closing the response stream in the try block ends the
     * exchange.
     */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
