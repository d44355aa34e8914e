// Stand-in for the ad SDK's interstitial load callback.
package com.google.android.gms.ads.i0;

import com.google.android.gms.ads.n;

public abstract class b_2 {
	public void onAdLoaded(a ad) {}

	public void onAdFailedToLoad(n error) {}
}
