/*
 * Main game activity. It first points every plugin's static context, and the callback interface,
 * at itself, then starts Crashlytics and the Cocos2dx callback bridge. Only after the base
 * activity is created does it register ads, a banner, purchases and Firebase. A sensor listener
 * switches the screen between portrait and reverse portrait. Lifecycle events and activity results
 * are passed on to the plugins, and purchase notices go back to the game through Cocos2dxCallback.
 */
package com.m2w.company;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.jalnolix.gameServicesActivity;
import com.jalnolix.userConfig;
import com.m2w.obj.callbackInterface;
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

public class M2W_Activity extends gameServicesActivity implements callbackInterface{

	private OrientationEventListener mOrientationListener = null;
	/**
	 * Last orientation code that was requested, -1 until the first one. It keeps the same
	 * orientation from being requested again on every sensor reading.
	 */
	public int prevOrientation = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Contexts are assigned first, so they are already set when the plugin instances are used
		// further down in this method.
		webPlugins._context = this;
		facebookPlugins._context = this;
		devicesPlugins._context = this;
		advertisementPlugins._context = this;
		purchasePlugins._context = this;
		firebasePlugins._context = this;
		videoPlugins._context = this;
		googleServicePlugins._context = this;
		userConfig._context = this;
		Configuration.mCallbackInterface = this;
		// init Crashlytics
		Fabric.with(this, new Crashlytics());
		
		// init callback
		new Cocos2dxCallback(this);
		
		super.onCreate(savedInstanceState);
		
		// Plugin setup comes after super.onCreate, once the base activity and the game-services
		// layer are initialised.
		advertisementPlugins.getInstance().addAdvertisement();
		advertisementPlugins.getInstance().addBanner(new FrameLayout(this));
		purchasePlugins.getInstance().addPurchase();
		firebasePlugins.getInstance().addFirebase();
		
		// follow the device between portrait and reverse portrait
		updateRotationActivityPortrait();
		
		// keep the screen on
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}
	
	private void updateRotationActivityPortrait()
	{
		mOrientationListener = new OrientationEventListener(this,
				SensorManager.SENSOR_DELAY_NORMAL) {

			@Override
			public void onOrientationChanged(int iOrientation) {
				// 0: device held upright, 2: device held upside down
				int currentOrientation = -1;
				
				// Only readings from 150 to 209 give 2, e.g. 180 gives reverse portrait. Readings
				// from 30 to 149 and from 210 to 329 stay -1 and change nothing, e.g. 90. Readings
				// below 30 or from 330 upward give 0, e.g. 350 or 10. The listener's unknown
				// value, -1, also falls into the else branch and gives 0.
				if ((iOrientation < 330) && (iOrientation >= 30)) {
					if (((iOrientation < 60) || (iOrientation >= 120)) && ((iOrientation >= 150) && (iOrientation < 210))) {
						currentOrientation = 2;
					}
				} else {
					currentOrientation = 0;
				}
					

				// -1 means the reading was in a band that keeps the current orientation. Otherwise
				// the orientation is only requested when it differs from the last one.
				if ((currentOrientation != -1)
						&& (prevOrientation != currentOrientation)) {
					prevOrientation = currentOrientation;
					
					switch (currentOrientation) {
					case 0:
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						break;
					case 2:
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						break;
					default:
						break;
					}
				}
			}
		};

		// Without an orientation sensor the listener stays off, so the screen keeps its manifest
		// orientation.
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		} else {
			mOrientationListener.disable();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class sees the result first, then both the Facebook and purchase plugins get
		// every result and decide for themselves whether it is theirs.
		facebookPlugins.getInstance().onActivityResult(requestCode, resultCode, data);
		purchasePlugins.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void actionType(int iStatus) {
		
	}

	@Override
	public String purchaseNotify(int iStatus, String value) 
	{
		// Sends the purchase status and value on to the game side, and always answers with the
		// same fixed string.
		Cocos2dxCallback.callbackRequest(iStatus, value);
		
		return "messenger_null";
	}

	@Override
	public void onFeedback() 
	{
	}

	@Override
	public void onRestore() 
	{
	}

	@Override
	public void onStart()
	{
		videoPlugins.getInstance().onStart();
		googleServicePlugins.getInstance().onStart();
		super.onStart();
	}
	
	@Override
	public void onResume() {
		videoPlugins.getInstance().onResume();
		firebasePlugins.getInstance().onResume();
		AppEventsLogger.activateApp(this);
		// Turns the listener back on after onPause disabled it, but only when the device can sense
		// orientation.
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		videoPlugins.getInstance().onPause();
		AppEventsLogger.deactivateApp(this);
		// Stops sensor updates while the activity is not in the foreground.
		mOrientationListener.disable();
		super.onPause();
	}
	
	@Override
	public void onStop() {
		videoPlugins.getInstance().onStop();
		googleServicePlugins.getInstance().onStop();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		videoPlugins.getInstance().onDestroy();
		super.onDestroy();
		// The listener is only created in onCreate, so this check guards teardown if creation
		// stopped before that point.
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
