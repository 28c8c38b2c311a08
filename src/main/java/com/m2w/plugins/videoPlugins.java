/*
 * Wraps Chartboost rewarded video, keyed by location name, and passes the host's lifecycle on to
 * Chartboost. The first getInstance starts Chartboost, so the static context must already be the
 * Activity by then.
 */
package com.m2w.plugins;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;

public class videoPlugins {
	public static Context _context = null;
	private static videoPlugins _video = null;
	
	/** Each type's name is its Chartboost location. */
	public enum VideoType { VIDEO_FREE_BEAN, VIDEO_FREE_GOLD, VIDEO_FREE_HEALTH }
	
	public static videoPlugins getInstance() {
		if(_video == null){
			_video = new videoPlugins();
		}
		return _video;
	}
	
	private videoPlugins() {
		Chartboost.startWithAppId((Activity) _context, Configuration.mChartboostAppID, Configuration.mChartboostSignature);
		Chartboost.setDelegate(_delegate);
		Chartboost.onCreate((Activity) _context);
	}
	
	/**
	 * Field initializers run before the constructor body, so this delegate already exists when
	 * setDelegate is called.
	 */
	private ChartboostDelegate _delegate = new ChartboostDelegate() {
		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			// Maps the location back to its type and sends the ordinal plus one under request 12,
			// so VIDEO_FREE_GOLD gives "2". A location that matches no type name makes valueOf
			// throw.
			Cocos2dxCallback.callbackRequest(12, String.valueOf(VideoType.valueOf(location).ordinal() + 1));
		}
	};
	
	public void preloadVideoID(VideoType type) {
		Chartboost.cacheRewardedVideo(type.name());
	}
	
	public boolean canPlayVideo(VideoType type) {
		return Chartboost.hasRewardedVideo(type.name());
	}
	
	public void playVideo(VideoType type) {
		Chartboost.showRewardedVideo(type.name());
	}
	
	public void onStart() {
		Chartboost.onStart((Activity) _context);
	}
	
	public void onResume() {
		Chartboost.onResume((Activity) _context);
	}
	
	public void onPause() {
		Chartboost.onPause((Activity) _context);
	}
	
	public void onStop() {
		Chartboost.onStop((Activity) _context);
	}
	
	public void onDestroy() {
		Chartboost.onDestroy((Activity) _context);
	}
}
