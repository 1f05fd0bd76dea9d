/*
 * Stand-in for the AdColony SDK (obfuscated): the listener of a banner request. b gets the filled
 * banner, a the zone of a request that was not filled. (It declares no field named "a": code
 * inside a subclass names the package a.a.a.d.)
 */
package b.a.a;

public abstract class g_2 {

    public void a(o zone) {
    }

    public void b(f_2 ad) {
    }
}
