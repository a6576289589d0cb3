package com.mivivel.stickmandoodleballs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ads.AdBanner;
import billing.Billing;

/**
 * The Android start: the game's view with the ad banner over it. The handlers carry out on the UI
 * thread what the game asks of ActionResolverAndroid.
 */
public class MainActivity extends AndroidApplication {
	static RelativeLayout.LayoutParams adParams;
	AdBanner adView;
	ActionResolverAndroid actionResolver;

	// what 1 shows the banner, 0 hides it
	Handler adsHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			adView.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
		}
	};

	Handler interstitialHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			AdBanner.showInterstitial(MainActivity.this, msg.what);
		}
	};

	// Once the purchase is owned the game stops asking for ads.
	Handler inAppHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (Billing.purchase())
				new PrefrencesLevel().setLevelInApp(false);
		}
	};

	Handler queryPurchaseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (Billing.queryPurchases())
				new PrefrencesLevel().setLevelInApp(false);
		}
	};

	// Back in the main menu: exit the game or send feedback.
	Handler feedbackHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			new AlertDialog.Builder(MainActivity.this)
					.setMessage("Exit the game?")
					.setPositiveButton("Exit", (dialog, which) -> finish())
					.setNegativeButton("Feedback", (dialog, which) -> actionResolver.sendFeedBack())
					.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		actionResolver = new ActionResolverAndroid(this, adsHandler, null, null, feedbackHandler, null,
				null, null, interstitialHandler, inAppHandler, queryPurchaseHandler);
		View gameView = initializeForView(new Resolver(actionResolver), config);

		adView = new AdBanner(this);
		adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(gameView);
		layout.addView(adView, adParams);
		setContentView(layout);
	}
}
