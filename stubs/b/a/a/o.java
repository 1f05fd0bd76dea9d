/*
 * Stand-in for the AdColony SDK (obfuscated): a zone, as a request that was not filled names it.
 */
package b.a.a;

public class o {
    public String a_5;

    public o(String zoneId) {
        this.a_5 = zoneId;
    }

    /** Whether the zone has an id. */
    public boolean a() {
        return a_5 != null && !a_5.isEmpty();
    }
}
