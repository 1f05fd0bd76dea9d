package com.norvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.ads.api.AdType;
import app.ads.summary.SummaryTracker;
import app.sdk.ads.AdController;
import com.android.client.AdListener;

@RunWith(RobolectricTestRunner.class)
public class IvySdkAdsTest {

    public static class Game extends Activity implements AdListener {
        public final List<String> heard = new ArrayList<>();

        public void onAdShow() { heard.add("show"); }
        public void onAdShowFails() { heard.add("fails"); }
        public void onAdClosed() { heard.add("closed"); }
    }

    @After
    public void stopFetcher() {
        AdController.getInstance().registry.interstitialManager.fetcherStopped = true;
    }

    private static long ltvEvents() {
        return ShadowLog.getLogsForTag("Analytics").stream().filter(l -> l.msg.startsWith("user_ltv")).count();
    }

    @Test
    public void saveNowWritesTheCountsAndSendsUserLtvAtMostOnceADay() throws Exception {
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IvySdk.onCreate(activity, new JSONObject("{full:[{provider:'admob_full',p:{placement:'f1'}}]}"));
        AdController.getInstance().getProvider(AdType.INTERSTITIAL).loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();

        IvySdk.onPause();
        String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "adSummary.json.data").toPath()));
        assertEquals("[1,1,0,0]", new JSONObject(saved).getJSONObject("interstitial").getJSONArray("admob_full").toString());
        assertEquals(0, ltvEvents());

        AdController.getInstance().summaryTracker.lastSentTime = System.currentTimeMillis() - 2 * 86400000L;
        IvySdk.onResume();
        IvySdk.onPause();
        assertEquals(1, ltvEvents());
    }

    @Test
    public void theAppOpenAdShowsOnResumeAndCallsTheGamesListener() throws Exception {
        SummaryTracker.initialized = false;
        AdController.getInstance().summaryTracker.summary = null;
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        IvySdk.onCreate(game, new JSONObject("{app_open:{placement:'ca-app-pub-0000000000000000/0000000001'}}"));
        shadowOf(Looper.getMainLooper()).idle();
        IvySdk.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, closed]", game.heard.toString());
    }
}
