// Stand-in for the ad SDK's app-open ad: no real ad service.
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.n;

public class a extends StandInAd {
	private a(String unitId) {
		super(unitId);
	}

	/**
	 * The orientation argument is ignored here, unlike the SDK's app-open load.
	 */
	public static void load(Context context, String unitId, g_2 request, int orientation, a_2 callback) {
		answer("app-open", unitId, request, () -> callback.onAdLoaded(new a(unitId)), callback::onAdFailedToLoad);
	}

	public void show(Activity activity) {
		play(null);
	}

	public abstract static class a_2 {
		public void onAdLoaded(a ad) {}

		public void onAdFailedToLoad(n error) {}
	}
}
