// Stand-in for the ad SDK's banner listener.
package com.google.android.gms.ads;

public abstract class d_2 {
	public void onAdClicked() {}

	public void onAdClosed() {}

	public void onAdFailedToLoad(n error) {}

	public void onAdImpression() {}

	public void onAdLoaded() {}

	public void onAdOpened() {}
}
