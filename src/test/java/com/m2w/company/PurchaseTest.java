package com.m2w.company;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.BillingStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.callback.Cocos2dxCallback;
import org.cocos2dx.callback.Configuration;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

public class PurchaseTest extends AppTestBase {
	/** Has the store's purchase screen answer, and returns what the game got. */
	private List<List<String>> buy(Runnable purchase, BillingStore store) throws Exception {
		purchase.run();
		Intent data = new Intent();
		int resultCode = store.answerPurchaseScreen(data);
		ShadowActivity screen = shadowOf(activity);
		screen.callOnActivityResult(screen.getLastIntentSenderRequest().requestCode, resultCode, data);
		return take();
	}

	@Test
	public void purchaseIsPaidOnlyWhenTheStoreSaysSo() throws Exception {
		BillingStore store = new BillingStore(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "Store"), store);
		start();
		assertEquals(Arrays.asList(req(9)), buy(() -> Cocos2dxCallback.buyItemPurchase("gold_1"), store));
		store.nextPurchasePaid = true;
		assertEquals(Arrays.asList(req(8, "gold_1")), buy(() -> Cocos2dxCallback.buyItemPurchase("gold_1"), store));
		assertTrue(store.owned.isEmpty());
		assertEquals(Arrays.asList("purchase_click", "purchase_click", "purchase_success"), FirebaseAnalytics.events);
		Configuration.mPurchaseHealthProductID = "health_1";
		store.nextPurchasePaid = true;
		assertEquals(Arrays.asList(req(17, "health_1")), buy(Cocos2dxCallback::buyFullHealth, store));
		Configuration.mPurchaseHealthProductID = "";
	}

	@Test
	public void withoutTheStoreTheAppStartsAndAPurchaseEndsUnpaid() {
		start();
		Cocos2dxCallback.buyItemPurchase("gold_1");
		assertEquals(Arrays.asList(req(9)), take());
	}

	@Test
	public void bridgeHandsEachRequestAndHookToTheGameOnlyOnceTheActivityExists() {
		Cocos2dxCallback.callbackRequest(1, "early");
		assertTrue(take().isEmpty());
		start();
		Cocos2dxCallback.callbackRequest(1);
		Cocos2dxCallback.callbackRequest(2, "a");
		Cocos2dxCallback.callbackRequest(3, "a", "b");
		Cocos2dxCallback.callbackRequest(4, "a", "b", "c");
		Cocos2dxCallback.callbackRequest(5, "a", "b", "c", "d");
		Cocos2dxCallback.callbackRequest(6, "a", "b", "c", "d", "e");
		Cocos2dxCallback.onRestore();
		Cocos2dxCallback.onFeedback();
		Cocos2dxCallback.actionType(1, 0);
		assertEquals("messenger_null", Configuration.mCallbackInterface.purchaseNotify(8, "gold_1"));
		assertEquals(Arrays.asList(req(1), req(2, "a"), req(3, "a", "b"), req(4, "a", "b", "c"), req(5, "a", "b", "c", "d"),
				req(6, "a", "b", "c", "d", "e"), req(8, "gold_1")), take());
	}
}
