// Stand-in for the Chartboost SDK: ad events, no-op until overridden.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
	public void didCompleteRewardedVideo(String location, int reward) {}
}
