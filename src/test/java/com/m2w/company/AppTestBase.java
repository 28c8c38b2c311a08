package com.m2w.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m2w.plugins.advertisementPlugins;
import com.m2w.plugins.devicesPlugins;
import com.m2w.plugins.facebookPlugins;
import com.m2w.plugins.firebasePlugins;
import com.m2w.plugins.googleServicePlugins;
import com.m2w.plugins.purchasePlugins;
import com.m2w.plugins.videoPlugins;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the app as its launcher would, in a fresh process state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private static final Class<?>[] PLUGINS = {advertisementPlugins.class, devicesPlugins.class, facebookPlugins.class,
			firebasePlugins.class, googleServicePlugins.class, purchasePlugins.class, videoPlugins.class};

	protected ActivityController<M2W_Activity> controller;
	protected M2W_Activity activity;

	@Before
	public void freshProcess() throws Exception {
		for (Class<?> plugin : PLUGINS) {
			for (Field field : plugin.getDeclaredFields()) {
				if (field.getType() == plugin || field.getName().equals("added")) {
					field.setAccessible(true);
					field.set(null, field.getType() == plugin ? null : false);
				}
			}
		}
		advertisementPlugins.getIntansce().setEnable(true);
		Cocos2dxEngine.requests.clear();
		FirebaseAnalytics.events.clear();
		FirebaseAnalytics.params.clear();
		Games.unlocked.clear();
		Games.bestScores.clear();
		GoogleApiClient.signedOut = false;
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.graph.clear();
		Chartboost.cached.clear();
	}

	protected M2W_Activity start() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(M2W_Activity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(M2W_Activity.class, launch).setup();
		activity = controller.get();
		return activity;
	}

	/** What reached the game so far, once the main looper has run. */
	protected List<List<String>> requests() {
		shadowOf(Looper.getMainLooper()).idle();
		return Cocos2dxEngine.requests;
	}
}
