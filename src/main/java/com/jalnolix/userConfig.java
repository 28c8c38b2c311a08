/*
 * Static logcat helpers that prefix messages with a class name and write under one shared tag.
 * Every helper checks the global ENABLE_LOGCAT switch first. The class also holds a Context that
 * the main activity sets.
 */
package com.jalnolix;

import android.content.Context;
import android.util.Log;

public class userConfig {
	
	public static Context _context = null;
	public static String LOG_TAG = "MobiPlus";
	public static boolean ENABLE_LOGCAT = true;
	
	public static void log (Class<?> clLog, String logString)
	{
		if (ENABLE_LOGCAT) 
		{
			log(clLog.getName() + ": " + logString);
		}
	}
	
	/**
	 * The flag picks error level or debug level for the class-prefixed message.
	 */
	public static void log(Class<?> clLog, String logString, boolean error) {
		if (ENABLE_LOGCAT) 
		{
			if (error)
			{
				log(clLog.getName() + ": "+ logString, true);
			}
			else
			{
				log(clLog.getName() + ": "+ logString);
			}
		}
	}
	
	public static void log(String logString)
	{
		if (ENABLE_LOGCAT)
		{
			Log.d(LOG_TAG, logString);
		}
	}
	
	/**
	 * Writes at error level whatever the flag's value. The three-argument overload reaches it only
	 * with true.
	 */
	public static void log(String logString, boolean error)
	{
		if (ENABLE_LOGCAT)
		{
			Log.e(LOG_TAG, logString);
		}
	}
}
