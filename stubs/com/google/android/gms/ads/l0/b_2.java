// Stand-in for the ad SDK's reward item.
package com.google.android.gms.ads.l0;

public class b_2 {
	private final int amount;
	private final String type;

	b_2(int amount, String type) {
		this.amount = amount;
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}
}
