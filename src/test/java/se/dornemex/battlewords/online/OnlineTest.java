/*
 * Drives the online screens end to end under Robolectric, against a backend that setUp starts for
 * each test with two players, Alice and Bobby, plus a MatchEndpoint client from
 * AppTestSupport.matches(). Tests arrange server state through that endpoint, or by editing
 * BackendStandIn.players directly. They then build an activity, click its views and build the next
 * screen from the intent it started. Results that arrive after a click are awaited with
 * AppTestSupport.waitUntil before asserting. Several assertions read shared singletons:
 * MatchCategoryMap, MatchQueueList and the account cached by AccountManager.
 */
package se.dornemex.battlewords.online;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static se.dornemex.battlewords.game.language.LanguageResources.AMERICAN_ENGLISH;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.game.endpoint.model.Player;
import com.game.matchapi.model.Match;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.FindPlayerActivity;
import se.dornemex.battlewords.activity.MatchActivity;
import se.dornemex.battlewords.activity.ProfileRemoteActivity;
import se.dornemex.battlewords.activity.ScoreActivity;
import se.dornemex.battlewords.activity.ScoreWordListActivity;
import se.dornemex.battlewords.activity.StartMatchActivity;
import se.dornemex.battlewords.backend.BackendStandIn;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.local.cache.MatchQueueList;

/** The start-match hub, finding a player, a live turn, the score screen and a remote profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OnlineTest extends AppTestSupport {

    /**
     * Persistent ids of the two players. Bobby's display name is "Bobby", which is what the
     * screens show and what the lower-case search in
     * findPlayerListsThePlayerByDisplayNameAndOpensTheProfile still finds.
     */
    private static final String ALICE = "uid-alice", BOB = "uid-bob";
    /**
     * Client used to create, answer and update matches as either player without going through the
     * UI.
     */
    private MatchEndpoint matches;
    private Player alice, bob;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the players are created, so both register with this test's
        // backend.
        AppTestSupport.startBackend();
        alice = AppTestSupport.newPlayer(ALICE, "Alice");
        bob = AppTestSupport.newPlayer(BOB, "Bobby");
        matches = matches();
    }

    /**
     * Returns the view's current text as a String; it assumes the id names a TextView in the
     * activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A played round of one word, as the app sends it. */
    private static TurnSummary turn(String word, int value) {
        // Wraps one WordScore in a TurnSummary; for example, turn("DOG", 20) is a round with one
        // word worth 20 points.
        return new TurnSummary().setWordList(Arrays.asList(new WordScore().setWord(word).setValue(value)));
    }

    /** Files the match as the home screen would and opens its score screen. */
    private static ScoreActivity openScore(Match match) {
        // The intent built below carries only the match id, so the match itself is put into
        // MatchCategoryMap before the activity is created.
        MatchCategoryMap.getInstance().applyUpdate(match);
        // longValue() makes the extra a primitive long; a boxed Long would bind to the
        // Serializable overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("matchId", match.getId().longValue());
        // setup() runs the lifecycle through resume, so the views are laid out before the tests
        // click them.
        return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
    }

    @Test
    public void startMatchListsFriendsAndRecentPlayersAndInvitesQueuesAndPlaysTheComputer() throws Exception {
        AppTestSupport.newPlayer("uid-carol", "Carol");
        matches.createMatch(AMERICAN_ENGLISH, 0, "uid-carol", ALICE).execute();       // Carol becomes a recent player
        // Bobby is already Alice's friend when she signs in, so the hub can list him under
        // llFriends on its first layout.
        AppTestSupport.signIn(AppTestSupport.addFriend(alice, bob));
        StartMatchActivity hub = Robolectric.buildActivity(StartMatchActivity.class).setup().get();
        assertTrue(AppTestSupport.texts(hub.findViewById(R.id.llFriends)).contains("Bobby"));
        assertTrue(AppTestSupport.texts(hub.findViewById(R.id.llRecentPlayers)).contains("Carol"));

        ((RecyclerView) hub.findViewById(R.id.rvFriends)).getChildAt(0).performClick();
        answer(R.id.btnNormal);                                                      // invite Bobby to a normal match
        hub.findViewById(R.id.btnRandomOpponent).performClick();
        answer(R.id.btnSticky);                                                      // queue for a sticky match
        hub.findViewById(R.id.btnVsComputer).performClick();
        // The computer match is the one the test later finds under MY_TURN, with
        // BackendStandIn.BOT as player two.
        answer(R.id.btnNormal);
        MatchCategoryMap cache = MatchCategoryMap.getInstance();
        // The three requests finish after the clicks, so the test waits until each cache holds
        // exactly one entry; only MY_TURN is guarded with containsKey.
        AppTestSupport.waitUntil(() -> cache.containsKey("MY_TURN") && cache.get("MY_TURN").size() == 1
                && cache.get("MY_INVITATIONS").size() == 1 && MatchQueueList.getInstance().size() == 1);
        assertEquals(BOB, cache.get("MY_INVITATIONS").get(0).getP2PersistentId());
        assertEquals(BackendStandIn.BOT, cache.get("MY_TURN").get(0).getP2PersistentId());
        // The queued request carries match type 1, which the test ties to the sticky choice made
        // above.
        assertEquals(1, MatchQueueList.getInstance().get(0).getMatchType().intValue());
    }

    @Test
    public void findPlayerListsThePlayerByDisplayNameAndOpensTheProfile() throws Exception {
        AppTestSupport.signIn(alice);
        // The rank is written into Bobby's backend record before the search, so the result row can
        // show it.
        BackendStandIn.players.get(BOB).addProperty("rank10", 1234);
        FindPlayerActivity find = Robolectric.buildActivity(FindPlayerActivity.class).setup().get();
        ((TextView) find.findViewById(R.id.etPlayerName)).setText("Nobody");
        // A name that no player has makes the screen open a dialog, and the test waits for that
        // dialog's text rather than reading a field.
        find.findViewById(R.id.bwSearchFor).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(find.getString(R.string.description_user_display_name_not_found)));

        ((TextView) find.findViewById(R.id.etPlayerName)).setText("bobby");
        // The second search uses lower-case "bobby", yet the row asserted below reads "Bobby".
        find.findViewById(R.id.bwSearchFor).performClick();
        // llFriends is the result panel and becomes visible once the search returns; its rows live
        // in lvFriends.
        AppTestSupport.waitUntil(() -> find.findViewById(R.id.llFriends).getVisibility() == View.VISIBLE);
        ViewGroup list = find.findViewById(R.id.lvFriends);
        assertEquals(Arrays.asList("Bobby", "Rank: 1234"), AppTestSupport.texts(list.getChildAt(0)));   // the rank of the match language
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent that the row click started and checks its target
        // and its playerId extra.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ProfileRemoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BOB, next.getStringExtra("playerId"));
    }

    @Test
    public void remoteProfileShowsStatsAndAddsThenRemovesTheFriend() throws Exception {
        AppTestSupport.signIn(alice);
        // The stats are 4 matches, 3 wins and 1 loss, with no draw count set; 4 - 3 - 1 = 0 agrees
        // with the "Draws (0)" asserted below.
        BackendStandIn.players.get(BOB).addProperty("totalMatches", 4);
        BackendStandIn.players.get(BOB).addProperty("totalWins", 3);
        BackendStandIn.players.get(BOB).addProperty("totalLosses", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileRemoteActivity.class).putExtra("playerId", BOB);
        ProfileRemoteActivity profile = Robolectric.buildActivity(ProfileRemoteActivity.class, intent).setup().get();
        // The stats appear only once the profile has loaded, so the test waits for "Wins (3)" and
        // then checks the other texts at once.
        AppTestSupport.waitUntil(() -> screen(profile).contains("Wins (3)"));
        assertTrue(screen(profile).containsAll(Arrays.asList("Bobby", "Losses (1)", "Draws (0)")));

        // Both buttons are looked up once and reused; the waits below only switch their visibility
        // between VISIBLE and GONE.
        View add = profile.findViewById(R.id.ibAddFriend), remove = profile.findViewById(R.id.ibRemoveFriend);
        add.performClick();
        AppTestSupport.waitUntil(() -> remove.getVisibility() == View.VISIBLE && add.getVisibility() == View.GONE);
        // Adding Bobby updates the friends list of the cached account, where he is the first
        // entry.
        assertEquals(BOB, AccountManager.getCachedAccount().getPlayerContact().getFriends().get(0).getUserId());
        remove.performClick();
        AppTestSupport.waitUntil(() -> add.getVisibility() == View.VISIBLE && remove.getVisibility() == View.GONE);
        assertTrue(AccountManager.getCachedAccount().getPlayerContact().getFriends().isEmpty());
    }

    @Test
    public void liveTurnPlaysAWordSubmitsItAndShowsTheScore() throws Exception {
        AppTestSupport.signIn(alice);
        // inviteComputer's returned Match goes straight to openScore, and the screen shows
        // your_turn for Alice.
        ScoreActivity score = openScore(matches.inviteComputer(AMERICAN_ENGLISH, 0, ALICE).execute().getMatch());
        assertEquals(score.getString(R.string.your_turn), text(score, R.id.txtMatchStatus));
        score.findViewById(R.id.btnPlayOption).performClick();
        // Robolectric records started activities but does not launch them, so the play button's
        // intent is built into a MatchActivity here.
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, shadowOf(score).getNextStartedActivity()).setup().get();
        // The test waits for llUnpackDatabase to be hidden before touching the board.
        AppTestSupport.waitUntil(() -> match.findViewById(R.id.llUnpackDatabase).getVisibility() == View.GONE);
        // Tapping llMatchStarting begins the turn before the word is dragged.
        match.findViewById(R.id.llMatchStarting).performClick();
        int value = playAWord(match);

        match.onBackPressed();
        answer(R.id.btnYes);                                                         // end the live turn: it is submitted
        // idleFor moves the main looper's clock forward two seconds, so posts delayed by up to
        // that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        AppTestSupport.waitUntil(() -> shadowOf(match).peekNextStartedActivity() != null);
        ScoreActivity after = Robolectric.buildActivity(ScoreActivity.class, shadowOf(match).getNextStartedActivity()).setup().get();
        // The turn held exactly one word, so player one's score equals that word's value.
        assertEquals(String.valueOf(value), text(after, R.id.txtScoreP1));
        assertEquals(score.getString(R.string.your_turn), text(after, R.id.txtMatchStatus));
    }

    /** Drags across a word the app's solver finds on the board; returns the word's value. */
    private static int playAWord(MatchActivity match) {
        GridView grid = match.findViewById(R.id.gvCards);
        // The drag path is built from the grid's letters and a word found on them; path starts
        // from an empty list of cells.
        drag(grid, path(board(grid), wordOnBoard(match, grid), new ArrayList<>()));
        // Exactly one word must have registered, so get(0) below is the dragged word.
        assertEquals(1, match.getState().getWords().size());
        return match.getState().getWords().get(0).getScore();
    }

    @Test
    public void scoreScreenCountsTheOpponentsRoundOnceBothPlayedItAndOpensARoundsWords() throws Exception {
        AppTestSupport.signIn(alice);
        Long id = matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute().getMatch().getId();
        // Bobby accepts the invitation before any round is played.
        matches.respondInvitation(true, id, BOB).execute();
        // Alice's first round has two words worth 4 + 6 = 10, which is the P1 score asserted
        // below.
        matches.updateMatch(id, ALICE, new TurnSummary().setWordList(Arrays.asList(
                new WordScore().setWord("CAT").setValue(4), new WordScore().setWord("DOG").setValue(6)))).execute();
        // Bobby's first round is worth 20, the only one of his rounds counted in P2.
        matches.updateMatch(id, BOB, turn("DOG", 20)).execute();
        Match match = matches.updateMatch(id, BOB, turn("OWL", 40)).execute().getMatch();   // Bobby is a round ahead
        ScoreActivity score = openScore(match);
        assertEquals("10", text(score, R.id.txtScoreP1));
        assertEquals("20", text(score, R.id.txtScoreP2));   // his second round waits for mine
        assertEquals(score.getString(R.string.your_turn), text(score, R.id.txtMatchStatus));

        View round1 = score.findViewById(R.id.MatchScoreView_T1P1);
        long t = SystemClock.uptimeMillis();
        // The tap is sent as a DOWN then an UP event with the same time t, at x = 8 and half the
        // row's height, through dispatchTouchEvent rather than performClick.
        round1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 8, round1.getHeight() / 2f, 0));
        round1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 8, round1.getHeight() / 2f, 0));
        Intent words = shadowOf(score).getNextStartedActivity();
        assertEquals(ScoreWordListActivity.class.getName(), words.getComponent().getClassName());
        ScoreWordListActivity list = Robolectric.buildActivity(ScoreWordListActivity.class, words).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));              // the counts animate
        // The list's texts are passed as the failure message, so a miss shows what the screen did
        // list.
        assertTrue(screen(list).toString(), screen(list).contains("CAT"));
        // CAT and DOG have 3 letters each, so round one has 6 letters, and 6 letters over 2 words
        // gives the 3.0 asserted next.
        assertEquals("6", text(list, R.id.txtNumberOfLetters));
        assertEquals("3.0", text(list, R.id.txtWordsLetters));
    }

    /** A score screen opened for a match it does not have stays open when match events arrive. */
    @Test
    public void scoreScreenWithoutItsMatchOutlivesMatchEvents() throws Exception {
        AppTestSupport.signIn(alice);
        Long id = matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute().getMatch().getId();
        // No match with id 999 exists here, so the screen starts without a match of its own.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScoreActivity.class).putExtra("matchId", 999L)).setup().get();
        // The two broadcasts name the real match differently: a long "matchId" extra, then a
        // String "match_id" extra.
        score.sendBroadcast(new Intent("SERVICE_MATCH_LIST_UPDATE").putExtra("matchId", id));
        score.sendBroadcast(new Intent("MATCH_UPDATE").putExtra("match_id", String.valueOf(id)));
        // drainTasks runs the pending work so the receivers have handled both broadcasts before
        // isFinishing is checked.
        drainTasks();
        assertFalse(score.isFinishing());
    }

    @Test
    public void scoreScreenResignsBlocksAndReportsARematchRefusedByABlockingPlayer() throws Exception {
        AppTestSupport.signIn(alice);
        Long id = matches.createMatch(AMERICAN_ENGLISH, 0, ALICE, BOB).execute().getMatch().getId();
        // Bobby's acceptance returns the now active match, which is filed and opened for Alice.
        ScoreActivity score = openScore(matches.respondInvitation(true, id, BOB).execute().getMatch());

        score.findViewById(R.id.btnResign).performClick();
        answer(R.id.btnYes);
        // After resigning, the status names the winner as the opponent's display name followed by
        // title_won.
        AppTestSupport.waitUntil(() -> ("Bobby " + score.getString(R.string.title_won)).equals(
                text(score, R.id.txtMatchStatus)));

        score.findViewById(R.id.ibBlockPlayer).performClick();
        answer(R.id.btnYes);
        // The block is awaited in the banned players list of the cached account, where Bobby is
        // the first entry.
        AppTestSupport.waitUntil(() -> !AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers().isEmpty());
        assertEquals(BOB, AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers().get(0).getUserId());

        // A block between the two players is added directly through the players endpoint, not
        // through the screen, before the rematch is asked for.
        players().addPlayerBlock(ALICE, BOB).execute();
        // Clearing earlier toasts makes the wait below see only a toast raised by the rematch.
        ShadowToast.reset();
        score.findViewById(R.id.btnPlayOption).performClick();                      // rematch
        answer(R.id.btnYes);
        AppTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(score.getString(R.string.you_are_blocked_by_remote), toastText());
        // After the refusal, the play button is enabled again.
        assertTrue(score.findViewById(R.id.btnPlayOption).isEnabled());
    }
}
