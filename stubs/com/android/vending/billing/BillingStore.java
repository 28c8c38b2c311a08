// Stand-in for the Play Store: keeps owned items until consumed, and answers its purchase screen unpaid unless a test pays the next purchase.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingStore extends IInAppBillingService.Stub {
	/** Purchase token to purchase JSON of each owned item. */
	public final Map<String, String> owned = new LinkedHashMap<>();
	public boolean nextPurchasePaid;
	private final Context context;
	private String pendingSku, pendingPayload;

	public BillingStore(Context context) { this.context = context; }

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) { return apiVersion == 3 ? 0 : 3; }

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		pendingSku = sku;
		pendingPayload = developerPayload;
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	/** What the purchase screen returns: fills data and gives the result code. */
	public int answerPurchaseScreen(Intent data) throws JSONException {
		if (!nextPurchasePaid || pendingSku == null) return Activity.RESULT_CANCELED;
		nextPurchasePaid = false;
		String token = "token-" + owned.size() + "-" + pendingSku;
		String json = new JSONObject().put("productId", pendingSku).put("purchaseToken", token).put("developerPayload", pendingPayload).toString();
		owned.put(token, json);
		data.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", "");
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
