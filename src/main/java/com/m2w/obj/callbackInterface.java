/*
 * Hooks the host answers: an action type, a purchase status with its value, feedback and restore.
 */
package com.m2w.obj;

public interface callbackInterface {
	void actionType(int iType);
	String purchaseNotify(int iStatus, String value);
	void onFeedback();
	void onRestore();
}
