// Stand-in for the Google Mobile Ads SDK, not part of it: the ad server that the stand-in ads share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.function.Consumer;

/** A full-screen ad; its loads and shows answer on the main looper. */
public abstract class StandInAd {
	private final String unitId;
	private m callback;

	protected StandInAd(String unitId) {
		this.unitId = unitId;
	}

	/** Logs the load, then on the main looper fills it when it names a unit ID, else fails it. */
	public static void answer(String kind, String unitId, g_2 request, Runnable filled, Consumer<n> failed) {
		Log.d("Ads", "load " + kind + " " + unitId + " " + request);
		new Handler(Looper.getMainLooper()).post(() -> {
			// Every load answers on the next main-looper turn, with no network, unlike the SDK.
			if (unitId == null || unitId.isEmpty()) {
				failed.accept(new n());
			} else {
				filled.run();
			}
		});
	}

	public void setFullScreenContentCallback(m callback) {
		this.callback = callback;
	}

	/**
	 * Posts shown, the reward (if any), then dismissed, to the main looper; with the app in the
	 * background, posts failed to show instead.
	 */
	protected void play(Runnable reward) {
		Handler main = new Handler(Looper.getMainLooper());
		if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			main.post(() -> callback.c(new b_2()));
			return;
		}
		Log.d("Ads", "show " + unitId);
		main.post(() -> callback.e());
		if (reward != null) {
			main.post(reward);
		}
		main.post(() -> callback.b());
	}
}
