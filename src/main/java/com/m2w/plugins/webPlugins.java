/*
 * Holds only a static context that the host assigns.
 */
package com.m2w.plugins;

import android.content.Context;

public class webPlugins {
	public static Context _context = null;
}
