// Stand-in for the ad SDK's reward listener.
package com.google.android.gms.ads;

public interface t {
	void onUserEarnedReward(com.google.android.gms.ads.l0.b_2 reward);
}
