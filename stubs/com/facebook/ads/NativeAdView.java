// Stand-in for Audience Network: renders a loaded native ad as a plain view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        View view = new View(context);
        view.setTag(nativeAd);
        return view;
    }
}
