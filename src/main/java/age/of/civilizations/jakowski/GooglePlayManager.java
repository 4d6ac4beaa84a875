/*
 * Reports game results to Google Play Games. When a game is won, setWonGameAs records the winning
 * nation code together with the current difficulty and map ID; unlockAchievementGameWon later
 * reads those fields to unlock matching achievements and submit the stored score. setWonGameAs
 * must therefore run first, because until it does wonGameAs is null and nothing is unlocked.
 * submitScore and unlockAchievement act only when MainActivity.mHelper reports a signed-in player.
 * updateLeaderboards asks asynchronously for the player's current leaderboard score and submits
 * the sum from a callback. Every Play ID is read from a string resource through the context that
 * CFG supplies.
 */
package age.of.civilizations.jakowski;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

class GooglePlayManager
{

	/**
	 * Source of the difficulty, scenario, context and menu manager that every method here reads;
	 * it is created together with this object.
	 */
	private CFG oCFG = new CFG();
	/**
	 * Nation code of the won game. It stays null until setWonGameAs runs, and while it is null
	 * unlockAchievementGameWon does nothing.
	 */
	private String wonGameAs = null;
	/**
	 * Difficulty and map are captured at the moment of winning, so later changes to CFG do not
	 * affect which achievements unlockAchievementGameWon picks.
	 */
	private byte wonDifficulty = 0;
	private byte wonMapID = 0;
	/**
	 * Score held for the submitScore call at the end of unlockAchievementGameWon.
	 */
	private int wonScore = 0;




	//********************************************************************************************************************************************************************************************************************************
	// wonGameAs
	//********************************************************************************************************************************************************************************************************************************
	protected void setWonGameAs(final String vValue, int vScore)
	{

		wonGameAs = vValue;
		// The cast narrows to byte, so a value outside -128..127 wraps (200 becomes -56) and then
		// matches no case in the difficulty or map switches.
		wonDifficulty = (byte) oCFG.getDifficulty();
		wonMapID = (byte) oCFG.getScenario().getMapID();
		wonScore = vScore;

	} // wonGameAs




	//********************************************************************************************************************************************************************************************************************************
	// submitScore
	//********************************************************************************************************************************************************************************************************************************
	protected void submitScore(int vScore)
	{

		// If the player is not signed in, the score is dropped silently; nothing queues it for a
		// retry.
		if(MainActivity.mHelper.isSignedIn())
			Games.Leaderboards.submitScore(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.leaderboard_hall_of_fame), vScore);

	} // submitScore




	//********************************************************************************************************************************************************************************************************************************
	// unlockAchievement
	//********************************************************************************************************************************************************************************************************************************
	protected void unlockAchievement(int vAchievementID)
	{

		if(MainActivity.mHelper.isSignedIn())
		{
			// IDs 0 to 10 each select one achievement. Any other ID, or a player who is not signed
			// in, unlocks nothing and raises no error.
			switch(vAchievementID)
			{
				case 0:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_alliance));
					break;

				case 1:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_nonaggression_pact));
					break;

				case 2:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_vassal));
					break;

				case 3:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_port));
					break;

				case 4:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_fortifications));
					break;

				case 5:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_watch_tower));
					break;

				case 6:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_seriously));
					break;

				case 7:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_im_on_a_boat));
					break;

				case 8:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_unstoppable));
					break;

				case 9:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_unstoppable2));
					break;

				case 10:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_unstoppable3));
					break;
			} // switch
		} // if
	} // unlockAchievement




	//********************************************************************************************************************************************************************************************************************************
	// unlockAchievementGameWon
	//********************************************************************************************************************************************************************************************************************************
	protected void unlockAchievementGameWon()
	{

		// Acts only after setWonGameAs has stored a code. This method does not test sign-in
		// itself; only its closing submitScore call does.
		if((wonGameAs != null) && (wonGameAs != ""))
		{

			// Each two-letter code maps to one nation achievement, so "pl" unlocks the Poland one.
			// An unmatched code unlocks no nation achievement, but the difficulty, map and score
			// steps below still run.
			if(wonGameAs.equals("ar"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_argentina));
			else if(wonGameAs.equals("as"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_australia));
			else if(wonGameAs.equals("br"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_brazil));
			else if(wonGameAs.equals("cn"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_canada));
			else if(wonGameAs.equals("fn"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_finland));
			else if(wonGameAs.equals("fr"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_france));
			else if(wonGameAs.equals("de"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_germany));
			else if(wonGameAs.equals("in"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_india));
			else if(wonGameAs.equals("it"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_italy));
			else if(wonGameAs.equals("ja"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_japan));
			else if(wonGameAs.equals("no"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_norway));
			else if(wonGameAs.equals("pl"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_poland));
			else if(wonGameAs.equals("ru"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_russia));
			else if(wonGameAs.equals("so"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_south_africa));
			else if(wonGameAs.equals("sp"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_spain));
			else if(wonGameAs.equals("sw"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_sweden));
			else if(wonGameAs.equals("un"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_united_kingdom));
			else if(wonGameAs.equals("us"))
				Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_united_states_of_america));


			// Difficulty values 0 to 3 unlock one tier each, so a stored 2 unlocks the hard
			// achievement. Other values skip this step only.
			switch(wonDifficulty)
			{
				case 0:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_that_was_easy));
					break;

				case 1:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_normal));
					break;

				case 2:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_hard));
					break;

				case 3:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_extreme));
					break;
			} // switch


			// Map IDs 0 to 4 share one achievement and 5 to 9 share another, so a stored 7 unlocks
			// achievement_kepler22b. Any other ID unlocks neither.
			switch(wonMapID)
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_world_conqueror));
					break;

				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					Games.Achievements.unlock(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_kepler22b));
					break;
			}

			// Runs even when no nation, difficulty or map case matched, so the score is still sent
			// as long as a code was stored.
			submitScore(wonScore);

		} // if
	} // unlockAchievementGameWon




	//********************************************************************************************************************************************************************************************************************************
	// updateLeaderboards
	//********************************************************************************************************************************************************************************************************************************
	protected void updateLeaderboards(final GoogleApiClient googleApiClient, final String idLeaderboard, final int addScore)
	{

		// Loads the player's all-time public score and submits it increased by addScore
		PendingResult<LoadPlayerScoreResult> pendingResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, idLeaderboard, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);

		// The callback runs after the load finishes, so the new total is built from the score the
		// server returned, not from a local value.
		ResultCallback<LoadPlayerScoreResult> callback = new ResultCallback<Leaderboards.LoadPlayerScoreResult>()
		{


			@Override
			public void onResult(LoadPlayerScoreResult scoreResult)
			{

				// Status code 0 is the Play services success code. On any failure, or on a null
				// result, nothing is submitted, reset or incremented.
				if((scoreResult != null) && (scoreResult.getStatus().getStatusCode() == 0))
				{
					// A player with no entry on the leaderboard counts as 0. With addScore 3, no
					// entry submits 3, while an existing raw score of 10 submits 13.
					long score = (scoreResult.getScore() == null ? 0 : scoreResult.getScore().getRawScore());

					// Resets the world-conqueror value held through getMM().getSR() to 0, but only
					// when the load succeeded; after a failure it keeps its old value.
					oCFG.getMM().getSR().setGoogleWorldConqueror(0);
					// Submits to the client and leaderboard passed in. The achievement increments
					// below use MainActivity's client instead.
					Games.Leaderboards.submitScore(googleApiClient, idLeaderboard, score + addScore);
					// All three incremental achievements advance by the same addScore, so one call
					// moves each of them forward by equal steps.
					Games.Achievements.increment(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_that_is_mine), addScore);
					Games.Achievements.increment(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_that_is_mine2), addScore);
					Games.Achievements.increment(MainActivity.mHelper.getApiClient(), oCFG.getContext().getResources().getString(R.string.achievement_that_is_mine3), addScore);
				} // if

			}
		};

		// Registering the callback is the last step, so the method returns before the score is
		// read. Callers cannot rely on the leaderboard having been updated once this returns.
		pendingResult.setResultCallback(callback);

	} // updateLeaderboards


} // GooglePlayManager
