/*
 * Lazily created singleton that returns the device's ANDROID_ID setting; the static context must
 * be set before getDeviceID is called.
 */
package com.m2w.plugins;

import android.content.Context;
import android.provider.Settings;

public class devicesPlugins {
	public static Context _context = null;
	private static devicesPlugins _devices = null;
	
	public static devicesPlugins getInstance() {
		if(_devices == null){
			_devices = new devicesPlugins();
		}
		return _devices;
	}
	
	public String getDeviceID() {
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
