/*
 * Shows the results screen after a practice match and records its statistics and achievements.
 * onCreate needs the statsData and playerScore intent extras. It parses statsData into a GameState
 * with Gson, sorts its words by descending score, then calls setupHeader before
 * updateStatsAndAchievements. setupHeader compares this match against records read through
 * getStoredStat from the BATTLEWORDS_MATCH_CATEGORY preferences, animates one PracticeScoreView
 * per category and lists the words under that header. updateStatsAndAchievements then writes new
 * records, achievement flags and play totals back to preferences, while the MatchListener
 * callbacks do nothing here.
 */
package se.dornemex.battlewords.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.GameState;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.WordScoreAdapter;
import se.dornemex.visible.custom.PracticeScoreView;

public class ScorePracticeActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Score passed in the playerScore extra; it is shown in the score bar and checked for the
     * score record icon, but it is not what gets stored as the best match.
     */
    private Integer playerScore = 0;
    /**
     * Starts empty so the word count, letter total and accuracy helpers still work when the parsed
     * state has no word list.
     */
    private List<GameState.WordScore> wordList = new ArrayList<GameState.WordScore>();

    /**
     * Length of each score bar animation in milliseconds.
     */
    private int animationDuration = 2000;

    /**
     * Parsed from the statsData extra; setupHeader and updateStatsAndAchievements read its max
     * score, word length, extra time, clicks, hits and flags.
     */
    private GameState gameState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_practice);

        // The back control only closes this screen; nothing is saved on that path beyond what
        // onCreate already wrote.
        final View menuBack = findViewById(R.id.menu_back);
        menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Only statsData and playerScore are required; typeNormal is optional and defaults to
        // true, so a missing flag replays the normal match type.
        if (!intent.hasExtra("statsData"))
            finish();
        else if (!intent.hasExtra("playerScore"))
            finish();
        else {
            final Gson gson = new Gson();
            final boolean typeNormal = intent.getBooleanExtra("typeNormal",true);
            playerScore = intent.getIntExtra("playerScore", 0);

            String jsonData = intent.getStringExtra("statsData");

            View playAgainButton = findViewById(R.id.buttonPlayAgain);
            // Play again launches a new match of the same type through ActivityLauncher, then
            // finishes this screen so results screens do not pile up on the back stack.
            playAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(ScorePracticeActivity.this), typeNormal);
                    finish();
                }
            });

            // The TypeToken gives Gson the GameState type so it can build the whole object,
            // including the word list, from the JSON string.
            gameState = gson.fromJson(jsonData, new TypeToken<GameState>() {}.getType());

            if (gameState != null) {
                if (gameState.getWords() != null) {
                    // The sort works on the GameState's own list, highest score first, so the
                    // adapter shows the best word at the top and later loops meet words in that
                    // order.
                    wordList = gameState.getWords();
                    Collections.sort(wordList, new WordScoreComparator());
                }
            }

            // setupHeader must run before updateStatsAndAchievements, because the new-record icons
            // compare against the records stored before this match; the other order would
            // overwrite them first and hide every icon.
            setupHeader();
            // Runs on the first onCreate only; a recreated activity has counted this match already.
            if (savedInstanceState == null)
                updateStatsAndAchievements();
        }

    }

    /**
     * Reads one integer record from the BATTLEWORDS_MATCH_CATEGORY preferences, giving 0 if it was
     * never stored, so on a first match any positive value counts as a record.
     */
    private int getStoredStat(String stat) {
        SharedPreferences prefs = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE);
        return prefs.getInt(stat, 0);
    }

    /**
     * Sets a bar to score at once when the animation mode is 1 or higher; otherwise it animates
     * the value as a float from 0 up to score over animationDuration, slowing towards the end, and
     * redraws the view on every frame.
     */
    public void animateScore(final PracticeScoreView scoreView, final int score) {
        int animationMode = ViewAnimator.getInstance(this).getAnimationMode();
        if (animationMode >= 1) {
            // Abort animation and just set the values immediately
            Logger.logError("Aborted animation");
            scoreView.setScoreValue(score);
            scoreView.updateBarSize();
            scoreView.invalidate();
        } else {
            ValueAnimator anim = ValueAnimator.ofFloat(0, score);

            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(animationDuration);

            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Logger.logError("Val: " + animation.getAnimatedValue());
                    // The animated value is a Float because the animator was built with ofFloat,
                    // so the bar moves through fractional values before it reaches the whole
                    // score.
                    scoreView.setScoreValue((Float) animation.getAnimatedValue());
                    scoreView.updateBarSize();
                    scoreView.invalidate();
                }
            });
            anim.start();
        }
    }

    private void setupHeader() {
        LayoutInflater inflater = this.getLayoutInflater();
        // The header is inflated with no parent because ListView.addHeaderView attaches it later;
        // the tag lets a header left over from an earlier call be found and removed.
        final View hView = inflater.inflate(R.layout.score_practice_header, null);
        hView.setTag(getClass().getSimpleName() + "header");

        PracticeScoreView scoreView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_Score);
        final PracticeScoreView accuracyView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_Accuracy);
        PracticeScoreView bestWordView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_BestWord);
        PracticeScoreView letterCountView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_Letters);
        PracticeScoreView longestWordView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_LongestWord);
        final PracticeScoreView wordCountView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_Words);
        final PracticeScoreView timeBonusView = (PracticeScoreView) hView.findViewById(R.id.practiceScoreView_TimeBonus);

        // Each bar's maximum is the stored record for its category, and accuracy uses a fixed
        // maximum of 100, so a bar shows this match's value against the best so far.
        scoreView.setScoreMax(getStoredStat("STATS_BEST_MATCH"));
        animateScore(scoreView, playerScore);
        accuracyView.setScoreMax(100);
        accuracyView.setSuffix("%");
        animateScore(accuracyView, getAccuracy());
        bestWordView.setScoreMax(getStoredStat("STATS_BEST_WORD_SCORE"));
        // The best word, longest word and time bonus bars come straight from the GameState, while
        // score, accuracy, letters and words come from the intent extra or are worked out from
        // wordList.
        animateScore(bestWordView, gameState.getMaxScore());
        letterCountView.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_LETTERS"));
        animateScore(letterCountView, getTotalLetters());
        longestWordView.setScoreMax(getStoredStat("STATS_LONGEST_WORD_COUNT"));
        animateScore(longestWordView, gameState.getMaxWordLength());
        wordCountView.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_WORDS"));
        animateScore(wordCountView, getWordCount());
        timeBonusView.setScoreMax(getStoredStat("STATS_BEST_SEC_TIME_BONUS"));
        timeBonusView.setSuffix(" s");
        animateScore(timeBonusView, gameState.getExtraTime());

        // Show new record icons if new record has been made in a category
        if (getStoredStat("STATS_BEST_WORD_SCORE") < gameState.getMaxScore())
            hView.findViewById(R.id.ivNewRecord_BestWord).setVisibility(View.VISIBLE);
        // Icons appear only when the match beats the stored record strictly; equalling a record
        // shows nothing. Example: a stored longest word of 7 letters and a 7-letter word this
        // match leaves the icon hidden.
        if (getStoredStat("STATS_LONGEST_WORD_COUNT") < gameState.getMaxWordLength())
            hView.findViewById(R.id.ivNewRecord_LongestWord).setVisibility(View.VISIBLE);
        if (getStoredStat("STATS_BEST_MATCH") < playerScore)
            hView.findViewById(R.id.ivNewRecord_Score).setVisibility(View.VISIBLE);
        if (getStoredStat("STATS_BEST_NUMBER_OF_WORDS") < getWordCount())
            hView.findViewById(R.id.ivNewRecord_Words).setVisibility(View.VISIBLE);
        if (getStoredStat("STATS_BEST_NUMBER_OF_LETTERS") < getTotalLetters())
            hView.findViewById(R.id.ivNewRecord_Letters).setVisibility(View.VISIBLE);
        if (getStoredStat("STATS_BEST_SEC_TIME_BONUS") < gameState.getExtraTime())
            hView.findViewById(R.id.ivNewRecord_TimeBonus).setVisibility(View.VISIBLE);
        // Accuracy has no stored record, so its icon shows only at exactly 100 percent, which
        // includes a match with no words.
        if (getAccuracy() == 100)
            hView.findViewById(R.id.ivNewRecord_Accuracy).setVisibility(View.VISIBLE);

        ListView wordListView = (ListView) findViewById(R.id.wordlistView);

        // Removes the previously tagged header before adding the new one, so the list never holds
        // two copies of the results header.
        if (wordListView.getHeaderViewsCount() > 0) {
            View oldHeader = wordListView.findViewWithTag(getClass().getSimpleName() + "header");
            if (oldHeader != null) {
                wordListView.removeHeaderView(oldHeader);
            }
        }

        wordListView.addHeaderView(hView);

        // A NullPointerException while building or setting the adapter is only logged at debug
        // level, so the header stays but the word list may be empty.
        try {
            wordListView.setAdapter(new WordScoreAdapter(ScorePracticeActivity.this, R.layout.practice_score_list_item, wordList));
        }
        catch (NullPointerException e) {
            Logger.logDebug("NPE error");
        }
    }

    /**
     * Counts the words in the list after parsing; duplicate entries each count.
     */
    private Integer getWordCount() {
        return wordList.size();
    }

    /**
     * Adds up the character lengths of all words. Example: CAT and HOUSE give 3 + 5 = 8.
     */
    private Integer getTotalLetters() {
        int total = 0;

        for (GameState.WordScore w : wordList) {
            total += w.getWord().length();
        }

        return total;
    }

    /**
     * Accuracy is words found divided by clicks, as a rounded percentage. Example: 9 words over 12
     * clicks gives 0.75, which is 75; an empty word list returns 100 without dividing.
     */
    private int getAccuracy() {
        if (wordList.size() == 0) {
            return 100;
        }
        else {
            return (int) Math.round(((double) wordList.size() / gameState.getClicks()) * 100);
        }
    }

    /**
     * Walks the word list once for the total score, best word and longest word, sets any
     * achievement flags reached, raises stored records that were beaten, and adds this match to
     * the time and match totals.
     */
    private void updateStatsAndAchievements() {
        int totalScore = 0, bestWordScore = 0;
        String bestWord = "", longestWord = "";

        // Get total score, best word and longest word to be able to update achievements.
        for (GameState.WordScore ws : wordList) {
            // totalScore is the sum of the word scores, and it is this sum that feeds the
            // Sharpshooter check and the stored best match.
            totalScore += ws.getScore();
            // The comparison is strict and the list is already sorted by score, so among words of
            // equal length the higher-scoring one is kept.
            if (ws.getWord().length() > longestWord.length()) {
                ws.getScore();
                longestWord = ws.getWord();
            }

            // bestWordScore starts at 0, so if no word scores above 0, bestWord stays empty and no
            // best-word record is written.
            if (ws.getScore() > bestWordScore) {
                bestWordScore = ws.getScore();
                bestWord = ws.getWord();
            }
        }

        // Clever achievement: more than 150 points in a single word
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_CLEVER", false)) {
            // Each achievement is only ever switched from false to true and never cleared; the
            // flag is checked first so a flag already set is not written again.
            if (bestWordScore > 150) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_CLEVER", true).apply();
            }
        }

        // Wordsmith achievement: more than 200 points in a single word
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_WORDSMITH", false)) {
            // The single-word thresholds are nested, so one word scoring 260 unlocks Clever,
            // Wordsmith and Brainiac together.
            if (bestWordScore > 200) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_WORDSMITH", true).apply();
            }
        }

        // Brainiac achievement: more than 250 points in a single word
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_BRAINIAC", false)) {
            if (bestWordScore > 250) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BRAINIAC", true).apply();
            }
        }

        // Speedy Gonzales achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SPEEDYGONZALES", false)) {
            // Speedy Gonzales unlocks when the GameState reports a hint was used.
            if (gameState.isHintUsed()) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SPEEDYGONZALES", true).apply();
            }
        }

        // Bonus Freak achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_BONUSFREAK", false)) {
            // Bonus Freak unlocks when the GameState reports the board as solved.
            if (gameState.isSolved()) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BONUSFREAK", true).apply();
            }
        }

        // Sharpshooter: more than 1500 points with more than 90% accuracy in a match
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SHARPSHOOTER", false)) {
            // Both limits are strict. Example: 95 percent accuracy with a total of exactly 1500
            // does not unlock it.
            if (getAccuracy() > 90 && totalScore > 1500) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SHARPSHOOTER", true).apply();
            }
        }

        // 5 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FIVEWORDS", false)) {
            // The word-count achievements use at least rather than more than, so exactly 5 words
            // unlocks FIVEWORDS, and one match can unlock several tiers at once.
            if (wordList.size() >= 5) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIVEWORDS", true).apply();
            }
        }

        // 10 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_TENWORDS", false)) {
            if (wordList.size() >= 10) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TENWORDS", true).apply();
            }
        }

        // 20 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_TWENTYWORDS", false)) {
            if (wordList.size() >= 20) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TWENTYWORDS", true).apply();
            }
        }

        // 30 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_THIRTYWORDS", false)) {
            if (wordList.size() >= 30) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_THIRTYWORDS", true).apply();
            }
        }

        // 40 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FORTYWORDS", false)) {
            if (wordList.size() >= 40) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FORTYWORDS", true).apply();
            }
        }

        // 50 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FIFTYWORDS", false)) {
            if (wordList.size() >= 50) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIFTYWORDS", true).apply();
            }
        }

        // 60 words achievement
        if (!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SIXTYWORDS", false)) {
            if (wordList.size() >= 60) {
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SIXTYWORDS", true).apply();
            }
        }
        
        // Statistics
        if (getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_BEST_MATCH", 0) < totalScore) {
            // Compares the stored best match with totalScore, the sum of word scores, rather than
            // with the playerScore extra shown in the header.
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_MATCH", totalScore).apply();
        }
        
        // The best word text and its score are saved as a pair, but only when the score beats the
        // stored best word score.
        if (getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_BEST_WORD_SCORE", 0) < bestWordScore){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putString("STATS_BEST_WORD", bestWord).apply();
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_WORD_SCORE", bestWordScore).apply();
        }
        
        // The longest word record is judged by the length of the stored string, and its letter
        // count is saved beside it for the header bar to read.
        if (getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getString("STATS_LONGEST_WORD", "").length() < longestWord.length()) {
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putString("STATS_LONGEST_WORD", longestWord).apply();
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_LONGEST_WORD_COUNT", longestWord.length()).apply();
        }
        
        // Word count, letter total and time bonus are each raised only when this match is strictly
        // higher than the stored value.
        if (getStoredStat("STATS_BEST_NUMBER_OF_WORDS") < getWordCount()) {
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_WORDS", getWordCount()).apply();
        }

        if (getStoredStat("STATS_BEST_NUMBER_OF_LETTERS") < getTotalLetters()) {
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_LETTERS", getTotalLetters()).apply();
        }

        if (getStoredStat("STATS_BEST_SEC_TIME_BONUS") < gameState.getExtraTime()) {
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_SEC_TIME_BONUS", gameState.getExtraTime()).apply();
        }

        Logger.logError("Time elapsed: " + gameState.getHits());

        // Time Played
        int timePlayed = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_TIME_PLAYED", 0);
        int matchesPlayed = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_MATCHES_PLAYED", 0);

        matchesPlayed += 1;

        // getHits is added to the running total.
        getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_TIME_PLAYED", timePlayed + gameState.getHits()).apply();
        getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_MATCHES_PLAYED", matchesPlayed).apply();
    }

    /**
     * Orders words by descending score. Example: comparing a 40-point word with a 70-point word
     * returns 70 - 40 = 30, a positive value, so the 70-point word sorts first.
     */
    private class WordScoreComparator implements Comparator {

        public int compareScores(GameState.WordScore score1, GameState.WordScore score2) {
            return score2.getScore() - score1.getScore();
        }

        @Override
        public int compare(Object first, Object second) {
            // The raw Comparator takes Objects and casts them, so the list it sorts must hold only
            // GameState.WordScore items or the cast throws.
            return compareScores((GameState.WordScore) first, (GameState.WordScore) second);
        }
    }

    /**
     * Every MatchListener callback is left empty, so match, queue, chat, login and account events
     * change nothing on this screen.
     */
    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onChatMessage() {

    }

    @Override
    public void onCouldNotLogin() {

    }

    @Override
    public void onMatchListUpdated() {

    }

    @Override
    public void onAccountUpdated(Player player) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }
}
