package com.inapps;

import java.util.ArrayList;
import java.util.List;

/** The purchases that the player owns. */
public class Inventory {
	private List<Purchase> mPurchases = new ArrayList<Purchase>();

	void addPurchase(Purchase purchase) {
		mPurchases.add(purchase);
	}
}
