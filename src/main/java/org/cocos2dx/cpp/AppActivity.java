package org.cocos2dx.cpp;

import android.os.Bundle;

/**
 * The launcher activity: AdActivity's ads, plus the removed-ads check and the app-open ad manager.
 */
public class AppActivity extends AdActivity {

	/** 1 asks the banners for non-personalised ads; 0 until a caller sets it. */
	public static int UserNPAResponse = 0;

	/** True once hideAd() has stored IS_AD_PURCHASED in test1's preferences. */
	public static boolean checkAd() {
		// Reads test1's preferences, so it needs an activity to have set test1 first.
		return test1.getSharedPreferences(test1.getPackageName(), MODE_PRIVATE).getBoolean("IS_AD_PURCHASED", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate; the manager asks for an app-open ad at once, as the launch
		// test checks.
		new AppOpenManager(this, "ca-app-pub-3940256099942544/3419835294");
	}
}
