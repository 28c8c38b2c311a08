/*
 * Base activity that builds a Play Games client in onCreate, using itself for both callbacks, and
 * reports the outcome to subclasses through onSignInSucceeded or onSignInFailed. A failed
 * connection is resolved with the sign-in screen only when beginUserInitiatedSignIn asked for it
 * and a resolution exists. That screen's result returns under RC_SIGN_IN, and an OK result
 * reconnects.
 */
package com.jalnolix;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class googleApiActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	static final int RC_SIGN_IN = 9003;

	private GoogleApiClient mGoogleApiClient;
	private boolean mDebugLog;
	private String mDebugTag;
	private boolean mUserInitiatedSignIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this, this, this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		debugLog("client built");
	}

	public void enableDebugLog(boolean enabled, String tag) {
		mDebugLog = enabled;
		mDebugTag = tag;
	}

	private void debugLog(String message) {
		if (mDebugLog) {
			Log.d(mDebugTag, message);
		}
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		// Returns false before onCreate has built the client.
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mUserInitiatedSignIn = true;
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("signed in");
		mUserInitiatedSignIn = false;
		onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("onConnectionSuspended: " + cause);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("sign-in failed");
		// The flag is cleared before the resolution starts, so if the reconnect after it fails
		// again, the subclass gets onSignInFailed rather than a second sign-in screen.
		if (mUserInitiatedSignIn && result.hasResolution()) {
			mUserInitiatedSignIn = false;
			try {
				result.startResolutionForResult(this, RC_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				// If the resolution cannot be sent, a plain reconnect is tried instead.
				mGoogleApiClient.connect();
			}
		} else {
			onSignInFailed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN) {
			if (resultCode == RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				onSignInFailed();
			}
		}
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
