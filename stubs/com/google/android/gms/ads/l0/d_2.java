// Stand-in for the ad SDK's rewarded load callback.
package com.google.android.gms.ads.l0;

import com.google.android.gms.ads.n;

public abstract class d_2 {
	public void onAdLoaded(c_2 ad) {}

	public void onAdFailedToLoad(n error) {}
}
