/*
 * The library's text labels, as ids of its string resources (res/values/strings.xml).
 */
package app.res;

import com.norvomex.R;

public final class Strings {
    public static final int risesdk_install = R.string.risesdk_install;
    public static final int risesdk_reward_install = R.string.risesdk_reward_install;

    private Strings() {
    }
}
