// Stand-in for the Facebook SDK: routes the login and dialog screens' results to their callbacks by request code.
package com.facebook;

import android.content.Intent;
import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	public interface ResultHandler {
		void onResult(int resultCode, Intent data);
	}

	public static class Factory {
		public static CallbackManager create() { return new CallbackManager(); }
	}

	private final Map<Integer, ResultHandler> handlers = new HashMap<>();

	public void register(int requestCode, ResultHandler handler) { handlers.put(requestCode, handler); }

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = handlers.get(requestCode);
		if (handler != null) handler.onResult(resultCode, data);
		return handler != null;
	}
}
