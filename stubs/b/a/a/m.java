/*
 * Stand-in for the AdColony SDK (obfuscated): the listener of an interstitial request. a clicked,
 * b closed, c expiring, d in-app purchase, e left the app, f opened, g filled, h not filled.
 */
package b.a.a;

public abstract class m {

    public void a(l ad) {
    }

    public void b(l ad) {
    }

    public void c(l ad) {
    }

    public void d(l ad, String productId, int engagementType) {
    }

    public void e(l ad) {
    }

    public void f(l ad) {
    }

    public void g(l ad) {
    }

    public void h(o zone) {
    }
}
