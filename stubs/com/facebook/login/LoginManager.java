// Stand-in for the Facebook SDK: the login screen; RESULT_OK with "user_id" logs that user in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() { return instance; }

	public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
		manager.register(REQUEST_CODE, "user_id", userId -> {
			AccessToken.setCurrentAccessToken(new AccessToken(userId));
			callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
		}, callback::onCancel);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		activity.startActivityForResult(new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
	}

	/**
	 * Same as a read login here; the requested permissions are never recorded on the token.
	 */
	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logInWithReadPermissions(activity, permissions);
	}
}
