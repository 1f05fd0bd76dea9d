/*
 * Tests IvySdk.getCreativePath against a local HTTP server. A creative is downloaded once and then
 * served from a cached file, and calls for the same URL share one download. A failed download
 * reports failure and is tried again on the next call, and an unreachable address fails every
 * call. Answer collects the callback, and await idles the main looper in a loop until a path or a
 * failure arrives, so callbacks posted to the main thread get delivered.
 */
package com.norvomex;

import static org.junit.Assert.*;

import android.app.Activity;

import app.util.callback.AdTypes;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IvySdkCreativeTest {
    private HttpServer server;
    /**
     * Counts every request the server handles across all paths, so tests can check how many
     * downloads happened.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private String base;

    static class Answer implements AdTypes {
        String path;
        int fails;

        @Override
        public void onSuccess(String path) {
            this.path = path;
        }

        @Override
        public void onFail() {
            fails++;
        }

        Answer fetch(String url) throws InterruptedException {
            IvySdk.getCreativePath(url, this);
            return await();
        }

        Answer await() throws InterruptedException {
            // At most 500 rounds of about 10 ms, roughly five seconds, then returns whatever has
            // arrived.
            for (int i = 0; i < 500 && path == null && fails == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves "creative <path>"; /flaky fails its first request.
        server.createContext("/", exchange -> {
            int hit = hits.incrementAndGet();
            byte[] body = ("creative " + exchange.getRequestURI().getPath()).getBytes();
            // Only the server's very first request fails, and only when that request is for
            // /flaky.
            boolean fail = exchange.getRequestURI().getPath().equals("/flaky") && hit == 1;
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        IvySdk.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), new JSONObject());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void downloadsOnceThenAnswersFromTheCache() throws Exception {
        Answer first = new Answer();
        Answer waiting = new Answer();
        IvySdk.getCreativePath(base + "/v.mp4", first);
        // The second call is made before the first download is awaited, and it must get the same
        // path without a second request.
        IvySdk.getCreativePath(base + "/v.mp4", waiting);
        first.await();
        waiting.await();
        assertEquals("creative /v.mp4", new String(Files.readAllBytes(Paths.get(first.path))));
        assertEquals(first.path, waiting.path);

        Answer cached = new Answer();
        IvySdk.getCreativePath(base + "/v.mp4", cached);
        // The cached answer is checked without awaiting, so a cache hit calls back before
        // returning, and the server still saw only one request.
        assertEquals(first.path, cached.path);
        assertEquals(1, hits.get());
    }

    @Test
    public void aFailedDownloadFailsAndIsTriedAgain() throws Exception {
        Answer failed = new Answer();
        IvySdk.getCreativePath(base + "/flaky", failed);
        assertEquals(1, failed.await().fails);
        assertNull(failed.path);

        Answer retried = new Answer();
        IvySdk.getCreativePath(base + "/flaky", retried);
        assertEquals("creative /flaky", new String(Files.readAllBytes(Paths.get(retried.await().path))));
        // Two hits show the failed attempt was not kept, so the second call downloaded again.
        assertEquals(2, hits.get());
    }

    @Test
    public void anUnreachableUrlFailsEachTry() throws Exception {
        // Binding port 0 and then closing the socket leaves a local port with nothing listening.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/gone";
        socket.close();
        // Both calls fail, so each call tries the address again instead of reusing the first
        // failure.
        assertEquals(1, new Answer().fetch(url).fails);
        assertEquals(1, new Answer().fetch(url).fails);
    }
}
