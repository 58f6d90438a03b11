/*
 * Plays offline practice matches in MatchActivity. startPractice opens one, waits for the word
 * list to unpack and taps start. The tests then drag over the GridView of tiles, check what is
 * scored and how the board changes, and end the match with Back to get the result screen's intent.
 * Normal practice replaces used tiles and scores a word from its tiles and length. Sticky practice
 * keeps the board and refuses a word already found. The last test starts two unpacks of the same
 * word list and expects the second to be refused.
 */
package se.dornemex.battlewords.match;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static se.dornemex.battlewords.AppTestSupport.board;
import static se.dornemex.battlewords.AppTestSupport.drag;
import static se.dornemex.battlewords.AppTestSupport.path;
import static se.dornemex.battlewords.AppTestSupport.wordOnBoard;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dornemex.battlewords.AppTestSupport;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.activity.MatchActivity;
import se.dornemex.battlewords.activity.ScorePracticeActivity;
import se.dornemex.battlewords.activity.ScorePracticeStickyActivity;
import se.dornemex.battlewords.game.DatabaseUnpacker;
import se.dornemex.battlewords.game.GameState;
import se.dornemex.battlewords.game.LetterTables;
import se.dornemex.battlewords.game.PlayerInfo;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.PracticeScoreView;

/** Practice matches, normal and sticky: a turn dragged over the board, then the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PracticeMatchTest {

    /**
     * Both fields are set by startPractice and read by score() and endMatch(), so startPractice
     * must run first in every test.
     */
    private MatchActivity match;
    private GridView grid;

    /** Opens a practice match as the practice menu does, waits for the word list unpack and taps start. */
    private void startPractice(boolean normal) {
        // matchLive false makes this a practice match; typeNormal true gives normal play and false
        // gives sticky play.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class)
                .putExtra("matchLive", false).putExtra("typeNormal", normal);
        match = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> match.findViewById(R.id.llUnpackDatabase).getVisibility() == View.GONE);
        match.findViewById(R.id.llMatchStarting).performClick();
        grid = match.findViewById(R.id.gvCards);
    }

    private String score() {
        return ((TextView) match.findViewById(R.id.tvScore)).getText().toString();
    }

    /** Back ends a practice match; the result screen opens after a short delay. */
    private Intent endMatch() {
        match.onBackPressed();
        // Two seconds of main-looper time cover the delay before the result screen is started, by
        // which point the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(match.isFinishing());
        return shadowOf(match).getNextStartedActivity();
    }

    @Test
    public void normalPracticeScoresRealWordsRefusesOthersAndShowsStats() {
        startPractice(true);
        String board = board(grid), word = wordOnBoard(match, grid);
        List<Integer> tiles = path(board, word, new ArrayList<>());

        // Eight tiles snaking over the top two rows: not a word, nothing scored, the board stays.
        List<Integer> snake = Arrays.asList(0, 1, 2, 3, 7, 6, 5, 4);
        drag(grid, snake);
        assertTrue(match.getState().getWords().isEmpty());
        assertEquals(board, board(grid));

        int tileSum = 0;
        // Tile scores are read before the drag because normal play replaces the used tiles
        // afterwards.
        for (int t : tiles) tileSum += ((LetterTile) grid.getItemAtPosition(t)).getScore();
        drag(grid, tiles);
        GameState.WordScore scored = match.getState().getWords().get(0);
        assertEquals(word, scored.getWord());
        // The raw tile sum is scaled by word length, the same rule GameRulesTest checks: tiles
        // summing 10 in a five-letter word would score 20.
        assertEquals((int) LetterTables.scaleByWordLength(word.length(), tileSum), (int) scored.getScore());
        assertEquals(String.valueOf(scored.getScore()), score());
        // Normal play replaces the used tiles.
        assertNotEquals(board, board(grid));
        // The refused snake and the scored word each count as one click, giving two.
        assertEquals(2, (int) match.getState().getClicks());

        Intent result = endMatch();
        assertEquals(ScorePracticeActivity.class.getName(), result.getComponent().getClassName());
        // The intent MatchActivity started is given to the result activity as it is, and the
        // controller is kept for the recreate below.
        ActivityController<ScorePracticeActivity> controller = Robolectric.buildActivity(ScorePracticeActivity.class, result).setup();
        ScorePracticeActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(scored.getScore(), ((PracticeScoreView) screen.findViewById(R.id.practiceScoreView_Score)).scoreValue, 0);
        // One scored word out of two attempts gives an accuracy of 50.
        assertEquals(50, ((PracticeScoreView) screen.findViewById(R.id.practiceScoreView_Accuracy)).scoreValue, 0);
        assertEquals(1, ((PracticeScoreView) screen.findViewById(R.id.practiceScoreView_Words)).scoreValue, 0);
        // This is the first match played in the test, so its score is a new record: the record
        // mark shows and STATS_BEST_MATCH holds it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivNewRecord_Score).getVisibility());
        assertTrue(AppTestSupport.texts(screen.findViewById(R.id.wordlistView)).contains(word));
        assertEquals(scored.getScore().intValue(), screen.getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_BEST_MATCH", 0));
        controller.recreate();   // a rotation does not count the match again
        assertEquals(1, screen.getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_MATCHES_PLAYED", 0));
    }

    @Test
    public void stickyPracticeRefusesRepeatsAndAllWordsHoldsTheFoundWord() {
        startPractice(false);
        String board = board(grid), word = wordOnBoard(match, grid);
        List<Integer> tiles = path(board, word, new ArrayList<>());
        drag(grid, tiles);
        // The score text after the first word is kept, so the repeat below can be shown to add
        // nothing.
        String scored = score();
        // The board stays, and the same word again is refused.
        assertEquals(board, board(grid));
        drag(grid, tiles);
        // A size of 1 shows the repeat was not recorded as a second word.
        assertEquals(1, match.getState().getWords().size());
        assertEquals(scored, score());

        Intent result = endMatch();
        assertEquals(ScorePracticeStickyActivity.class.getName(), result.getComponent().getClassName());
        ActivityController<ScorePracticeStickyActivity> controller = Robolectric.buildActivity(ScorePracticeStickyActivity.class, result).setup();
        ScorePracticeStickyActivity screen = controller.get();
        View allWords = screen.findViewById(R.id.btnAllWords);
        // The all-words button is enabled once its list is ready, and its label ends with a count
        // in brackets.
        AppTestSupport.waitUntil(allWords::isEnabled);
        assertTrue(AppTestSupport.texts(allWords).get(0).startsWith(screen.getString(R.string.online_all_words) + " ("));
        allWords.performClick();
        // Idling the main looper runs the work the click posted, so the switch between the two
        // lists can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.doubleWordlistView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wordlistView).getVisibility());
        // The one stats header serves both lists: it shows over the all-words list too.
        assertTrue(AppTestSupport.texts(list).contains(screen.getString(R.string.online_all_words)));
        boolean found = false;
        // Word rows start after the header views; the found word must appear with online true and
        // a nickname equal to the score shown.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            PlayerInfo info = (PlayerInfo) list.getItemAtPosition(i);
            found |= info.getUserId().equals(word) && info.getOnline() && info.getNickname().equals(scored);
        }
        assertTrue(found);
        // More than one word row shows the list holds the board's other words, not only the one
        // found.
        assertTrue(list.getCount() - list.getHeaderViewsCount() > 1);
        controller.recreate();   // a rotation does not count the match again
        assertEquals(1, screen.getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_MATCHES_PLAYED", 0));
    }

    /** While a word list unpacks, a second unpack of it is refused instead of writing the same file. */
    @Test
    public void secondUnpackOfAWordListUnderWayIsRefused() {
        // Success and failure both record their Boolean, so the assertion checks the order in
        // which the results arrive.
        List<Boolean> results = new ArrayList<>();
        ResultCallback<Boolean, Boolean> record = new ResultCallback<Boolean, Boolean>() {
            public void onSuccess(Boolean ok) { results.add(ok); }
            public void onFailure(Boolean ok) { results.add(ok); }
        };
        DatabaseUnpacker.unpackDatabase(RuntimeEnvironment.getApplication(), LanguageResources.AMERICAN_ENGLISH, record);
        DatabaseUnpacker.unpackDatabase(RuntimeEnvironment.getApplication(), LanguageResources.AMERICAN_ENGLISH, record);
        AppTestSupport.waitUntil(() -> results.size() == 2);
        // The second call, made while the first is still running, reports false first, and the
        // first unpack then finishes with true.
        assertEquals(Arrays.asList(false, true), results);
    }
}
