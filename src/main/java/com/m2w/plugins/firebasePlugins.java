/*
 * Sends game actions to Firebase Analytics as logged events through one shared instance.
 * addFirebase must run after _context is set; until then mFirebaseAnalytics stays null and every
 * send method logs nothing. sendAction maps known action types to event names and parameters. The
 * three numeric helpers each log an m2w_event whose single value comes from parsing a string
 * argument as an int.
 */
package com.m2w.plugins;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class firebasePlugins {
	public static Context _context = null;
	private static firebasePlugins _firebase = null;

	private FirebaseAnalytics mFirebaseAnalytics = null;
	
	public static firebasePlugins getInstance() {
		if(_firebase == null){
			_firebase = new firebasePlugins();
		}
		return _firebase;
	}
	
	public void addFirebase() {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
	}
	
	public void onResume() {
	}
	
	/**
	 * Unknown actionType values are ignored, and actionType must be non-null. start_game and
	 * end_game build the event name from both arguments, so start_game with "3" logs start_game_3
	 * with an empty bundle.
	 */
	public void sendAction(String actionType, String strContent) {
		if(mFirebaseAnalytics != null) {
			if(actionType.equals("purchase_click")) {
    			Bundle bundle = new Bundle();
    			bundle.putString("goi_mua", strContent);
    			mFirebaseAnalytics.logEvent("purchase_click", bundle);
    			
    		} else if(actionType.equals("purchase_success")) {
    			Bundle bundle = new Bundle();
    			bundle.putString("goi_mua", strContent);
    			mFirebaseAnalytics.logEvent("purchase_success", bundle);
    			
    		} else if(actionType.equals("start_game")) {
    			Bundle bundle = new Bundle();
    			mFirebaseAnalytics.logEvent(actionType + "_" + strContent, bundle);
    			
    		} else if(actionType.equals("end_game")) {
    			Bundle bundle = new Bundle();
    			mFirebaseAnalytics.logEvent(actionType + "_" + strContent, bundle);
    			
    		} else if(actionType.equals("adver_click")) {
    			Bundle bundle = new Bundle();
    			bundle.putString("url_click", strContent);
    			mFirebaseAnalytics.logEvent("adver_click", bundle);
    			
    		}
 		}
	}
	
	public void sendActionForGaming(String actionType, String strLabel) {
		if(mFirebaseAnalytics != null) {
    		Bundle bundle = new Bundle();
            // Integer.parseInt throws NumberFormatException for non-numeric text, so "12" logs
            // level=12 but "12a" throws before anything is logged.
            bundle.putInt("level", Integer.parseInt(actionType));
            mFirebaseAnalytics.logEvent("m2w_event", bundle);
 		}
	}
	
	public void sendActionForPurchase(String actionType) {
		if(mFirebaseAnalytics != null) {
    		Bundle bundle = new Bundle();
            bundle.putInt("value", Integer.parseInt(actionType));
            // The currency is fixed to GOLD for every purchase value.
            bundle.putString("currency", "GOLD");
            mFirebaseAnalytics.logEvent("m2w_event", bundle);
 		}
	}
	
	public void sendActionForTutorial(String actionType) {
		if(mFirebaseAnalytics != null) {
    		Bundle bundle = new Bundle();
            bundle.putInt("m2w_tutorial", Integer.parseInt(actionType));
            mFirebaseAnalytics.logEvent("m2w_event", bundle);
 		}
	}

}
