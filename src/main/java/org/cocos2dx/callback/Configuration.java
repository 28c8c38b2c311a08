/*
 * Holds process-wide static settings that the plugins read at run time: the game callback
 * interface, the billing key, the health product ID and the ad unit IDs, which start empty until
 * assigned.
 */
package org.cocos2dx.callback;

import com.m2w.obj.callbackInterface;

public class Configuration {
	public static String namespace = "fruitsagacompany";

	public static callbackInterface mCallbackInterface = null;

    public static String mPurchaseHealthProductID = "";
    public static String mBase64KeyPurchase = "";
    
	public static String mAdmobKey_FS = "";
    public static String mAdmobKey_Banner = "";
    
	public static String mChartboostAppID = "";
    public static String mChartboostSignature = "";
    public static String mGamesManagementUrl = "https://www.googleapis.com/games/v1management/";
}
