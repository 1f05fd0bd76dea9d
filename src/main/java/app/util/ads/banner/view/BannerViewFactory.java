/*
 * Builds the promotion strip: one tile per app id in the banner's "items", showing the app's name
 * from PromoteConfig. The tile of the app on screen starts selected; a tap selects a tile and hands
 * its app entry to the listener.
 */
package app.util.ads.banner.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.promote.config.PromoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerViewFactory {

	public interface OnItemSelectedListener {
		void onItemSelected(View banner, JSONObject item);
	}

	public static View createView(Context context, PromoteConfig config, int appId, JSONObject banner, int height,
		final OnItemSelectedListener listener) {
		final LinearLayout strip = new LinearLayout(context);
		strip.setBackgroundColor(0x80000000);
		JSONArray items = banner.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			final JSONObject app = config.findApp(items.optInt(i));
			// An id with no app entry gets no tile.
			if (app == null) {
				continue;
			}
			TextView tile = new TextView(context);
			tile.setText(app.optString("name"));
			// The selected tile's name shows in yellow.
			tile.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.YELLOW, Color.WHITE}));
			tile.setGravity(Gravity.CENTER);
			tile.setSelected(app.optInt("id") == appId);
			tile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < strip.getChildCount(); j++) {
						strip.getChildAt(j).setSelected(strip.getChildAt(j) == v);
					}
					listener.onItemSelected(v, app);
				}
			});
			strip.addView(tile, new LinearLayout.LayoutParams(0, height, 1));
		}
		return strip;
	}
}
