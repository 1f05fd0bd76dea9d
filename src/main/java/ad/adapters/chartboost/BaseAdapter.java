/*
 * Generic pass-through base that binds adapters to AdBase with a typed settings class.
 */
package ad.adapters.chartboost;

import android.content.Context;

import app.ads.api.AdType;

public abstract class BaseAdapter<T extends AdBase.AdSdkSettings> extends AdBase<T> {
	public BaseAdapter(final Context context, String provider, AdType type) {
		super(context, provider, type);
	}
}
