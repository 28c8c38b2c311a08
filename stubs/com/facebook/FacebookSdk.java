// Stand-in for the Facebook SDK: SDK start-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	/**
	 * Does nothing here; the real SDK initializes itself.
	 */
	public static void sdkInitialize(Context context) {}
}
