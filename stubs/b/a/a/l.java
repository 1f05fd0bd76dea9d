/*
 * Stand-in for the AdColony SDK (obfuscated): a filled interstitial. b() shows it once: opened,
 * the reward to the registered reward listener, closed; then it is spent (k) and leaves the SDK's
 * live ads.
 */
package b.a.a;

public class l {
    /** Ad id. */
    public String f;
    /** Expired. */
    public boolean j;
    /** Shown or destroyed. */
    public boolean k;
    final m listener;

    l(String id, m listener) {
        this.f = id;
        this.listener = listener;
    }

    public boolean b() {
        if (j || k) {
            return false;
        }
        k = true;
        a.a.a.d.b_2.o().g().b_4.remove(f);
        listener.f(this);
        if (a_2.rewardListener != null) {
            a_2.rewardListener.a(this);
        }
        listener.b(this);
        return true;
    }
}
