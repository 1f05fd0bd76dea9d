/*
 * Base of the banner adapters: the loaded banner's View and its size.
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
}
