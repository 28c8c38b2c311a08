// Stand-in for Firebase Analytics: keeps each logged event and its parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
	public static final List<String> events = new ArrayList<>();
	public static final List<Bundle> params = new ArrayList<>();

	public static FirebaseAnalytics getInstance(Context context) { return new FirebaseAnalytics(); }

	public void logEvent(String name, Bundle bundle) {
		events.add(name);
		params.add(bundle);
	}
}
