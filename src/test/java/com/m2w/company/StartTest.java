package com.m2w.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.jalnolix.userConfig;
import com.m2w.plugins.advertisementPlugins;
import com.m2w.plugins.devicesPlugins;
import com.m2w.plugins.facebookPlugins;
import com.m2w.plugins.firebasePlugins;
import com.m2w.plugins.googleServicePlugins;
import com.m2w.plugins.purchasePlugins;
import com.m2w.plugins.videoPlugins;
import com.m2w.plugins.webPlugins;

import io.fabric.sdk.android.Fabric;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;
import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void launcherStartsTheGameWithEveryPluginJoined() throws Exception {
		M2W_Activity app = start();
		for (Object context : new Object[] {webPlugins._context, facebookPlugins._context, devicesPlugins._context,
				advertisementPlugins._context, purchasePlugins._context, firebasePlugins._context, videoPlugins._context,
				googleServicePlugins._context, userConfig._context, Cocos2dxCallback._context, Configuration.mCallbackInterface}) {
			assertSame(app, context);
		}
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = app.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertTrue(Fabric.kits.get(Fabric.kits.size() - 1) instanceof Crashlytics);
		requests();
		assertTrue(app.isSignedIn());
	}
}
