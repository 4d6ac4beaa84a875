/*
 * Drives GooglePlayManager from a started game and reads back what reached the Games API client:
 * scores by leaderboard ID, unlocked achievement IDs and incremental steps. Most tests first act
 * while the client is signed out and check that nothing was recorded, then connect and check the
 * result. Expected IDs are resolved from string resources through the activity, so the assertions
 * compare the strings the client received. Difficulty in the shared CFG is changed inside try and
 * set back to 1 in finally, so later tests see it at 1.
 */
package age.of.civilizations.jakowski;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayManagerTest {
	private final Play play = new Play();
	private final GooglePlayManager gpm = play.activity.oGPM;
	private final GoogleApiClient client = MainActivity.mHelper.getApiClient();

	private String id(int resource) {
		return play.activity.getString(resource);
	}

	private Set<String> ids(int... resources) {
		Set<String> set = new HashSet<>();
		for(int resource : resources)
			set.add(id(resource));
		return set;
	}

	@Test
	public void scoreIsRecordedWhenSignedInAndDroppedWhenSignedOut() {
		// Sent while signed out: the empty scores after connect() show it is dropped, not queued
		// for later.
		gpm.submitScore(40);
		client.connect();
		assertTrue(client.getScores().isEmpty());
		gpm.submitScore(25);
		assertEquals(25L, (long) client.getScores().get(id(R.string.leaderboard_hall_of_fame)));
	}

	@Test
	public void achievementIDsUnlockTheirOwnAchievementOnlyWhenSignedIn() {
		gpm.unlockAchievement(0);
		client.connect();
		assertTrue(client.getUnlocked().isEmpty());
		// Thirteen IDs from -1 to 11; the unlocked set must equal exactly these eleven, so no call
		// unlocks anything outside them.
		for(int a = -1; a <= 11; a++)
			gpm.unlockAchievement(a);
		assertEquals(ids(R.string.achievement_alliance, R.string.achievement_nonaggression_pact, R.string.achievement_vassal, R.string.achievement_port,
				R.string.achievement_fortifications, R.string.achievement_watch_tower, R.string.achievement_seriously, R.string.achievement_im_on_a_boat,
				R.string.achievement_unstoppable, R.string.achievement_unstoppable2, R.string.achievement_unstoppable3), client.getUnlocked());
	}

	@Test
	public void gameWonUnlocksTheTagTheDifficultyAndTheMapAsTheyWereAtTheWin() {
		client.connect();
		// Signed in but with no win recorded, this unlocks nothing and submits no score.
		gpm.unlockAchievementGameWon();
		assertTrue(client.getUnlocked().isEmpty() && client.getScores().isEmpty());
		try {
			play.oCFG.setDifficulty(2);
			gpm.setWonGameAs("pl", 300);
			// Difficulty drops to 0 after the win, yet hard is expected: the difficulty is taken
			// when setWonGameAs is called.
			play.oCFG.setDifficulty(0);
			gpm.unlockAchievementGameWon();
			assertEquals(ids(R.string.achievement_poland, R.string.achievement_hard, R.string.achievement_world_conqueror), client.getUnlocked());
			assertEquals(300L, (long) client.getScores().get(id(R.string.leaderboard_hall_of_fame)));

			// an unknown tag unlocks no country; difficulty 3 and a map of the other planet
			client.getUnlocked().clear();
			play.oCFG.setDifficulty(3);
			// Keeps the game and player and swaps in a scenario on map 7, which the Scenario field
			// comment places on the other planet.
			play.oCFG.setGame(play.oCFG.getGame(), play.oCFG.getPlayer(), new Scenario(7, 1.0f, new HashMap<>()));
			gpm.setWonGameAs("xx", 10);
			gpm.unlockAchievementGameWon();
			assertEquals(ids(R.string.achievement_extreme, R.string.achievement_kepler22b), client.getUnlocked());
		} finally {
			play.oCFG.setDifficulty(1);
		}
	}

	@Test
	public void leaderboardUpdateAddsToTheLoadedScoreAndResetsTheCounter() {
		String board = id(R.string.leaderboard_hall_of_fame);
		ServiceRibbonManager sr = play.oCFG.getMM().getSR();
		// A counter of 4 lets the test tell a reset to 0 apart from an untouched value.
		sr.setGoogleWorldConqueror(4);
		// signed out the load fails: nothing is submitted and the counter stays
		gpm.updateLeaderboards(client, board, 3);
		assertEquals(4, sr.getGoogleWorldConqueror());
		client.connect();
		// no score yet counts 0
		gpm.updateLeaderboards(client, board, 3);
		assertEquals(3L, (long) client.getScores().get(board));
		assertEquals(0, sr.getGoogleWorldConqueror());
		Games.Leaderboards.submitScore(client, board, 12);
		// A score of 12 is now loaded, so 12 + 4 = 16.
		gpm.updateLeaderboards(client, board, 4);
		assertEquals(16L, (long) client.getScores().get(board));
		// Each achievement got 3 and then 4 steps, 7 in all; the signed-out call added none.
		for(int achievement : new int[] {R.string.achievement_that_is_mine, R.string.achievement_that_is_mine2, R.string.achievement_that_is_mine3})
			assertEquals(7, (int) client.getSteps().get(id(achievement)));
	}
}
