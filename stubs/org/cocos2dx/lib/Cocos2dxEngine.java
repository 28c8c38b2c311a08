// Stand-in for the game's native (C++) side: a Robolectric shadow that records each request sent to the game.
package org.cocos2dx.lib;

import android.util.Log;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.cocos2dx.callback.Cocos2dxCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Cocos2dxCallback.class)
public class Cocos2dxEngine {
	public static final List<List<String>> requests = new ArrayList<>();

	@Implementation
	protected static void callbackRequestClient(int requestId, String value1, String value2, String value3, String value4, String value5) {
		List<String> request = Arrays.asList("" + requestId, value1, value2, value3, value4, value5);
		requests.add(request);
		Log.e("MobiPlus", "callbackRequestClient: " + request);
	}
}
