// Stand-in for the ad SDK's ad request and its builder.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class g_2 {
	/** Each adapter's extras, by the adapter's name. */
	private final Map<String, Bundle> extras;

	private g_2(Map<String, Bundle> extras) {
		this.extras = extras;
	}

	@Override
	public String toString() {
		return "extras " + extras;
	}

	public static class a {
		private final Map<String, Bundle> extras = new LinkedHashMap<>();

		public a b(Class<?> adapter, Bundle bundle) {
			extras.put(adapter.getSimpleName(), bundle);
			return this;
		}

		public g_2 g() {
			return new g_2(new LinkedHashMap<>(extras));
		}
	}
}
