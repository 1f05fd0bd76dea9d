/*
 * Stand-in for the AdColony SDK (obfuscated): a filled banner, a plain view of its size.
 */
package b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private final d_2 size;

    public f_2(Context context, d_2 size) {
        super(context);
        this.size = size;
    }

    public d_2 getAdSize() {
        return size;
    }
}
