/*
 * Wraps the Play Store billing service for one-time in-app items. startSetup binds to the store
 * and keeps the service stub only if billing is supported, and every later call goes through that
 * stub. Each outcome reaches the caller through a listener that gets an IabResult, where response
 * 0 means success. A purchase takes two steps: launchPurchaseFlow opens the store's buy screen and
 * saves the request code and listener, and the host activity must then pass the screen's result to
 * handleActivityResult. Until setup succeeds the stub is null, so inventory, purchase and consume
 * calls report failure.
 */
package com.inapps;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/** The Play Store's in-app billing service, API version 3. */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * Marks failures raised by this helper, as opposed to a response code returned by the store.
	 */
	public static final int IABHELPER_ERROR = -1000;
	public static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private Context mContext;
	private boolean mDebugLog;
	private String mDebugTag;
	private IInAppBillingService mService;
	/**
	 * Request code and listener of the single pending purchase; the listener is null when no
	 * purchase is pending.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d(mDebugTag, msg);
		}
	}

	private IabResult unavailable() {
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable.");
	}

	/**
	 * If bindService returns false, the listener is called at once with the unavailable result;
	 * otherwise it is called later from onServiceConnected.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		boolean bound = mContext.bindService(serviceIntent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The result starts as unavailable so that a throw still reports failure.
				// Otherwise the isBillingSupported response for API 3 becomes the result: 0 keeps
				// the stub and 3 drops it.
				IabResult result = unavailable();
				try {
					mService = IInAppBillingService.Stub.asInterface(service);
					result = new IabResult(mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP), "Setup finished.");
				} catch (Exception e) {
					logDebug("Setup failed: " + e);
				}
				mService = result.isSuccess() ? mService : null;
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		}, Context.BIND_AUTO_CREATE);
		if (!bound) {
			listener.onIabSetupFinished(unavailable());
		}
	}

	/**
	 * Runs on the calling thread despite its name. Any throw, including one from a null stub
	 * before setup, keeps the unavailable result; if a throw happens partway through the list, the
	 * purchases already added stay in the inventory.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		IabResult result = unavailable();
		try {
			Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			result = new IabResult(owned.getInt("RESPONSE_CODE"), "Inventory refreshed.");
			for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				inventory.addPurchase(new Purchase(data));
			}
		} catch (Exception e) {
			logDebug("Inventory not refreshed: " + e);
		}
		listener.onQueryInventoryFinished(result, inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// These are set only once a buy intent exists, and the catch clears the listener, so a
			// failed launch leaves nothing pending.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR, "Unable to buy " + sku), null);
		}
	}

	/**
	 * Returns false for results it does not own: a different request code, or no pending purchase.
	 * The pending listener is cleared before it is called, so a repeated result is ignored.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		IabResult result = new IabResult(IABHELPER_ERROR, "Purchase canceled or failed.");
		Purchase purchase = null;
		try {
			// Success needs both RESULT_OK and a RESPONSE_CODE of 0, and a missing RESPONSE_CODE
			// reads as 0. Null data or purchase JSON that cannot be parsed is caught, keeping the
			// failure result and a null purchase.
			if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == BILLING_RESPONSE_RESULT_OK) {
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success.");
			}
		} catch (Exception e) {
			logDebug("Bad purchase data: " + e);
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/**
	 * Runs on the calling thread. The store's consume response becomes the result, and any throw,
	 * such as one from a null stub, gives IABHELPER_ERROR.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result;
		try {
			result = new IabResult(mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken()), "Consumed " + purchase.getSku());
		} catch (Exception e) {
			result = new IabResult(IABHELPER_ERROR, "Error consuming.");
		}
		listener.onConsumeFinished(purchase, result);
	}
}
