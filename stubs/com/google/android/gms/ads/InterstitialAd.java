// Stand-in for Google Mobile Ads: a full-screen ad; counts loads and shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	public static int loads, shows;
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener l) { listener = l; }
	public boolean isLoaded() { return loaded; }
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> { loads++; loaded = true; listener.onAdLoaded(); });
	}
	public void show() {
		// Only opens; onAdClosed, which a real ad sends when dismissed, never follows.
		if (loaded) { loaded = false; shows++; listener.onAdOpened(); }
	}
}
