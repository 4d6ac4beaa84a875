// Stand-in for the Play games services API (not served by Maven Central).
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {

	private final long rawScore;

	public LeaderboardScore(long rawScore) {
		this.rawScore = rawScore;
	}

	public long getRawScore() {
		return rawScore;
	}
}
