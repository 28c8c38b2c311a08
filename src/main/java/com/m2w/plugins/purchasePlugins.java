/*
 * Runs in-app billing through IabHelper with one shared instance. addPurchase sets up the helper
 * once and then queries inventory. buyItem starts a purchase flow whose result comes back through
 * onActivityResult. A successful purchase is then consumed so it can be bought again, and the
 * consumed SKU is reported to the game through Configuration.mCallbackInterface. A failed
 * purchase, inventory query or consumption is reported as code 9 with an empty product ID.
 */
package com.m2w.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.inapps.IabHelper;
import com.inapps.IabResult;
import com.inapps.Inventory;
import com.inapps.Purchase;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;

public class purchasePlugins {
	public static Context _context = null;
	private static purchasePlugins _purchase = null;
	
	/**
	 * Static guard, so the helper is created and set up only once even if addPurchase is called
	 * again.
	 */
	private static boolean added = false;

	private IabHelper _iabHelper;

	/**
	 * Request code for the purchase flow; handleActivityResult uses it to recognise this flow's
	 * result.
	 */
	private int RC_REQUEST = 10001;
	
	public static purchasePlugins getInstance() {
		if(_purchase == null){
			_purchase = new purchasePlugins();
		}
		return _purchase;
	}
	
	public void addPurchase() {
		if(!added) {
			added = true;
			_iabHelper = new IabHelper(_context, Configuration.mBase64KeyPurchase);
			_iabHelper.enableDebugLogging(true, "Refresh");
			
			_iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (!result.isSuccess()) {
						Log.e("Refresh", "In-app Billing setup failed: " + result);
					} else {
						Log.e("Refresh", "In-app Billing is set up OK");
					}
					// Inventory is queried whether setup succeeded or failed.
					_iabHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		}
	}
	
	/**
	 * Logs a purchase_click analytics event before launching. addPurchase must have run first so
	 * _iabHelper exists, and _context must be an Activity.
	 */
	public void buyItem(String product) {
		Cocos2dxCallback.sendAction("purchase_click", product);
      	_iabHelper.launchPurchaseFlow((Activity) _context, product, RC_REQUEST, mPurchaseFinishedListener, "");
	}
	
	/**
	 * Must be called from the host Activity's onActivityResult so the purchase flow can finish;
	 * returns whether the helper handled that result.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return _iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	private boolean verifyDeveloperPayload(Purchase p) {
	    return true;
	}
	
	/**
	 * The health product reports code 17 without a purchase_success event; every other SKU logs
	 * purchase_success and reports code 8. Nothing happens while no callback interface is
	 * registered.
	 */
	private void buySuccess(String strProductID) {
		if(Configuration.mCallbackInterface != null) {
			if(strProductID != null && strProductID.equals(Configuration.mPurchaseHealthProductID)) {
				Configuration.mCallbackInterface.purchaseNotify(17,strProductID);
			}else {
				Cocos2dxCallback.sendAction("purchase_success", strProductID);
				Configuration.mCallbackInterface.purchaseNotify(8,strProductID);
			}
		}
	}
	
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if(result.isFailure()) {
				Configuration.mCallbackInterface.purchaseNotify(9,"");
			}else if (verifyDeveloperPayload(purchase)){
	 	 	 	_iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Only a failure is acted on; the contents of a successful inventory are not examined.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (_iabHelper == null) return;
			if (result.isFailure()) {
				Configuration.mCallbackInterface.purchaseNotify(9,"");
	     	 	return;
	 	 	}
		}
	};
	
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) {
	    	// A null purchase or a failed consumption reports code 9; only a successful
	    	// consumption reaches buySuccess with the SKU.
	    	if (purchase == null){
	    		Configuration.mCallbackInterface.purchaseNotify(9,"");
	    	}else if (result.isSuccess()) {
	            buySuccess(purchase.getSku());
	        } else {
	        	Configuration.mCallbackInterface.purchaseNotify(9,"");
	       	}
	    }
	};
}
