/*
 * Collects purchases in the order they are added; only code in the same package can add them.
 */
package com.inapps;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private List<Purchase> mPurchases = new ArrayList<Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.add(purchase);
	}
}
