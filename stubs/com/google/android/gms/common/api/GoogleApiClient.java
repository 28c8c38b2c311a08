// Stand-in for Google Play services: the client; connect fails while a run has signed out.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public static boolean signedOut;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failed;
	private boolean connected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
			client.callbacks = callbacks;
			client.failed = failed;
		}
		public Builder addApi(Api api) { return this; }
		public Builder addScope(Scope scope) { return this; }
		public GoogleApiClient build() { return client; }
	}

	public boolean isConnected() { return connected; }
	public void disconnect() { connected = false; }
	/**
	 * Only signedOut decides the outcome; APIs and scopes are ignored, every failure is sign-in
	 * required, and onConnectionSuspended is never called.
	 */
	public void connect() {
		new Handler(Looper.getMainLooper()).post(() -> {
			connected = !signedOut;
			if (connected) callbacks.onConnected(null);
			else failed.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		});
	}
}
