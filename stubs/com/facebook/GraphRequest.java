// Stand-in for the Facebook Graph API: answers from the graph map that a run fills.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	/** Graph path to its answer, {"data":[...]}. */
	public static final Map<String, JSONObject> graph = new HashMap<>();
	private final AccessToken token;
	private final String path;
	private final HttpMethod method;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
		this.token = token;
		this.path = path;
		this.method = method;
		this.callback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(execute()));
	}

	private GraphResponse execute() {
		if (token == null) return new GraphResponse(null, new FacebookException("no access token"));
		try {
			if (method == HttpMethod.GET) return new GraphResponse(graph.getOrDefault(path, new JSONObject("{\"data\":[]}")), null);
			// Any method but GET deletes: the path is taken as an object id and removed from every
			// stored answer, and parameters are ignored, unlike the Graph API.
			for (JSONObject answer : graph.values()) {
				JSONArray data = answer.getJSONArray("data");
				for (int i = data.length() - 1; i >= 0; i--) {
					if (path.equals(data.getJSONObject(i).getString("id"))) data.remove(i);
				}
			}
			return new GraphResponse(new JSONObject("{\"success\":true}"), null);
		} catch (JSONException e) {
			return new GraphResponse(null, new FacebookException(e.toString()));
		}
	}
}
