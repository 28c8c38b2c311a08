// Stand-in for Google Play Games: leaderboard screens and score submission.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

public class Leaderboards {
	public static class SubmitScoreResult {
		private final String text;

		SubmitScoreResult(String text) { this.text = text; }
		@Override
		public String toString() { return text; }
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return getAllLeaderboardsIntent(client).putExtra("leaderboard", id);
	}

	/**
	 * Records a score even while disconnected; the result is text only, without the real status
	 * and score data.
	 */
	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String id, long score) {
		long best = Games.bestScores.merge(id, score, Math::max);
		return new PendingResult<>(new SubmitScoreResult("SubmitScoreResult " + id + ": " + score + ", best " + best));
	}
}
