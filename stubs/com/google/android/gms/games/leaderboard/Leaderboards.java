// Stand-in for the Play games leaderboards service (not served by Maven Central): a signed-in
// client keeps its best score per leaderboard, and loads answer from it. Only the player's all-time
// public score is kept; a client that is not connected sends nothing and its loads fail (status 4).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class Leaderboards {

	public interface LoadPlayerScoreResult extends Result {
		LeaderboardScore getScore();
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if(client.isConnected())
			client.getScores().merge(leaderboardId, score, Math::max);
	}

	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
		final Status status = new Status(client.isConnected() ? 0 : 4);
		final Long score = client.isConnected() ? client.getScores().get(leaderboardId) : null;
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public LeaderboardScore getScore() {
				return score == null ? null : new LeaderboardScore(score);
			}
		});
	}
}
