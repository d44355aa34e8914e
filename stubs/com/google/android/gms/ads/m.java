// Stand-in for the ad SDK's full-screen content callback.
package com.google.android.gms.ads;

public abstract class m {
	/** Dismissed. */
	public void b() {}

	/** Failed to show. */
	public void c(b_2 error) {}

	/** Shown. */
	public void e() {}
}
