/*
 * Shows a player's match results next to every word the match letters allow. onCreate requires the
 * "statsData", "seed", "matchLanguage" and "playerName" extras. It rebuilds the hand of
 * LetterTiles from the seed, joins their letters into letterString and parses the turn packet. It
 * then calls showResults to animate the stats and fill the player's word list, and only then calls
 * loadWords to start the background search. When WordListLoadTask finishes, onWordsLoaded fills
 * wordEntries and enables the all-words button, and mergeWords marks the entries the player also
 * played. Two buttons switch between the player's own figures and "player / all" comparisons.
 */
package se.dornemex.battlewords.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.game.matchapi.model.Match;
import com.game.matchapi.model.WordScore;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.DatabaseUnpacker;
import se.dornemex.battlewords.game.DeckBuilder;
import se.dornemex.battlewords.game.PlayerInfo;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.data.solver.WordRepository;
import se.dornemex.battlewords.activity.custom.LoadButton;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.MatchTurn;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.ScoreListAdapter;
import se.dornemex.battlewords.visible.adapter.StickyScoreAdapter;
import se.dornemex.visible.custom.LetterTile;

public class ScoreWordListStickyActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Tiles of the rebuilt hand. They are only read to build letterString.
     */
    private ArrayList<LetterTile> letterTiles = new ArrayList<LetterTile>();
    private ArrayList<LetterTile> tileBuffer = new ArrayList<LetterTile>();
    /**
     * Letters of the hand in draw order. This is the search key that WordRepository.findWords
     * receives.
     */
    private StringBuilder letterString = new StringBuilder();

    private Integer matchLanguage = LanguageResources.AMERICAN_ENGLISH;
    /**
     * Starts from the optional "playerScore" extra, then grows by every word value parseMatchTurn
     * reads. An extra of 10 plus words worth 5 and 7 shows 22.
     */
    private Integer playerScore = 0;

    /**
     * Stays null when parsing fails, and then neither the results nor the word search are started.
     */
    private MatchTurn matchTurn = null;
    private List<WordScore> matchWords = new ArrayList<>();
    /**
     * Every entry the repository finds for the hand. Each entry's getUserId() is matched against
     * played words and measured as word text. This list backs wordEntryAdapter.
     */
    private List<PlayerInfo> wordEntries = new ArrayList<>();

    private StickyScoreAdapter wordEntryAdapter;
    private LoadButton allWordsButton;

    /**
     * Set once the background search has delivered. It decides whether the all-words button is
     * re-enabled when switching back to the player's list.
     */
    private boolean allWordsLoaded = false;
    /**
     * Once true, running animators stop writing to their views, so they can't overwrite the static
     * figures set by showFullStats. Nothing resets it.
     */
    private boolean animationsCancelled = false;
    private int animationDuration = 1000;

    //////////////////////////////////////////////////////////////////////////////////////////
    // OVERRIDES
    //////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_word_sticky_list);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Intent input = getIntent();
        // All four extras are required, and a missing one closes the screen before anything is
        // built.
        if (!input.hasExtra("statsData")) {
            finish();
            return;
        }

        if (!input.hasExtra("seed")) {
            finish();
            return;
        }

        if (!input.hasExtra("matchLanguage")) {
            finish();
            return;
        }

        if (!input.hasExtra("playerName")) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tvTitle)).setText(input.getStringExtra("playerName"));

        matchLanguage = input.getIntExtra("matchLanguage", LanguageResources.AMERICAN_ENGLISH);

        // Build deck from seed to get the match letters
        Long seed = input.getLongExtra("seed", 0L);
        letterTiles.addAll(DeckBuilder.buildDeck(matchLanguage, seed, 1,
                false).drawHand());

        // The concatenated tile letters, together with the language, are the only input the word
        // search gets.
        for (LetterTile tile : letterTiles) {
            letterString.append(tile.getLetter());
        }

        // This extra is only a base, and parseMatchTurn adds the word values on top of it.
        playerScore = input.getIntExtra("playerScore", 0);

        try {
            matchTurn = parseMatchTurn(input.getStringExtra("statsData"));

        } catch (JSONException e) {

            // A malformed packet leaves matchTurn null, so the guard below skips both results and
            // search, and the screen shows only its title.
            e.printStackTrace();
        }

        // showResults must run before loadWords, because the task's completion uses
        // wordEntryAdapter and allWordsButton, which showResults assigns.
        if (matchTurn != null && matchTurn.getWordList() != null) {
            matchWords = matchTurn.getWordList();
            showResults();

            try {
                loadWords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every MatchListener callback is empty, so match, queue, account, chat and login events leave
     * this screen unchanged.
     */
    @Override
    public void onMatchUpdated(Match match) {
    }

    @Override
    public void onAccountUpdated(Player player) {
    }

    @Override
    public void onMatchQueueUpdated(MatchQueue matchQueue) {
    }

    @Override
    public void onMatchListUpdate(Long matchId) {
    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {
    }

    @Override
    public void onMatchQueueListUpdated() {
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

    private void loadWords() {
        // If the language's word database is not yet on the device, it is unpacked first, and the
        // search starts only from the success callback. A failure is just logged, and the
        // all-words button stays disabled.
        if (!DatabaseUnpacker.databaseExists(this, matchLanguage)) {
            DatabaseUnpacker.unpackDatabase(this, matchLanguage, new ResultCallback() {
                @Override
                public void onFailure(Object error) {
                    handleFailure((Boolean) error);
                }

                @Override
                public void onSuccess(Object result) {
                    handleSuccess((Boolean) result);
                }

                public void handleSuccess(Boolean obj) {
                    Logger.logError("SUCCESSFULLY UNPACKED DATABASE");
                    WordListLoadTask task = new WordListLoadTask(matchLanguage, letterString.toString());
                    // The empty typed array fills the varargs parameter, and the task's work
                    // ignores it.
                    task.execute(new ArrayList[0]);
                }

                public void handleFailure(Boolean obj) {
                    Logger.logError("FAILED TO UNPACK DATABASE");
                }
            });

        } else {
            WordListLoadTask task = new WordListLoadTask(matchLanguage, letterString.toString());
            task.execute(new ArrayList[0]);
        }
    }

    /**
     * Builds a MatchTurn from the packet. A missing or non-convertible key throws JSONException,
     * which onCreate catches.
     */
    public MatchTurn parseMatchTurn(String turnPacket) throws JSONException {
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

        // The word list is read as text and parsed as a separate JSON array whose elements need
        // "word" and "value".
        JSONArray words = new JSONArray(packetData.getString("wordList"));

        for (int i = 0; i < words.length(); i++) {
            JSONObject jsonWord = words.getJSONObject(i);
            WordScore word = new WordScore();
            word.setWord(jsonWord.getString("word"));
            word.setValue(jsonWord.getInt("value"));
            turn.getWordList().add(word);
            // Each word's value is added to playerScore, on top of any value taken from the intent
            // extra.
            playerScore += jsonWord.getInt("value");
        }

        return turn;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // HANDLER METHODS
    //////////////////////////////////////////////////////////////////////////////////////////

    private void mergeWords() {
        // Indexes the player's words by their text. If a word repeats, the last WordScore seen
        // wins.
        HashMap<String, WordScore> leftWords = new HashMap<>();
        HashSet leftSet = new HashSet<>();

        for (WordScore w : matchWords) {
            leftWords.put(w.getWord(), w);
            leftSet.add(w.getWord());
        }

        // Each found entry that the player also played gets setOnline(true), and its nickname
        // becomes that word's value as text. For example, a played word worth 8 turns the matching
        // entry's nickname into "8".
        for (PlayerInfo w : wordEntries) {
            if (leftWords.containsKey(w.getUserId())) {
                w.setOnline(true);
                w.setNickname("" + leftWords.get(w.getUserId()).getValue());
                leftSet.remove(w.getUserId());
            }
        }

        // Re-sorts longest first after marking. onWordsLoaded has already sorted once before
        // calling this.
        Collections.sort(wordEntries, new WordLengthComparator());
    }

    private void showResults() {
        TextView txtScore = (TextView) findViewById(R.id.scoreP1R1);
        final TextView txtWordsLetters = (TextView) findViewById(R.id.txtWordsLetters);
        TextView txtNumberOfWords = (TextView) findViewById(R.id.txtNumberOfWords);
        TextView txtNumberOfLetters = (TextView) findViewById(R.id.txtNumberOfLetters);
        final TextView tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);

        // Counts up to playerScore, which by now includes the word values added during parsing.
        animateCount(txtScore, playerScore);

        // Letters per word comes from the words' own lengths: words of 3, 4 and 5 letters give 12
        // / 3 = 4.0. With no words the label shows "0".
        if (matchWordCount() > 0)
            animateRatio(txtWordsLetters, (float) matchLetterCount() / matchWordCount());
        else
            txtWordsLetters.setText("0");

        // These counters end on the packet's getAmountOfWords and getLettersUsed values.
        animateCount(txtNumberOfWords, matchTurn.getAmountOfWords());
        animateCount(txtNumberOfLetters, matchTurn.getLettersUsed());
        animatePercent(tvAccuracy, matchAccuracy());

        // Store best score
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < playerScore) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", playerScore).apply();
        }

        try {
            allWordsButton = (LoadButton) findViewById(R.id.btnAllWords);
            final Button myWordsButton = (Button) findViewById(R.id.btnMyWords);
            final TextView allWordsLabel = (TextView) findViewById(R.id.tvAllWords);

            // Both buttons start disabled. The player's list is already showing, and the full list
            // isn't loaded until WordListLoadTask finishes.
            allWordsButton.setEnabled(false);
            myWordsButton.setEnabled(false);

            final ListView doubleWordListView =
                    (ListView) findViewById(R.id.doubleWordlistView);
            // The adapter is bound to wordEntries itself, so entries added later in onWordsLoaded
            // appear after notifyDataSetChanged, with no new adapter.
            wordEntryAdapter = new StickyScoreAdapter(this, R.layout.practice_score_list_item, wordEntries);
            doubleWordListView.setAdapter(wordEntryAdapter);
            wordEntryAdapter.notifyDataSetChanged();

            // Sorts the player's words highest value first. The sort mutates matchWords, which is
            // the turn's own list.
            Collections.sort(matchWords, new WordScoreComparator());

            final ListView wordListView =
                    (ListView) findViewById(R.id.wordlistView);
            wordListView.setAdapter(new ScoreListAdapter(this, R.layout.practice_score_list_item, matchWords));

            // Writes the player's static figures at once. The animators started above keep writing
            // frames over them until they end.
            showPlayerStats();

            allWordsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the full list and to "player / all" figures, which also stops
                    // any running stat animations.
                    allWordsButton.setEnabled(false);
                    myWordsButton.setEnabled(true);
                    allWordsLabel.setVisibility(View.VISIBLE);
                    wordListView.setVisibility(View.GONE);
                    doubleWordListView.setVisibility(View.VISIBLE);
                    showFullStats();
                }
            });

            // Appends the player's word count in parentheses to the button's existing label.
            myWordsButton.setText(myWordsButton.getText() + " (" + matchWords.size() + ")");
            myWordsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The all-words button comes back only once the search has finished, so the
                    // full list can't be opened while still empty.
                    if (allWordsLoaded)
                        allWordsButton.setEnabled(true);
                    myWordsButton.setEnabled(false);
                    allWordsLabel.setVisibility(View.GONE);
                    wordListView.setVisibility(View.VISIBLE);
                    doubleWordListView.setVisibility(View.GONE);
                    showPlayerStats();
                }
            });

        } catch (NullPointerException ex) {
            // A missing view here is only logged, and the remaining button wiring is skipped.
            Logger.logDebug("NPE error");
        }
    }

    /**
     * Counts text from 0 to endValue with deceleration, dropping frames once animationsCancelled
     * is set.
     */
    public void animateCount(final TextView view, final int endValue) {
        final ValueAnimator count = ValueAnimator.ofInt(0, endValue);
        count.setInterpolator(new DecelerateInterpolator());
        count.setDuration(animationDuration);
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!animationsCancelled)
                    view.setText(animation.getAnimatedValue() + "");
            }
        });
        count.start();
    }

    /**
     * Counts a float from 0 to endValue, shown with one decimal and a dot separator from
     * Locale.US, until animationsCancelled is set.
     */
    public void animateRatio(final TextView view, final float endValue) {
        final ValueAnimator count = ValueAnimator.ofFloat(0, endValue);
        count.setDuration(animationDuration);
        count.setInterpolator(new DecelerateInterpolator());
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!animationsCancelled)
                    view.setText(String.format(Locale.US, "%.1f", (Float) animation.getAnimatedValue()));
            }
        });
        count.start();
    }

    /**
     * Counts like animateCount with a percent sign appended, until animationsCancelled is set.
     */
    public void animatePercent(final TextView view, final int endValue) {
        final ValueAnimator count = ValueAnimator.ofInt(0, endValue);
        count.setDuration(animationDuration);
        count.setInterpolator(new DecelerateInterpolator());
        count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!animationsCancelled)
                    view.setText(animation.getAnimatedValue() + "%");
            }
        });
        count.start();
    }

    private void showFullStats() {
        // Set before writing, so animators that may still be running stop replacing these texts.
        animationsCancelled = true;
        final TextView tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);
        final TextView txtNumberOfWords = (TextView) findViewById(R.id.txtNumberOfWords);
        final TextView txtNumberOfLetters = (TextView) findViewById(R.id.txtNumberOfLetters);
        final TextView txtWordsLetters = (TextView) findViewById(R.id.txtWordsLetters);

        // Each figure reads as player / all: 6 of 40 found words shows "6 / 40".
        txtNumberOfWords.setText(matchWordCount() + " / " + allWordCount());
        txtNumberOfLetters.setText(matchLetterCount() + " / " + allWordLetterCount());
        txtWordsLetters.setText(matchLettersPerWord() + " / " + allWordsLettersPerWord());
        tvAccuracy.setText(matchAccuracy() + "%");
    }

    private void showPlayerStats() {
        final TextView tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);
        final TextView txtNumberOfWords = (TextView) findViewById(R.id.txtNumberOfWords);
        final TextView txtNumberOfLetters = (TextView) findViewById(R.id.txtNumberOfLetters);
        final TextView txtWordsLetters = (TextView) findViewById(R.id.txtWordsLetters);

        txtNumberOfWords.setText("" + matchWordCount());
        txtNumberOfLetters.setText("" + matchLetterCount());
        // matchLettersPerWord already returns formatted text, so no conversion is needed here.
        txtWordsLetters.setText(matchLettersPerWord());
        tvAccuracy.setText(matchAccuracy() + "%");
    }

    private String allWordsLettersPerWord() {
        // With nothing found this returns "0", which avoids dividing by zero.
        if (allWordCount() == 0)
            return "0";
        return String.format(Locale.US, "%.1f", (float) allWordLetterTotal() / allWordCount());
    }

    private String matchLettersPerWord() {
        if (matchWordCount() == 0)
            return "0";
        return String.format(Locale.US, "%.1f", (float) matchLetterCount() / matchWordCount());
    }

    private Integer matchWordCount() {
        return matchWords.size();
    }

    private Integer allWordCount() {
        return wordEntries.size();
    }

    /**
     * Total letters over all found entries, measured as getUserId() lengths.
     */
    private Integer allWordLetterCount() {
        Integer result = 0;
        for (PlayerInfo word : wordEntries) {
            result += word.getUserId().length();
        }
        return result;
    }

    /**
     * Sum of getUserId() lengths, used as the numerator of the all-words average.
     */
    private Integer allWordLetterTotal() {
        Integer result = 0;
        for (PlayerInfo word : wordEntries) {
            result += word.getUserId().length();
        }
        return result;
    }

    /**
     * Letters in the player's words, counted from the word text rather than the packet's
     * lettersUsed.
     */
    private Integer matchLetterCount() {
        Integer result = 0;
        for (WordScore word : matchWords) {
            result += word.getWord().length();
        }
        return result;
    }

    private int matchAccuracy() {
        // With no words, accuracy reads 100 and numberOfAttempts is not read.
        if (matchWords.size() == 0)
            return 100;

        // Words over attempts as a rounded percentage: 6 words in 8 attempts gives 75.
        return (int) Math.round((double) matchWords.size() / matchTurn.getNumberOfAttempts() * 100);
    }

    /**
     * Runs the dictionary search off the UI thread. onPostExecute then hands the result over on
     * the UI thread, where views and adapters may be updated.
     */
    private class WordListLoadTask extends AsyncTask<ArrayList<PlayerInfo>, Void, ArrayList<PlayerInfo>> {

        String letters;
        int language;

        public WordListLoadTask(int language, String letters) {
            this.letters = letters;
            this.language = language;
        }

        @Override
        protected ArrayList<PlayerInfo> doInBackground(ArrayList<PlayerInfo>... params) {
            return loadWordEntries(params);
        }

        @Override
        protected void onPostExecute(ArrayList<PlayerInfo> result) {
            onWordsLoaded(result);
        }

        protected ArrayList<PlayerInfo> loadWordEntries(ArrayList<PlayerInfo>[] params) {
            // Searches with the task's language and the activity's current letterString.
            return WordRepository.findWords(ScoreWordListStickyActivity.this, language, letterString.toString());
        }

        protected void onWordsLoaded(ArrayList<PlayerInfo> words) {
            // Results are appended to wordEntries, which the adapter already shows, and then
            // sorted longest first.
            wordEntries.addAll(words);
            Collections.sort(wordEntries, new WordLengthComparator());
            allWordsLoaded = true;
            wordEntryAdapter.notifyDataSetChanged();
            allWordsButton.stopAnimation();
            allWordsButton.setEnabled(true);
            // Appends the total number of found words in parentheses to the button's label.
            allWordsButton.setText(allWordsButton.getText() + " (" + wordEntries.size() + ")");

            // Merging runs last, so played words are marked inside the fully loaded and sorted
            // list.
            mergeWords();
        }
    }

    /**
     * Orders the player's words by value, largest first, by subtracting a's value from b's.
     */
    private class WordScoreComparator implements Comparator<WordScore> {
        public int compare(WordScore a, WordScore b) {
            return compareValues(a, b);
        }

        WordScoreComparator() {
        }

        public int compareValues(WordScore a, WordScore b) {
            return b.getValue() - a.getValue();
        }
    }

    /**
     * Orders found entries longest first: a 5-letter entry comes before a 3-letter one, and equal
     * lengths compare as 0.
     */
    private class WordLengthComparator implements Comparator<PlayerInfo> {
        public int compare(PlayerInfo a, PlayerInfo b) {
            return compareLengths(a, b);
        }

        WordLengthComparator() {
        }

        public int compareLengths(PlayerInfo a, PlayerInfo b) {
            return b.getUserId().length() - a.getUserId().length();
        }
    }
}
