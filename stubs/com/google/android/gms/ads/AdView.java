// Stand-in for Google Mobile Ads: a banner view that loads at once on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public boolean loaded;
	private AdListener listener;

	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener l) { listener = l; }
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> { loaded = true; listener.onAdLoaded(); });
	}
}
