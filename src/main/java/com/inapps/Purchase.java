package com.inapps;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it in its purchase JSON. */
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
