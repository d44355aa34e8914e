// Stand-in for the ad SDK's rewarded ad: no real ad service.
package com.google.android.gms.ads.l0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.t;

public class c_2 extends StandInAd {
	private c_2(String unitId) {
		super(unitId);
	}

	public static void load(Context context, String unitId, g_2 request, d_2 callback) {
		answer("rewarded", unitId, request, () -> callback.onAdLoaded(new c_2(unitId)), callback::onAdFailedToLoad);
	}

	/** Watched to the end: the listener earns one reward between shown and dismissed. */
	public void show(Activity activity, t listener) {
		play(() -> listener.onUserEarnedReward(new b_2()));
	}
}
