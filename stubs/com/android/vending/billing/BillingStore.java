// Stand-in for the Play Store: keeps owned items until consumed; purchases are unpaid unless a test pays.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the Play Store, getBuyIntent also returns the owned purchases and never refuses an item
 * already owned, and getPurchases gives only the purchase data list, with no item or signature
 * lists.
 */
public class BillingStore extends IInAppBillingService.Stub {
	public final Map<String, String> owned = new HashMap<>();
	public boolean nextPurchasePaid;
	private final Context context;
	private String pendingSku;

	public BillingStore(Context context) { this.context = context; }

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) { return apiVersion == 3 ? 0 : 3; }

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		pendingSku = sku;
		Bundle answer = getPurchases(apiVersion, packageName, type, null);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	public int answerPurchaseScreen(Intent data) throws JSONException {
		if (!nextPurchasePaid) return Activity.RESULT_CANCELED;
		nextPurchasePaid = false;
		String token = pendingSku + "-" + System.nanoTime();
		owned.put(token, new JSONObject().put("productId", pendingSku).put("purchaseToken", token).toString());
		data.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", owned.get(token));
		return Activity.RESULT_OK;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
