// Stand-in for the ad SDK's interstitial ad: no real ad service.
package com.google.android.gms.ads.i0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.g_2;

public class a extends StandInAd {
	private a(String unitId) {
		super(unitId);
	}

	public static void load(Context context, String unitId, g_2 request, b_2 callback) {
		answer("interstitial", unitId, request, () -> callback.onAdLoaded(new a(unitId)), callback::onAdFailedToLoad);
	}

	public void show(Activity activity) {
		play(null);
	}
}
