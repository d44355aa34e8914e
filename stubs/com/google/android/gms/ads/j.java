// Stand-in for the ad SDK's banner view: no real ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class j extends View {
	private h_2 size;
	private String unitId;
	private d_2 listener;

	public j(Context context) {
		super(context);
	}

	public void setAdSize(h_2 size) {
		this.size = size;
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdListener(d_2 listener) {
		this.listener = listener;
	}

	/** Load: the listener in place when the answer comes hears it. */
	public void b(g_2 request) {
		StandInAd.answer("banner", unitId, request, () -> {
			if (listener != null) listener.onAdLoaded();
		}, error -> {
			if (listener != null) listener.onAdFailedToLoad(error);
		});
	}

	/**
	 * These only log; the SDK's banner also pauses, resumes or frees its ad.
	 */
	public void c() {
		Log.d("Ads", "pause " + unitId);
	}

	public void d() {
		Log.d("Ads", "resume " + unitId);
	}

	public void a() {
		Log.d("Ads", "destroy " + unitId);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}
}
