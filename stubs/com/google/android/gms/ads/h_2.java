// Stand-in for the ad SDK's ad size.
package com.google.android.gms.ads;

public final class h_2 {
	/** The 320x50 banner and the 300x250 rectangle, in dp. */
	public static final h_2 a = new h_2(320, 50), e = new h_2(300, 250);
	final int width, height;

	private h_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
