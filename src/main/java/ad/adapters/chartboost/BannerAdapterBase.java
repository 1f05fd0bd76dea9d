/*
 * Base of the banner adapters: the loaded banner's View and its size. A banner on screen is its
 * impression, reported when its view is attached to a window.
 */
package ad.adapters.chartboost;

import android.content.Context;
import android.view.View;

import app.ads.api.AdType;

public abstract class BannerAdapterBase<T extends AdBase.AdSdkSettings> extends BaseAdapter<T> {

    public BannerAdapterBase(Context context, String provider, AdType type) {
        super(context, provider, type);
    }

    public abstract View getBannerView();

    public int getWidth() {
        return 320;
    }

    public int getHeight() {
        return 50;
    }

    public int getScreenWidthDp() {
        return getWidth();
    }

    protected void notifyShownOnAttach(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                notifyShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
