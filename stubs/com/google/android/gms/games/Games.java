// Stand-in for Google Play Games: keeps the unlocked achievements and the best score of each leaderboard.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.*;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope(Scopes.GAMES);
	public static final String ACCOUNT = "player@example.com";
	public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();
	public static final Map<String, Long> bestScores = new ConcurrentHashMap<>();
	public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = new com.google.android.gms.games.leaderboard.Leaderboards();

	public static String getCurrentAccountName(GoogleApiClient client) {
		return client.isConnected() ? ACCOUNT : null;
	}

	public static class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player("Stand-in Player") : null;
		}
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		/**
		 * Works even while the client is disconnected, whereas the real call needs a connected
		 * client.
		 */
		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}
	}
}
