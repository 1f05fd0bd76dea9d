/*
 * Tests the promotion video screen against a local HTTP server. The server answers every path with
 * the text "clip <path>", except .png paths, which get the asset image once the test opens
 * imageGate. setUp builds a two-app config pointing at that server and starts the SDK with an
 * empty config. launch starts VideoActivity through its static launch and builds the Activity from
 * the intent it started. settle polls the main looper until a condition holds, because downloads
 * finish on other threads.
 */
package com.norvomex.ads.promote.delicious;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.promote.config.PromoteConfig;

import com.norvomex.IvySdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A count of one: a single countDown releases every waiting image request, and later ones no
     * longer wait.
     */
    private final CountDownLatch imageGate = new CountDownLatch(1);
    private HttpServer server;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        byte[] image = Files.readAllBytes(Paths.get("src/main/assets/delicious-ad.png"));
        // Port 0 lets the system choose a free port, which is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("clip " + path).getBytes();
            if (path.endsWith(".png")) {
                body = image;
                try {
                    // This blocks only the server thread serving this response; after 5 seconds
                    // without countDown the image is sent anyway.
                    imageGate.await(5, TimeUnit.SECONDS); // the button image comes when the test lets it
                } catch (InterruptedException ignored) {
                }
            }
            // The whole body is in memory, so its length is sent as a fixed content length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The JSON uses org.json's lenient syntax. App 1 has no download image and down_persentY
        // 1. App 2 has a download image and down_st 500, which matches the 500 ms idle in
        // delayedButtonTakesTheDownloadImage.
        config = new JSONObject("{apps:[{id:1, name:Alpha, package:'com.alpha', video:'" + base + "/alpha.mp4', down_persentY:1},"
            + "{id:2, name:Beta, package:'com.beta', video:'" + base + "/beta.mp4', download:'" + base + "/b.png', down_st:500}],"
            + "interstitial:{bannerFrame:'0, 1000, 720, 200', sw:720, sh:1280, banner:{items:[1, 2]}}}");
        IvySdk.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), new JSONObject());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VideoActivity launch(int appId) {
        VideoActivity.launch(app, "promo", appId, new PromoteConfig(config), "ref");
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about 5 seconds plus looper work, before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checks once more, so a timeout fails the test instead of passing silently.
        assertTrue(done.getAsBoolean());
    }

    private static boolean plays(VideoActivity activity, String clip) {
        try {
            // The video path names a local file, so reading it as text shows which URL was
            // downloaded. Any failure, such as no path yet, counts as not playing.
            return clip.equals(new String(Files.readAllBytes(Paths.get(shadowOf(activity.videoView).getVideoPath()))));
        } catch (Exception e) {
            return false;
        }
    }

    /** 0: the screen (video, close icon, button), 1: the strip, 2: the mark. */
    private static View part(VideoActivity activity, int index) {
        // getChildAt returns null past the last child; the no-strip test relies on this.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    private static View screen(VideoActivity activity, int index) {
        return ((ViewGroup) part(activity, 0)).getChildAt(index);
    }

    @Test
    public void opensWithVideoCloseIconInstallButtonStripAndMark() throws Exception {
        VideoActivity activity = launch(1);
        settle(() -> plays(activity, "clip /alpha.mp4"));
        assertNull(activity.getActionBar());
        BitmapDrawable close = (BitmapDrawable) ((ImageView) screen(activity, 1)).getDrawable();
        assertSame(VideoActivity.bitmapCache.get("delicious_close.png"), close.getBitmap());
        assertEquals(48, close.getBitmap().getWidth());
        Button install = (Button) screen(activity, 2);
        assertEquals("Install", install.getText().toString());
        assertEquals(View.VISIBLE, install.getVisibility());
        // With down_persentY 1, the top margin is the whole screen height.
        assertEquals(activity.screenHeight, ((ViewGroup.MarginLayoutParams) install.getLayoutParams()).topMargin);

        ViewGroup strip = (ViewGroup) part(activity, 1);
        assertEquals("Alpha", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Beta", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals(40, ((BitmapDrawable) ((ImageView) part(activity, 2)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aFractionalRowPlacesTheButtonPartWayDown() throws Exception {
        config.getJSONArray("apps").getJSONObject(0).put("down_persentY", 0.5);
        VideoActivity activity = launch(1);
        // With 0.5, a screenHeight of 1280 gives a top margin of 640.
        assertEquals(activity.screenHeight / 2, ((ViewGroup.MarginLayoutParams) screen(activity, 2).getLayoutParams()).topMargin);
    }

    @Test
    public void delayedButtonTakesTheDownloadImage() throws Exception {
        VideoActivity activity = launch(2);
        Button install = (Button) screen(activity, 2);
        assertEquals("Install and get a reward", install.getText().toString());
        // The image is still held by imageGate, so the button keeps its text label and stays
        // hidden.
        assertEquals(View.INVISIBLE, install.getVisibility());
        imageGate.countDown();
        // Empty text shows that the downloaded image has replaced the label.
        settle(() -> install.getText().length() == 0);
        assertTrue(install.getBackground() instanceof BitmapDrawable);
        // The width scales 40 by screenWidth / 720, the config's sw; a screen 1080 wide gives 60.
        assertEquals((int) (40 * activity.screenWidth / 720f), install.getLayoutParams().width);
        // Advances the clock 500 ms so the delayed reveal runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, install.getVisibility());
    }

    @Test
    public void installOpensTheStoreLinkAndCloseFinishes() {
        VideoActivity activity = launch(1);
        screen(activity, 2).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.alpha&referrer="));
        // The referrer is URL-encoded, so "utm_medium=ref" appears as utm_medium%3Dref; "ref" is
        // launch's last argument.
        assertTrue(store.getDataString().contains("utm_medium%3Dref"));
        screen(activity, 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAStripItemPlaysItsVideoAndRebindsTheButton() throws Exception {
        VideoActivity activity = launch(1);
        ((ViewGroup) part(activity, 1)).getChildAt(1).performClick();
        // Lets delayed steps after the click run before polling for the new clip.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle(() -> plays(activity, "clip /beta.mp4"));
        screen(activity, 2).performClick();
        // After the switch, the same button opens Beta's store page.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("id=com.beta&"));
    }

    @Test
    public void unknownAppFinishesAtOnceAndNoInterstitialMeansNoStrip() {
        // Id 7 is not in apps, so the screen finishes while it is being set up.
        assertTrue(launch(7).isFinishing());
        config.remove("interstitial"); // the screen prints the NullPointerException it catches
        VideoActivity activity = launch(1);
        assertFalse(activity.isFinishing());
        // With no interstitial section, the content holds only the screen, so index 1 is null.
        assertNull(part(activity, 1));
    }
}
