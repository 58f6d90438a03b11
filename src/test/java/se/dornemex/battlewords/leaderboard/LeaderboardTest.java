/*
 * Plays finished matches against the computer for several players through the backend, then opens
 * LeaderboardActivity. It checks the global ranking, the friends board and the tap through to a
 * player's profile. A second test moves Robolectric's clock to find when MatchListCache counts a
 * stored board as stale. setUp resets the cache timestamps so each test starts with no fresh board
 * cached.
 */
package se.dornemex.battlewords.leaderboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.game.endpoint.model.Player;
import com.game.matchapi.model.TurnSummary;
import com.game.matchapi.model.WordScore;
import com.zentafen.endpoint.MatchEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.LeaderboardActivity;
import se.dornemex.battlewords.activity.ProfileRemoteActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.local.MatchListCache;

/** The leaderboards, and the leaderboard cache's staleness. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends AppTestSupport {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        MatchListCache.getInstance().resetTimestamps();
    }

    /** Plays a whole match against the computer, scoring only in the first round. */
    private static void playMatch(Player player, int score) throws Exception {
        MatchEndpoint matches = AppTestSupport.matches();
        int language = Preferences.getMatchLanguage(RuntimeEnvironment.getApplication());
        Long id = matches.inviteComputer(language, 0, player.getUserId()).execute().getMatch().getId();
        // One updateMatch call per round over three rounds, with the score carried only in round
        // 0.
        for (int round = 0; round < 3; round++)
            matches.updateMatch(id, player.getUserId(), new TurnSummary().setWordList(
                    Collections.singletonList(new WordScore().setWord("WORD").setValue(round == 0 ? score : 0)))).execute();
    }

    private static String text(LeaderboardActivity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    @Test
    public void playersWithFinishedMatchesAreRankedAndFriendsBoardHoldsFriends() throws Exception {
        Player bob = AppTestSupport.newPlayer("uid-bob", "Bob");
        Player carol = AppTestSupport.newPlayer("uid-carol", "Carol");
        Player alice = AppTestSupport.addFriend(AppTestSupport.newPlayer("uid-alice", "Alice"), bob);
        playMatch(alice, 30);
        playMatch(bob, 20);
        playMatch(carol, 50);
        AppTestSupport.signIn(alice);

        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> text(board, R.id.txtPlayerOne).length() > 0);
        // Top places follow score: Carol 50, Alice 30 and Bob 20.
        assertEquals("Carol Alice Bob", text(board, R.id.txtPlayerOne) + " " + text(board, R.id.txtPlayerTwo) + " " + text(board, R.id.txtPlayerThree));
        assertEquals("50", text(board, R.id.txtScoreOne));
        ListView list = board.findViewById(R.id.listViewLeaderboard);
        // getCount includes the header views, so they are subtracted to count only the board's own
        // rows.
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());

        board.findViewById(R.id.btnFriends).performClick();
        // The friends board holds Alice and her friend Bob but not Carol, so Alice now leads it.
        AppTestSupport.waitUntil(() -> text(board, R.id.txtPlayerOne).equals("Alice"));
        assertEquals("Bob", text(board, R.id.txtPlayerTwo));
        assertFalse(AppTestSupport.texts(list).contains("Carol"));
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // Tapping the second place opens that player's profile, passing the user id as playerId.
        board.findViewById(R.id.llPlayerTwo).performClick();
        Intent profile = shadowOf(board).getNextStartedActivity();
        assertEquals(ProfileRemoteActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("uid-bob", profile.getStringExtra("playerId"));
    }

    /** The cache's package is instrumented so its clock is Robolectric's, which the test moves on. */
    @Test
    @Config(instrumentedPackages = "se.dornemex.battlewords.server.local")
    public void cachedBoardGoesStaleAfterSixtySeconds() {
        MatchListCache cache = MatchListCache.getInstance();
        assertTrue(cache.isGlobalStale());
        // Storing a board marks it fresh at the current clock time; it stays fresh for exactly 60
        // seconds and turns stale 1 ms later.
        cache.storeGlobal(new ArrayList<>(), null, null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        assertFalse(cache.isGlobalStale());
        // Only the global board was stored, so the friends board is still stale.
        assertTrue(cache.isFriendsStale());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(cache.isGlobalStale());
    }
}
