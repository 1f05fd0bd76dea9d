/*
 * Stand-in for the IronSource mediation SDK: a banner, itself a plain View, with its listener.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.View;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends View {

    BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
