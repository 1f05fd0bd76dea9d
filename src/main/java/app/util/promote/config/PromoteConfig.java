/*
 * The cross-promotion configuration (the "promote" JSON): "apps" lists the promoted apps, each
 * with an int "id", "name", "icon", "package", "video" and the install-button keys VideoActivity
 * reads; "interstitial" holds the screen's banner strip, whose "items" are app ids. toBundle and
 * fromBundle carry it in an Intent.
 */
package app.util.promote.config;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoteConfig {

	public JSONObject data;

	public PromoteConfig(JSONObject data) {
		this.data = data;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("data", data.toString());
		return bundle;
	}

	public static PromoteConfig fromBundle(Bundle bundle) {
		try {
			return new PromoteConfig(new JSONObject(bundle.getString("data")));
		} catch (Exception e) {
			// A missing or unreadable bundle gives an empty config, in which no app is found.
			return new PromoteConfig(new JSONObject());
		}
	}

	/** The entry of the app with this id, or null. */
	public JSONObject findApp(int appId) {
		JSONArray apps = data.optJSONArray("apps");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			if (app != null && app.optInt("id", -1) == appId) {
				return app;
			}
		}
		return null;
	}
}
