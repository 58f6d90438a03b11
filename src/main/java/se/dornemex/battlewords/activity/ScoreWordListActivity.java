/*
 * Displays one player's turn statistics, read from a JSON packet in the launching intent's
 * "statsData" extra, with the title taken from "playerName". onCreate wires the back button and
 * calls initializeData. initializeData parses the packet through parseMatchTurn, then starts
 * counting animations for score, word count, letters and letters per word. It also fills a list of
 * the played words, highest value first, and an accuracy percentage. parseMatchTurn must run
 * before the score animation starts, because parseMatchTurn is what fills wordScoreTotal.
 */
package se.dornemex.battlewords.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.game.matchapi.model.WordScore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.local.MatchTurn;
import se.dornemex.battlewords.visible.adapter.ScoreListAdapter;

public class ScoreWordListActivity extends ApplicationLifecycleActivity {

    /**
     * Running sum of word values. Each parseMatchTurn call adds to it, so it holds the total over
     * every packet parsed by this instance, and initializeData counts the score up to it.
     */
    private int wordScoreTotal = 0;
    /**
     * Length in milliseconds of every counting animation started by the three animate methods.
     */
    private int animationDuration = 1000;

    //////////////////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_word_list);

        // The back control only closes the activity, returning to whatever started it.
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        initializeData();
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // HANDLER METHODS
    //////////////////////////////////////////////////////////////////////////////////////////

    public MatchTurn parseMatchTurn(String turnPacket) throws JSONException {
        // getString and getInt throw JSONException when a key is missing or can't be converted, so
        // an incomplete packet fails the whole parse instead of leaving defaults.
        MatchTurn turn = new MatchTurn();
        JSONObject packetData = new JSONObject(turnPacket);
        turn.setBestWord(packetData.getString("bestWord"));
        turn.setBestWordScore(packetData.getInt("bestWordScore"));
        turn.setLongestWord(packetData.getString("longestWord"));
        turn.setLongestWordScore(packetData.getInt("longestWordScore"));
        turn.setNumberOfAttempts(packetData.getInt("numberOfAttempts"));
        turn.setLettersUsed(packetData.getInt("lettersUsed"));
        turn.setTimePlayed(packetData.getInt("timePlayed"));
        turn.setPlayerId(packetData.getString("playerId"));

        // The word list is read as text and parsed as its own JSON array, and each element must
        // carry "word" and "value".
        JSONArray words = new JSONArray(packetData.getString("wordList"));

        for (int i = 0; i < words.length(); i++) {
            JSONObject jsonWord = words.getJSONObject(i);
            WordScore word = new WordScore();
            word.setWord(jsonWord.getString("word"));
            word.setValue(jsonWord.getInt("value"));
            turn.getWordList().add(word);
            // Each value goes into the running total: words worth 4, 9 and 2 raise wordScoreTotal
            // by 15.
            wordScoreTotal += jsonWord.getInt("value");
        }

        return turn;
    }

    private void initializeData() {
        Intent input = getIntent();
        // Both extras are required, and without either one the screen closes before any view is
        // filled.
        if (!input.hasExtra("statsData")) {
            finish();
            return;
        }

        if (!input.hasExtra("playerName")) {
            finish();
            return;
        }

        try {
            MatchTurn turn = parseMatchTurn(input.getStringExtra("statsData"));
            if (turn == null) {
                return;
            }

            ((TextView) findViewById(R.id.tvTitle)).setText(input.getStringExtra("playerName"));

            TextView txtScore = (TextView) findViewById(R.id.scoreP1R1);
            final TextView txtWordsLetters = (TextView) findViewById(R.id.txtWordsLetters);
            TextView txtNumberOfWords = (TextView) findViewById(R.id.txtNumberOfWords);
            TextView txtNumberOfLetters = (TextView) findViewById(R.id.txtNumberOfLetters);
            final TextView tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);

            animateCount(txtScore, wordScoreTotal);
            animateCount(txtNumberOfWords, turn.getAmountOfWords());
            animateCount(txtNumberOfLetters, turn.getLettersUsed());

            // Guards the division. With zero words the ratio label shows "0"; otherwise, for
            // example, 20 letters over 4 words animates up to 5.0.
            if (turn.getAmountOfWords() > 0)
                animateRatio(txtWordsLetters, (float) turn.getLettersUsed() / turn.getAmountOfWords());
            else
                txtWordsLetters.setText("0");

            if (turn.getWordList() != null) {
                List<WordScore> tempList = turn.getWordList();
                // Sorts the turn's own list in place, highest value first, before the list is
                // handed to the adapter.
                Collections.sort(tempList, new ScoreValueComparator());
                ListView listView = (ListView) findViewById(R.id.wordlistView);
                listView.setAdapter(new ScoreListAdapter(this, R.layout.practice_score_list_item, tempList));
                // Accuracy uses the size of this list, not the turn's word count, as its
                // numerator.
                int accuracy = calculateAccuracy(tempList, turn);
                animatePercent(tvAccuracy, accuracy);
            }
        } catch (Exception e) {
            // Any failure, including a malformed packet, is only logged. Views set before the
            // failure keep their new values, and the rest stay as laid out.
            Log.e("Wordplay", "initializeData error", e);
        }
    }

    /**
     * Counts the view's text from 0 up to endValue as whole numbers, slowing toward the end.
     */
    public void animateCount(final TextView view, final int endValue) {
        final ValueAnimator count = ValueAnimator.ofInt(0, endValue);
        count.setInterpolator(new DecelerateInterpolator());
        count.setDuration(animationDuration);
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(animation.getAnimatedValue() + "");
            }
        });
        count.start();
    }

    public void animateRatio(final TextView view, final float endValue) {
        final ValueAnimator count = ValueAnimator.ofFloat(0, endValue);
        count.setDuration(animationDuration);
        count.setInterpolator(new DecelerateInterpolator());
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale, and
                // one decimal place turns 4.66 into "4.7".
                view.setText(String.format(Locale.US, "%.1f", (Float) animation.getAnimatedValue()));
            }
        });
        count.start();
    }

    public void animatePercent(final TextView view, final int endValue) {
        final ValueAnimator count = ValueAnimator.ofInt(0, endValue);
        count.setDuration(animationDuration);
        count.setInterpolator(new DecelerateInterpolator());
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Works like animateCount but appends a percent sign to every frame.
                view.setText(animation.getAnimatedValue() + "%");
            }
        });
        count.start();
    }

    private int calculateAccuracy(List<WordScore> words, MatchTurn turn) {
        // An empty list yields 0 without reading numberOfAttempts.
        if (words.size() == 0)
            return 0;

        // Words over attempts as a rounded percentage: 6 words in 8 attempts gives 0.75 × 100 =
        // 75.
        int accuracy = (int) Math.round((double) words.size() / turn.getNumberOfAttempts() * 100);
        return accuracy;
    }

    /**
     * Orders word scores by value, largest first, by subtracting a's value from b's.
     */
    private class ScoreValueComparator implements Comparator<WordScore> {
        public int compare(WordScore a, WordScore b) {
            return compareValues(a, b);
        }

        public int compareValues(WordScore a, WordScore b) {
            return b.getValue() - a.getValue();
        }
    }
}
