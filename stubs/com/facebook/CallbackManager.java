// Stand-in for the Facebook SDK: routes a screen's result to its callback by request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class CallbackManager {
	public static class Factory {
		public static CallbackManager create() { return new CallbackManager(); }
	}

	private final Map<Integer, Consumer<Intent>> handlers = new HashMap<>();

	/**
	 * register exists only in this stub; in the SDK, each login or dialog class registers itself.
	 */
	public void register(int requestCode, String extra, Consumer<String> ok, Runnable cancel) {
		handlers.put(requestCode, data -> {
			if (data != null && data.hasExtra(extra)) ok.accept(data.getStringExtra(extra));
			else cancel.run();
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Consumer<Intent> handler = handlers.get(requestCode);
		if (handler != null) handler.accept(resultCode == Activity.RESULT_OK ? data : null);
		return handler != null;
	}
}
