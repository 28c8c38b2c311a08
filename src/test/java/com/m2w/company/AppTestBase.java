package com.m2w.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m2w.plugins.*;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.lib.Cocos2dxEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as its launcher would, from a fresh process state in each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<M2W_Activity> controller;
	protected M2W_Activity activity;

	@Before
	public void freshProcess() throws Exception {
		for (Class<?> plugin : new Class<?>[] {advertisementPlugins.class, devicesPlugins.class, facebookPlugins.class,
				firebasePlugins.class, googleServicePlugins.class, purchasePlugins.class, videoPlugins.class}) {
			for (Field field : plugin.getDeclaredFields()) {
				if (field.getType() == plugin || field.getName().matches("added|enable")) {
					field.setAccessible(true);
					field.set(null, field.getType() == plugin ? null : field.getName().equals("enable"));
				}
			}
		}
		Cocos2dxCallback._context = null;
		Cocos2dxEngine.requests.clear();
		FirebaseAnalytics.events.clear();
		FirebaseAnalytics.params.clear();
		Games.unlocked.clear();
		Games.bestScores.clear();
		GoogleApiClient.signedOut = false;
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.graph.clear();
		Chartboost.lifecycle.clear();
		Chartboost.cached.clear();
		InterstitialAd.loads = InterstitialAd.shows = 0;
	}

	/** Launches the app and runs its start-up, leaving no request to the game behind. */
	protected M2W_Activity start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(M2W_Activity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(M2W_Activity.class, launch).setup();
		activity = controller.get();
		take();
		return activity;
	}

	/** The requests that reached the game since the last call, once the main looper has run. */
	protected static List<List<String>> take() {
		shadowOf(Looper.getMainLooper()).idle();
		List<List<String>> taken = new ArrayList<>(Cocos2dxEngine.requests);
		Cocos2dxEngine.requests.clear();
		return taken;
	}

	/** A request as the game receives it: the id, then five values. */
	protected static List<String> req(int id, String... values) {
		List<String> request = new ArrayList<>(Arrays.asList("" + id, "", "", "", "", ""));
		for (int i = 0; i < values.length; i++) request.set(i + 1, values[i]);
		return request;
	}

	protected static boolean logged(int level, String text) {
		return ShadowLog.getLogsForTag("MobiPlus").stream().anyMatch(log -> log.type == level && log.msg.contains(text));
	}
}
