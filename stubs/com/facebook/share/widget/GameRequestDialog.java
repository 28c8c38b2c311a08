// Stand-in for the Facebook SDK: the game request screen; RESULT_OK with "request" is its id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;
import java.util.ArrayList;

public class GameRequestDialog {
	public static final int REQUEST_CODE = 64213;
	private final Activity activity;

	public GameRequestDialog(Activity activity) { this.activity = activity; }

	public void registerCallback(CallbackManager manager, FacebookCallback<Result> callback) {
		manager.register(REQUEST_CODE, "request", requestId -> callback.onSuccess(new Result(requestId)), callback::onCancel);
	}

	public void show(GameRequestContent content) {
		activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST").putExtra("message", content.getMessage())
				.putStringArrayListExtra("to", new ArrayList<>(content.getRecipients())), REQUEST_CODE);
	}

	/**
	 * Holds only the request id, while the SDK's result also lists the recipients.
	 */
	public static class Result {
		private final String requestId;

		Result(String requestId) { this.requestId = requestId; }
		public String getRequestId() { return requestId; }
	}
}
