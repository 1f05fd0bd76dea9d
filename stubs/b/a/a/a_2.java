/*
 * Stand-in for the AdColony SDK (obfuscated): configure, banner and interstitial requests, and
 * the reward listener. A request is answered on the main looper: it fills when the SDK is
 * configured and serving and the zone is not empty; otherwise the zone is reported not filled.
 */
package b.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import a.a.a.d.b_2;

public final class a_2 {

    static n rewardListener;
    private static int nextId;

    private a_2() {
    }

    public static boolean g(Activity activity, h_2 options, String appId, String... zoneIds) {
        b_2.Controller controller = b_2.o();
        controller.context = activity.getApplicationContext();
        controller.configured = true;
        return true;
    }

    private static boolean fills(String zoneId) {
        b_2.Controller controller = b_2.o();
        return b_2.x() && !controller.B && !controller.C && zoneId != null && !zoneId.isEmpty();
    }

    public static boolean j(final String zoneId, final g_2 listener, final d_2 size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills(zoneId)) {
                listener.b(new f_2(b_2.o().context, size));
            } else {
                listener.a(new o(zoneId));
            }
        });
        return true;
    }

    public static boolean k(final String zoneId, final m listener, c_2 options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills(zoneId)) {
                l ad = new l(zoneId + "-" + (++nextId), listener);
                b_2.o().g().b_4.put(ad.f, ad);
                listener.g(ad);
            } else {
                listener.h(new o(zoneId));
            }
        });
        return true;
    }

    public static boolean l(n listener) {
        rewardListener = listener;
        return true;
    }
}
