/*
 * Stand-in for the AdColony SDK (obfuscated): a banner size in dp.
 */
package b.a.a;

public class d_2 {
    /** The standard 320x50 banner. */
    public static final d_2 c = new d_2(320, 50);

    public int a;
    public int b;

    public d_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
