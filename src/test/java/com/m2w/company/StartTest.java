package com.m2w.company;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.jalnolix.userConfig;
import com.m2w.plugins.*;

import io.fabric.sdk.android.Fabric;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;
import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {
	@Test
	public void launcherStartsTheGameWithEveryPluginJoinedAndTheBannerLoaded() {
		M2W_Activity app = start();
		for (Object context : new Object[] {webPlugins._context, facebookPlugins._context, devicesPlugins._context,
				advertisementPlugins._context, purchasePlugins._context, firebasePlugins._context, videoPlugins._context,
				googleServicePlugins._context, userConfig._context, Cocos2dxCallback._context, Configuration.mCallbackInterface}) {
			assertSame(app, context);
		}
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup banner = app.findViewById(android.R.id.content);
		for (int depth = 0; depth < 3; depth++) banner = (ViewGroup) banner.getChildAt(0);
		assertTrue(((AdView) banner.getChildAt(0)).loaded);
		assertTrue(Fabric.kits.get(Fabric.kits.size() - 1) instanceof Crashlytics);
		assertTrue(app.isSignedIn());
	}

	@Test
	public void lifecycleReachesThePlugins() {
		start();
		assertTrue(AppEventsLogger.active);
		controller.pause().stop().destroy();
		assertFalse(AppEventsLogger.active);
		assertFalse(activity.isSignedIn());
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), Chartboost.lifecycle);
	}
}
