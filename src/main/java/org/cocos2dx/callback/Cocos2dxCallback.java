/*
 * Bridges the native Cocos2d-x game and the Java plugins through static methods. The
 * callbackRequest overloads send results back to native code on the UI thread and pad absent
 * values with empty strings. The other methods are entry points from the game that forward to
 * shared plugin instances or to Configuration.mCallbackInterface. Yes/no answers go back as the
 * strings "1" and "0". The constructor must run first to store the Activity in _context, which the
 * UI-thread and network methods use.
 */
package org.cocos2dx.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.m2w.plugins.advertisementPlugins;
import com.m2w.plugins.devicesPlugins;
import com.m2w.plugins.facebookPlugins;
import com.m2w.plugins.firebasePlugins;
import com.m2w.plugins.googleServicePlugins;
import com.m2w.plugins.purchasePlugins;
import com.m2w.plugins.videoPlugins;

import java.util.ArrayList;

public class Cocos2dxCallback {
	/**
	 * Set only by the constructor; callbackRequest skips sending while it is null, and openFanpage
	 * and isNetworked use it without a check.
	 */
	public static Context _context = null;
	public static ArrayList<String> _listInviteFriend = new ArrayList<String>();

	public Cocos2dxCallback(Context context) {
		_context = context;
	}
	
    /**
     * Switches to the UI thread before calling into native code; when _context is null the call is
     * dropped, not queued.
     */
    public static void callbackRequest(final int requestId, final String value1, final String value2, final String value3, final String value4, final String value5) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, value1, value2, value3, value4, value5);
				}
        	});
    	}
    }
    
    /**
     * The shorter overloads fill the missing trailing values with "", so callbackRequest(5, "a")
     * sends (5, "a", "", "", "", "") to the native side.
     */
    public static void callbackRequest(final int requestId, final String value1, final String value2, final String value3, final String value4) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, value1, value2, value3, value4, "");
				}
        	});
    	}
    }
    
    public static void callbackRequest(final int requestId, final String value1, final String value2, final String value3) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, value1, value2, value3, "", "");
				}
        	});
    	}
    }
    
    public static void callbackRequest(final int requestId, final String value1, final String value2) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, value1, value2, "", "", "");
				}
        	});
    	}
    }
    
    public static void callbackRequest(final int requestId, final String value1) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, value1, "", "", "", "");
				}
        	});
    	}
    }
    
    public static void callbackRequest(final int requestId) {
    	if(_context != null) {
    		((Activity)_context).runOnUiThread(new Runnable(){
				@Override
				public void run() {
		            callbackRequestClient(requestId, "", "", "", "", "");
				}
        	});
    	}
    }
    
    /**
     * Implemented in native code, so its library must be loaded before any callbackRequest
     * runnable executes, or an UnsatisfiedLinkError is thrown.
     */
    public static native void callbackRequestClient(int requestId, String value1, String value2, String value3, String value4, String value5);

	public static void buyFullHealth() {
		purchasePlugins.getInstance().buyItem(Configuration.mPurchaseHealthProductID);
	}

	public static void loginFacebook() {
		facebookPlugins.getInstance().login(false);
	}
	
	public static void startLoadFriendInvite() {
		facebookPlugins.getInstance().list_invite_friend();
	}
	
	public static void openFanpage(final String strLink) {
		((Activity)_context).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Intent intent = _context.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
				if (intent != null) {
				    Intent intentFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + strLink));
				    intentFacebook.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    _context.startActivity(intentFacebook);
				    
				} else {
					Intent intentView = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
					intentView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(intentView);
				}
	        }
    	});
	}
	
	public static void startLoadFriendPoke() {
		facebookPlugins.getInstance().list_poke_friend();
	}
	
	public static void startLoadSendLive() {
		facebookPlugins.getInstance().list_send_live();
	}
	
	public static void startLoadMail() {
		facebookPlugins.getInstance().list_mail();
	}
	
	public static void startLoadAllFriend() {
		facebookPlugins.getInstance().list_all_friend();
	}
	
	public static void executeMail(String objectID, String userID, String typeID) {
		facebookPlugins.getInstance().executeMail(objectID, userID, typeID);
	}
	
	public static void buyItemPurchase(String strTypeStore) {
		purchasePlugins.getInstance().buyItem(strTypeStore);
		Log.e("Refresh", "buyItemPurchase: " + strTypeStore);
	}

	public static void onRestore() {
		if(Configuration.mCallbackInterface != null) {
			Configuration.mCallbackInterface.onRestore();
		}
	}
	
	public static void onFeedback() {
		if(Configuration.mCallbackInterface != null) {
			Configuration.mCallbackInterface.onFeedback();
		}
	}
	
	public static void inviteFriendByListID(String strListID, String strContent, String strTitle) {
		facebookPlugins.getInstance().sendInviteByString(strListID, strContent);
	}
	
	/**
	 * Returns "" rather than null when the device plugin has no ID.
	 */
	public static String getDeviceID() {
		String device_id = "";
		if(devicesPlugins.getInstance().getDeviceID() != null)
			device_id = devicesPlugins.getInstance().getDeviceID();
		return device_id;
	}
	
	/**
	 * Returns "1" only when an active network is connected or connecting. It returns "0" when
	 * there is no connectivity service, no active network, or the network is down.
	 */
	public static String isNetworked() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null)
        	return "0";
		
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isConnectedOrConnecting())
        	return "1";
        return "0";
	}
	
	public static void actionType(int iType, int iNot) {
		if(Configuration.mCallbackInterface != null) {
			Configuration.mCallbackInterface.actionType(iType);
		}
	}

    public static void preloadAdmob() {
		advertisementPlugins.getInstance().preloadInter();
	}
	
	/**
	 * Maps "1", "2" and "3" to VIDEO_FREE_BEAN, VIDEO_FREE_GOLD and VIDEO_FREE_HEALTH and ignores
	 * any other value; strContent must be non-null.
	 */
	public static void preloadVideo(String strContent) {
		Log.e("Refresh", "preloadVideo: "+strContent);
		if(strContent.equals("1"))						videoPlugins.getInstance().preloadVideoID(videoPlugins.VideoType.VIDEO_FREE_BEAN);
		else if(strContent.equals("2"))					videoPlugins.getInstance().preloadVideoID(videoPlugins.VideoType.VIDEO_FREE_GOLD);
		else if(strContent.equals("3"))					videoPlugins.getInstance().preloadVideoID(videoPlugins.VideoType.VIDEO_FREE_HEALTH);
	}
	
	public static void playVideo(String strContent) {
		if(strContent.equals("1"))						videoPlugins.getInstance().playVideo(videoPlugins.VideoType.VIDEO_FREE_BEAN);
		else if(strContent.equals("2"))					videoPlugins.getInstance().playVideo(videoPlugins.VideoType.VIDEO_FREE_GOLD);
		else if(strContent.equals("3"))					videoPlugins.getInstance().playVideo(videoPlugins.VideoType.VIDEO_FREE_HEALTH);
	}
	
	/**
	 * Uses the same code-to-video mapping as preloadVideo; an unknown code yields "0", and a null
	 * strContent throws NullPointerException in the string switch.
	 */
	public static String canPlayVideo(String strContent) {
		boolean bResult = false;
		switch (strContent) {
			case "1":
				bResult = videoPlugins.getInstance().canPlayVideo(videoPlugins.VideoType.VIDEO_FREE_BEAN);
				break;
				
			case "2":
				bResult = videoPlugins.getInstance().canPlayVideo(videoPlugins.VideoType.VIDEO_FREE_GOLD);
				break;
				
			case "3":
				bResult = videoPlugins.getInstance().canPlayVideo(videoPlugins.VideoType.VIDEO_FREE_HEALTH);
				break;
	
			default:
				break;
		}
		return bResult ? "1" : "0";
	}
	
	/**
	 * Only the exact string "0" disables ads; any other value, such as "1" or "off", enables them.
	 */
	public static void setEnableAdmob(String strContent) {
		advertisementPlugins.getInstance().setEnable(!strContent.equals("0"));
	}
	
	public static String formatUrl(String strContent) {
	    return strContent;
	}
	
	public static void addFacebook() {
		facebookPlugins.getInstance().addFacebook();
	}
	
	public static String isFacebookLogined() {
		return facebookPlugins.getInstance().isLogin() ? "1" : "0";
	}
	
	public static void sendActionForGaming(String actionType, String strLabel, String other) {
 		firebasePlugins.getInstance().sendActionForGaming(actionType, strLabel);
	}
	
	public static void sendActionForPurchase(String actionType) {
 		firebasePlugins.getInstance().sendActionForPurchase(actionType);
	}
	
	public static void sendActionForTutorial(String actionType) {
 		firebasePlugins.getInstance().sendActionForTutorial(actionType);
	}
	
	public static void sendAction(String actionType, String strContent) {
 		firebasePlugins.getInstance().sendAction(actionType, strContent);
	}
	
	public static void showLeaderboard() {
		googleServicePlugins.getInstance().openLeaderboard("");
	}
	
	/**
	 * iPoint is parsed as an int, so "150" submits 150 while non-numeric text throws
	 * NumberFormatException before any score is sent.
	 */
	public static void insertTop(String strID, String iPoint) {
		googleServicePlugins.getInstance().insertPoint(strID, Integer.parseInt(iPoint));
	}
	
	public static void showAchievement() {
		googleServicePlugins.getInstance().openAchievement();
	}
	
	public static void unlockAchievement(String strID) {
		googleServicePlugins.getInstance().unlockAchievement(strID);
	}
	
	public static void resetAchievement() {
		googleServicePlugins.getInstance().resetAchievement();
	}
	
}
