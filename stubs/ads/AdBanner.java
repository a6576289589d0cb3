/*
 * Stand-in for the ad network's SDK, which can't be had here: a plain banner view that shows the
 * word "Ad", and interstitials that are only logged, with their type, under the tag "Ads".
 */
package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

public class AdBanner extends TextView {
	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
	}

	public static void showInterstitial(Context context, int type) {
		Log.i("Ads", "interstitial " + type);
	}
}
