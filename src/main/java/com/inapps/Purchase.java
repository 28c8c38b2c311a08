/*
 * Parses the store's purchase JSON into its productId and purchaseToken. optString gives an empty
 * string for a missing key, and malformed JSON throws JSONException.
 */
package com.inapps;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private String mSku;
	private String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
