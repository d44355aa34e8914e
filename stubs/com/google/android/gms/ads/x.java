// Stand-in for the ad SDK's request configuration: its builder takes test device IDs.
package com.google.android.gms.ads;

import java.util.List;

public class x {
	public static class a {
		/**
		 * The IDs are dropped here; the SDK's builder keeps them.
		 */
		public a b(List<String> testDeviceIds) {
			return this;
		}
	}
}
