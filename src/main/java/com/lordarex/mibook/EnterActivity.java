/*
 * Acts as the launch screen. An incoming data URI is forwarded straight to Homepage. Otherwise the
 * screen waits one second, or 1.5 seconds when a random hint is shown, then goes to the guide,
 * runs a splash task when old reading records exist, or opens Homepage. The agent and stats
 * initialisation at the end runs on both paths, even after finish() on the URI path.
 */
package com.lordarex.mibook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.app.MarsApplication;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.umeng.example.analytics.MyUm;

import launch.sdk.core.LaunchAgent;

import java.util.Random;

public class EnterActivity extends MartianActivity {

	/**
	 * Pairs an image resource with a text resource. The constructor takes the image id first.
	 */
	class SplashHint {
		public int textResId;
		public int imageResId;

		public SplashHint(int imageId, int textId) {
			textResId = textId;
			imageResId = imageId;
		}
	}

	private SplashHint[] splashHints = {
			new SplashHint(R.drawable.splash_hint_reading_mode,
					R.string.splash_hint_reading_mode),
			new SplashHint(R.drawable.splash_hint_source_switch,
					R.string.splash_hint_source_switch),
			new SplashHint(R.drawable.splash_hint_search_switch,
					R.string.splash_hint_search_switch)
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so it applies to the window.
		setTheme(MiConfigSingleton
				.getInstance().themeManager.getCurrentTheme().woFullScreenStyle);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter);

		Uri uri = getIntent().getData();
		if (uri != null) {
			Intent intent = new Intent(this, Homepage.class);
			intent.setData(uri);
			startActivity(intent);
			finish();
		} else {
			int times = MiConfigSingleton.getInstance().getLaunchCount(
					MiConfigSingleton.getInstance().getAppVersion());
			long milliseconds = 1000;
			// Hints appear only on launches 2 to 19 of the current version. For example, a count
			// of 1 keeps the plain 1000 ms screen, 5 shows a hint and waits 1500 ms, and 20 shows
			// no hint.
			if (times > 1 && times < 20) {
				Random random = new Random();
				// nextInt(3) returns 0 to 2, so the index always falls inside splashHints.
				int ran = random.nextInt(splashHints.length);
				ImageView imageView = (ImageView) findViewById(R.id.iv_splash_hint_image);
				imageView.setImageResource(splashHints[ran].imageResId);
				TextView textView = (TextView) findViewById(R.id.tv_splash_hint_text);
				textView.setText(splashHints[ran].textResId);
				milliseconds = 1500l;
			}

			// The guide check comes first. The splash task runs only when the application holds
			// the "old_reading_records" entry, and every other launch goes straight to the
			// homepage after the delay.
			if (MiConfigSingleton.getInstance().shouldShowGuide(this)) {
				new Handler()
						.postDelayed(new EnterGuideRunnable(this), milliseconds);
			} else if (MarsApplication.getInstance().contains("old_reading_records")) {
				new EnterSplashTask(this, milliseconds).execute();
			} else {
				new Handler().postDelayed(new EnterHomepageRunnable(this),
						milliseconds);
			}
		}

		LaunchAgent.init(this);
		LaunchAgent.start(this);
		LaunchAgent.register(this);
		MyUm.ac(this);
	}

}
