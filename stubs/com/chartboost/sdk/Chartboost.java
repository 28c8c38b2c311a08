// Stand-in for the Chartboost SDK: cached rewarded videos, shown only while resumed.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Chartboost {
	public static final List<String> lifecycle = new ArrayList<>();
	public static final Set<String> cached = new HashSet<>();
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String id, String signature) {}
	public static void setDelegate(ChartboostDelegate d) { delegate = d; }
	public static void onCreate(Activity activity) { lifecycle.add("onCreate"); }
	public static void onStart(Activity activity) { lifecycle.add("onStart"); }
	public static void onResume(Activity activity) { lifecycle.add("onResume"); }
	public static void onPause(Activity activity) { lifecycle.add("onPause"); }
	public static void onStop(Activity activity) { lifecycle.add("onStop"); }
	public static void onDestroy(Activity activity) { lifecycle.add("onDestroy"); }
	public static void cacheRewardedVideo(String location) { cached.add(location); }
	public static boolean hasRewardedVideo(String location) { return cached.contains(location); }

	public static void showRewardedVideo(String location) {
		if (lifecycle.get(lifecycle.size() - 1).equals("onResume") && cached.remove(location)) {
			// The reward is always 1 and only completion is reported, with no display or dismiss
			// callbacks; the real SDK passes the reward amount set for the app.
			new Handler(Looper.getMainLooper()).post(() -> delegate.didCompleteRewardedVideo(location, 1));
		}
	}
}
