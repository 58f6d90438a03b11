/*
 * Shows the end-of-match summary for a practice game and folds the match into locally stored
 * records and achievements. onCreate checks the intent, rebuilds the letter hand from the seed and
 * language, and parses the GameState JSON. With that state it first builds the header bars against
 * the stored records, then updates those records, then starts loading every word the hand allows.
 * The order matters: the header's new-record badges compare against the old stored values, and the
 * word-load callback relies on the adapter and button that buildStatsHeader sets up. Two lists
 * share one header, and the buttons switch between the player's words and all possible words.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.DatabaseUnpacker;
import se.dornemex.battlewords.game.DeckBuilder;
import se.dornemex.battlewords.game.GameState;
import se.dornemex.battlewords.game.PlayerInfo;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.data.solver.WordRepository;
import se.dornemex.battlewords.activity.custom.LoadButton;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.StickyScoreAdapter;
import se.dornemex.battlewords.visible.adapter.WordScoreAdapter;
import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.PracticeScoreView;
import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

public class ScorePracticeStickyActivity
        extends ApplicationLifecycleActivity
        implements MatchListener {

    /**
     * Hand tiles rebuilt in onCreate from the intent's seed and language.
     */
    private ArrayList<LetterTile> letterTiles = new ArrayList<>();
    private ArrayList<LetterTile> spareWords     = new ArrayList<>();

    /**
     * Tile letters of the hand joined in order; WordLoadTask passes this to
     * WordRepository.findWords as the letters to search.
     */
    private StringBuilder letters = new StringBuilder();

    /**
     * Replaced by the intent's value in onCreate; the default is only the fallback for
     * getIntExtra.
     */
    private Integer matchLanguage = LanguageResources.AMERICAN_ENGLISH;
    /**
     * Score from the intent, 0 when the extra is absent; shown on the score bar and checked
     * against STATS_BEST_MATCH.
     */
    private Integer playerScore   = 0;
    /**
     * Parsed from the statsData JSON; header and achievement code only run when it and its word
     * list are non-null.
     */
    private GameState matchStats  = null;
    /**
     * Words the player found; sorted by descending score in buildStatsHeader before it backs the
     * word list.
     */
    private List<GameState.WordScore> foundWords = new ArrayList<>();
    /**
     * Every word the hand allows. The same list object backs practiceAdapter, so it must be filled
     * in place.
     */
    private List<PlayerInfo> allWords             = new ArrayList<>();

    private boolean allWordsShown = false;
    /**
     * Set once WordLoadTask delivers; the my-words button only re-enables the all-words button
     * after this.
     */
    private boolean allWordsLoaded = false;
    /**
     * Length of each bar animation in milliseconds.
     */
    private int animationDuration = 1000;

    private LoadButton allWordsButton;
    private StickyScoreAdapter practiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_practice_sticky);

        findViewById(R.id.buttonPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new match through the launcher, then closes this summary so it is not
                // left on the back stack.
                ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(ScorePracticeStickyActivity.this), false);
                finish();
            }
        });

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Intent matchData = getIntent();

        // All three extras are required. A missing one closes the activity before any state is
        // built.
        if (!matchData.hasExtra("statsData")) {
            finish();
            return;
        }

        if (!matchData.hasExtra("seed")) {
            finish();
            return;
        }

        if (!matchData.hasExtra("matchLanguage")) {
            finish();
            return;
        }

        matchLanguage = matchData.getIntExtra("matchLanguage", LanguageResources.AMERICAN_ENGLISH);
        // Seed and language go to DeckBuilder, so the summary's hand comes from the same inputs as
        // the match rather than from the stats JSON.
        Long matchSeed = matchData.getLongExtra("seed", 0);
        letterTiles.addAll(DeckBuilder.buildDeck(matchLanguage, matchSeed, 1, false).drawHand());

        for(LetterTile tile : letterTiles){
            letters.append(tile.getLetter());
        }

        playerScore = matchData.getIntExtra("playerScore", 0);

        Gson gson = new Gson();
        String json = matchData.getStringExtra("statsData");

        Type type = new TypeToken<GameState>(){}.getType();

        // Gson returns null for a null JSON string; the check below then skips all summary work.
        matchStats = gson.fromJson(json, type);

        if(matchStats != null && matchStats.getWords() != null) {
            foundWords = matchStats.getWords();
            // Must run before saveMatchAchievements so the header reads the records as they were
            // before this match.
            buildStatsHeader();
            // A recreated activity has counted this match already.
            if (savedInstanceState == null)
                saveMatchAchievements();
            // Exceptions while starting the load are only printed, so the summary stays up without
            // the full word list.
            try {
                loadWordList();
            } catch(Exception anyException){
                anyException.printStackTrace();
            }
        }
    }

    /**
     * Reads an int record from BATTLEWORDS_MATCH_CATEGORY, defaulting to 0, so on first use any
     * positive value counts as a new record.
     */
    private int getStoredStat(String stat){
        return getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).getInt(stat, 0);
    }

    /**
     * Fills a bar up to value. When the animation mode is 1 or higher, the final value is set at
     * once and redrawn. Otherwise a float runs from 0 to value over animationDuration with
     * deceleration, and each frame sets the value, resizes the bar and invalidates the view.
     */
    public void animateScore(final PracticeScoreView scoreView, int value){

        if(ViewAnimator.getInstance(this).getAnimationMode() >= 1){
            Logger.logError("Aborted animation");
            scoreView.setScoreValue(value);
            scoreView.updateBarSize();
            scoreView.invalidate();
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Logger.logError("Val: " + animation.getAnimatedValue());
                scoreView.setScoreValue((Float)animation.getAnimatedValue());
                scoreView.updateBarSize();
                scoreView.invalidate();
            }
        });

        animator.start();
    }

    private void buildStatsHeader(){

        // Inflated without a parent because it is added as a list header further down.
        View header = getLayoutInflater().inflate(R.layout.score_practice_sticky_header, null);
        // The tag lets a later call find and remove an earlier header before adding the new one,
        // so headers do not pile up.
        header.setTag(this.getClass().getSimpleName()+"header");
        PracticeScoreView scoreScore     = (PracticeScoreView) header.findViewById(R.id.practiceScoreView_Score);
        PracticeScoreView bestWordScore  = (PracticeScoreView) header.findViewById(R.id.practiceScoreView_BestWord);
        PracticeScoreView lettersScore   = (PracticeScoreView) header.findViewById(R.id.practiceScoreView_Letters);
        PracticeScoreView longestScore   = (PracticeScoreView) header.findViewById(R.id.practiceScoreView_LongestWord);
        PracticeScoreView wordsScore     = (PracticeScoreView) header.findViewById(R.id.practiceScoreView_Words);


        // Each bar's maximum is the stored best, so a bar filled past its maximum means this match
        // beat the record.
        scoreScore.setScoreMax(getStoredStat("STATS_BEST_MATCH"));
        animateScore(scoreScore, playerScore);

        bestWordScore.setScoreMax(getStoredStat("STATS_BEST_WORD_SCORE"));
        animateScore(bestWordScore, matchStats.getMaxScore());

        lettersScore.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_LETTERS"));
        animateScore(lettersScore, getFoundLetterCount());

        longestScore.setScoreMax(getStoredStat("STATS_LONGEST_WORD_COUNT"));
        animateScore(longestScore, matchStats.getMaxWordLength());

        wordsScore.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_WORDS"));
        animateScore(wordsScore, getFoundWordCount());

        // Strict comparisons: equalling a record shows no badge. Example: stored best word 120 and
        // this match 120 gives no badge, 121 does.
        if(getStoredStat("STATS_BEST_WORD_SCORE") < matchStats.getMaxScore()){
            header.findViewById(R.id.ivNewRecord_BestWord).setVisibility(View.VISIBLE);
        }

        if(getStoredStat("STATS_LONGEST_WORD_COUNT") < matchStats.getMaxWordLength()){
            header.findViewById(R.id.ivNewRecord_LongestWord).setVisibility(View.VISIBLE);
        }

        if(getStoredStat("STATS_BEST_MATCH") < playerScore){
            header.findViewById(R.id.ivNewRecord_Score).setVisibility(View.VISIBLE);
        }

        if(getStoredStat("STATS_BEST_NUMBER_OF_WORDS") < getFoundWordCount()){
            header.findViewById(R.id.ivNewRecord_Words).setVisibility(View.VISIBLE);
        }

        if(getStoredStat("STATS_BEST_NUMBER_OF_LETTERS") < getFoundLetterCount()){
            header.findViewById(R.id.ivNewRecord_Letters).setVisibility(View.VISIBLE);
        }

        // A missing view in the layout ends the list and button setup with a debug log instead of
        // crashing.
        try {

            allWordsButton = (LoadButton) findViewById(R.id.btnAllWords);
            final Button myWordsButton = (Button) findViewById(R.id.btnMyWords);

            final TextView allWordsLabel = (TextView) header.findViewById(R.id.tvAllWords);

            // Both start disabled: all-words is enabled when loading ends, my-words when the
            // player switches to all words.
            allWordsButton.setEnabled(false);
            myWordsButton.setEnabled(false);

            final ListView doubleWordList = (ListView) findViewById(R.id.doubleWordlistView);

            if(doubleWordList.getHeaderViewsCount() > 0) {
                View oldHeader = doubleWordList.findViewWithTag(this.getClass().getSimpleName() + "header");

                if(oldHeader!=null){
                    doubleWordList.removeHeaderView(oldHeader);
                }
            }

            doubleWordList.addHeaderView(header);

            // The adapter is built over allWords while it is still empty; onWordsLoaded fills it
            // later and notifies the adapter.
            practiceAdapter = new StickyScoreAdapter(ScorePracticeStickyActivity.this, R.layout.practice_score_list_item, allWords);

            doubleWordList.setAdapter(practiceAdapter);
            practiceAdapter.notifyDataSetChanged();

            // ScoreComparator orders highest score first, so the best word is at the top.
            Collections.sort(foundWords, new ScoreComparator());
            final ListView wordList = (ListView) findViewById(R.id.wordlistView);

            if(wordList.getHeaderViewsCount() > 0) {
                View oldHeader = wordList.findViewWithTag(this.getClass().getSimpleName() + "header");

                if(oldHeader!=null) {
                    wordList.removeHeaderView(oldHeader);
                }
            }

            wordList.addHeaderView(header);

            WordScoreAdapter wordAdapter =
                    new WordScoreAdapter(ScorePracticeStickyActivity.this, R.layout.practice_score_list_item,foundWords);

            wordList.setAdapter(wordAdapter);

            allWordsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the all-words list and rescales the letter and word bars against
                    // the full word set.
                    allWordsButton.setEnabled(false);
                    myWordsButton.setEnabled(true);
                    allWordsLabel.setVisibility(View.VISIBLE);
                    wordList.setVisibility(View.GONE);
                    doubleWordList.setVisibility(View.VISIBLE);
                    showAllWords();
                }
            });

            // Appends the found count to the label, e.g. 12 words gives "... (12)".
            myWordsButton.setText(myWordsButton.getText() + " (" + foundWords.size() + ")");

            myWordsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-enables the other button only if the full list has arrived, so all-words
                    // can't be chosen early.
                    if(allWordsLoaded){
                        allWordsButton.setEnabled(true);
                    }

                    myWordsButton.setEnabled(false);

                    allWordsLabel.setVisibility(View.GONE);
                    wordList.setVisibility(View.VISIBLE);
                    doubleWordList.setVisibility(View.GONE);

                    showMyWords();
                }
            });
        }catch(NullPointerException npe){
            Logger.logDebug("NPE error");
        }
    }

    /**
     * Unpacks the language database first when it is absent, then starts the same load. On unpack
     * failure only a log is written and the all-words button is never enabled.
     */
    private void loadWordList(){

        if(!DatabaseUnpacker.databaseExists(this, matchLanguage)){

            DatabaseUnpacker.unpackDatabase(ScorePracticeStickyActivity.this, matchLanguage, new ResultCallback<Boolean, Boolean>() {

                @Override
                public void onSuccess(Boolean value) {

                    Logger.logError("SUCCESSFULLY UNPACKED DATABASE");

                    WordLoadTask loadTask = new WordLoadTask(matchLanguage, letters.toString());
                    // The array passed in is empty; loadWords ignores its input lists.
                    loadTask.execute(new ArrayList[0]);
                }

                @Override
                public void onFailure(Boolean value) {
                    Logger.logError("FAILED TO UNPACK DATABASE");
                }
            });
        }else{
            WordLoadTask loadTask = new WordLoadTask(matchLanguage, letters.toString());
            loadTask.execute(new ArrayList[0]);
        }
    }

    /**
     * Marks each loaded word that the player found: its setOnline is set true and its setNickname
     * gets the found score as text. Words are matched on getUserId. If a word occurs twice in
     * foundWords, the later score wins in the map. wordsLeft ends up holding found words missing
     * from the loaded list and is logged. The list is then re-sorted by length.
     */
    private void markFoundWords(){
        HashMap<String, GameState.WordScore> wordMap = new HashMap<>();
        HashSet<String> wordsLeft = new HashSet<>();

        for(GameState.WordScore score : foundWords) {
            wordMap.put(score.getWord(), score);
            wordsLeft.add(score.getWord());
        }

        for(PlayerInfo myWord:allWords){
            if(wordMap.containsKey(myWord.getUserId())){
                myWord.setOnline(true);
                myWord.setNickname(wordMap.get(myWord.getUserId()).getScore() + "");
                wordsLeft.remove(myWord.getUserId());
            }
        }

        Logger.logDebug("Missing words: " + new Gson().toJson(wordsLeft));

        Collections.sort(allWords, new LengthComparator());
    }

    /**
     * Runs WordRepository.findWords off the UI thread, then hands the result to onWordsLoaded on
     * the UI thread, as AsyncTask does.
     */
    private class WordLoadTask extends AsyncTask<ArrayList<PlayerInfo>, Void, ArrayList<PlayerInfo>> {

        String letterSource;
        int language;

        public WordLoadTask(int language, String letterSource) {
            this.letterSource = letterSource;
            this.language = language;
        }

        @Override
        protected ArrayList<PlayerInfo> doInBackground(ArrayList<PlayerInfo>... inputLists) {
            return loadWords(inputLists);
        }

        protected ArrayList<PlayerInfo> loadWords(ArrayList<PlayerInfo>... inputLists) {
            // Reads the outer letters field at run time rather than the letterSource held by the
            // task.
            return WordRepository.findWords(ScorePracticeStickyActivity.this, language, letters.toString());
        }

        @Override
        protected void onPostExecute(ArrayList<PlayerInfo> words) {
            onWordsLoaded(words);
        }

        protected void onWordsLoaded(ArrayList<PlayerInfo> words) {
            // allWords is the list backing practiceAdapter, so it is filled in place rather than
            // replaced.
            allWords.addAll(words);

            // Longest words first.
            Collections.sort(allWords, new LengthComparator());
            allWordsLoaded = true;

            practiceAdapter.notifyDataSetChanged();

            allWordsButton.stopAnimation();
            allWordsButton.setEnabled(true);

            // Appends the total to the label, e.g. 37 words gives "... (37)".
            allWordsButton.setText(allWordsButton.getText() + " (" + allWords.size() + ")");
            markFoundWords();
        }
    }

    /**
     * Sets the bar maximums to totals over all possible words, so the bars show the share found.
     * Example: 12 of 40 words fills 30% of the words bar.
     */
    private void showAllWords(){
        allWordsShown = true;

        PracticeScoreView lettersScore   = (PracticeScoreView) findViewById(R.id.practiceScoreView_Letters);
        PracticeScoreView wordsScore     = (PracticeScoreView) findViewById(R.id.practiceScoreView_Words);

        lettersScore.setScoreMax(getAllLetterCount());
        animateScore(lettersScore, getFoundLetterCount());

        wordsScore.setScoreMax(getAllWordCount());
        animateScore(wordsScore, getFoundWordCount());
    }

    /**
     * Puts the letter and word bars back on the stored-record maximums used when the header was
     * built.
     */
    private void showMyWords(){
        PracticeScoreView lettersScore   = (PracticeScoreView) findViewById(R.id.practiceScoreView_Letters);
        PracticeScoreView wordsScore     = (PracticeScoreView) findViewById(R.id.practiceScoreView_Words);

        lettersScore.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_LETTERS"));
        animateScore(lettersScore, getFoundLetterCount());

        wordsScore.setScoreMax(getStoredStat("STATS_BEST_NUMBER_OF_WORDS"));
        animateScore(wordsScore, getFoundWordCount());
    }

    @Override
    public void onAccountUpdated(Player account) {

    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    /**
     * Raw Comparator over GameState.WordScore, descending by score. Example: compare(40, 120)
     * returns 80, so the 120 word comes first.
     */
    private class ScoreComparator implements Comparator {

        public int compareByScore(GameState.WordScore word1, GameState.WordScore word2) {
            return word2.getScore() - word1.getScore();
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByScore((GameState.WordScore)o1, (GameState.WordScore)o2);
        }
    }

    /**
     * Raw Comparator over PlayerInfo, descending by the length of getUserId. Example: "TREE"
     * against "TREASURE" gives 8 − 4 = 4, so the longer word comes first.
     */
    private class LengthComparator implements Comparator {

        public int compareByLength(PlayerInfo word1, PlayerInfo word2) {
            return  word2.getUserId().length() - word1.getUserId().length();
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByLength((PlayerInfo)o1, (PlayerInfo)o2);
        }
    }

    private Integer getFoundWordCount(){
        return foundWords.size();
    }

    private Integer getAllWordCount(){
        return allWords.size();
    }

    /**
     * Sums the lengths of all loaded words; 0 before loading ends.
     */
    private Integer getAllLetterCount(){
        Integer count = 0;

        for(PlayerInfo info : allWords){
            count += info.getUserId().length();
        }

        return count;
    }

    /**
     * Sums the lengths of the found words; "CAT" and "HOUSE" give 8.
     */
    private Integer getFoundLetterCount(){
        Integer count = 0;

        for(GameState.WordScore score : foundWords) {
            count += score.getWord().length();
        }

        return count;
    }

    /**
     * An empty found list returns 100. Otherwise it returns found words divided by getClicks, as a
     * rounded percentage. Example: 19 words and 20 clicks give 95.
     */
    private int getPercentFound(){
        if (foundWords.size() == 0){
            return 100;
        }

        return (int)Math.round((((double)foundWords.size()/(double)matchStats.getClicks()))*100);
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

    /**
     * Called once per fresh creation from onCreate. It totals the found words, then sets
     * achievement flags in ACHIEVEMENTS_DEFAULT_CATEGORY and raises records in
     * BATTLEWORDS_MATCH_CATEGORY. Each flag is written only while still false, so once earned it
     * stays set.
     */
    private void saveMatchAchievements(){

        int totalScore = 0;
        int bestWordScore = 0;

        String longestWord = "";
        String bestWord = "";

        for(GameState.WordScore word : foundWords){
            totalScore += word.getScore();

            // Strict comparison keeps the first word of the longest length.
            if(word.getWord().length() > longestWord.length()){
                word.getScore();
                longestWord = word.getWord();
            }

            // Strict comparison keeps the first word of the top score. With no positive score,
            // bestWord stays empty and bestWordScore 0.
            if(word.getScore() > bestWordScore){
                bestWordScore = word.getScore();
                bestWord = word.getWord();
            }
        }

        // Processing achievement list

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_CLEVER", false)){

            // Tiers are separate checks, so a 210-point word earns both the 150 and 200 flags but
            // not the 250 one.
            if(bestWordScore > 150){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_CLEVER", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_WORDSMITH", false)){

            if(bestWordScore > 200){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_WORDSMITH", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_BRAINIAC", false)){

            if(bestWordScore > 250){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BRAINIAC", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SPEEDYGONZALES", false)){

            if(matchStats.isHintUsed()){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SPEEDYGONZALES", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_BONUSFREAK", false)){

            if(matchStats.isSolved()){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BONUSFREAK", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SHARPSHOOTER", false)){

            // Needs both more than 90 percent and a total over 1500. Example: 95 percent with
            // total 1400 does not qualify.
            if(getPercentFound() > 90 && totalScore > 1500){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SHARPSHOOTER", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FIVEWORDS", false)){

            // The word-count tiers add up: 25 found words set the five, ten and twenty flags.
            if(foundWords.size() >= 5){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIVEWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_TENWORDS", false)){

            if(foundWords.size() >= 10){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TENWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_TWENTYWORDS", false)){

            if(foundWords.size() >= 20){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TWENTYWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_THIRTYWORDS", false)){

            if(foundWords.size() >= 30){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_THIRTYWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FORTYWORDS", false)){

            if(foundWords.size() >= 40){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FORTYWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_FIFTYWORDS", false)){

            if(foundWords.size() >= 50){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIFTYWORDS", true).apply();
            }
        }

        if(!getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).getBoolean("ACHIEVEMENTS_SIXTYWORDS", false)){

            if(foundWords.size() >= 60){
                getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SIXTYWORDS", true).apply();
            }
        }

        // Best match is checked against the sum of word scores here, not against playerScore from
        // the intent.
        if(getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_BEST_MATCH", 0) < totalScore){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_MATCH", totalScore).apply();
        }

        if(getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_BEST_WORD_SCORE", 0) < bestWordScore){
            // Word text and score are stored together, so the stored best word always goes with
            // its score.
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putString("STATS_BEST_WORD", bestWord).apply();
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_WORD_SCORE", bestWordScore).apply();
        }

        // The longest-word record is compared by the length of the stored string; its count is
        // written alongside it.
        if(getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getString("STATS_LONGEST_WORD", "").length() < longestWord.length()){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putString("STATS_LONGEST_WORD", longestWord).apply();
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_LONGEST_WORD_COUNT", longestWord.length()).apply();
        }

        if(getStoredStat("STATS_BEST_NUMBER_OF_WORDS") < getFoundWordCount()){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_WORDS", getFoundWordCount()).apply();
        }

        if(getStoredStat("STATS_BEST_NUMBER_OF_LETTERS") < getFoundLetterCount()){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_LETTERS", getFoundLetterCount()).apply();
        }

        // Keeps the largest getExtraTime seen.
        if(getStoredStat("STATS_BEST_SEC_TIME_BONUS") < matchStats.getExtraTime()){
            getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_BEST_SEC_TIME_BONUS", matchStats.getExtraTime()).apply();
        }

        Logger.logError("Time elapsed: " + matchStats.getHits());

        // Total the time played and the number of matches

        int timeTotal = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_TIME_PLAYED", 0);
        int matches = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).getInt("STATS_MATCHES_PLAYED", 0) + 1;

        // Adds getHits to the running played-time total; the match counter goes up by exactly one
        // per call.
        getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_TIME_PLAYED", timeTotal + matchStats.getHits()).apply();

        getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", MODE_PRIVATE).edit().putInt("STATS_MATCHES_PLAYED", matches).apply();
    }
}
