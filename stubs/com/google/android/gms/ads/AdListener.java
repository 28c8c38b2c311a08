// Stand-in for Google Mobile Ads: the ad event listener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdOpened() {}
	public void onAdLoaded() {}
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
}
