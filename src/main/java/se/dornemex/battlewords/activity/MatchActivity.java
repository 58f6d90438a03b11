/*
 * Runs one timed word match on a grid of letter tiles, either as a local practice game or as a
 * turn in a live match loaded from MatchCategoryMap. onCreate reads the intent extras, picks the
 * deck seed, deck type and language, builds the deck and grid, and starts a one-second timer once
 * the word database is present. Touch callbacks feed selectCard, paintLines and submitWord, which
 * checks the word against WordDatabase and scores it through scoreWord into the shared GameState.
 * Each timer tick honours currentPhase and ends the match through endMatch. endMatch then either
 * opens the practice score screen or submits a TurnSummary to the server, with a retry loop on
 * failure.
 */
package se.dornemex.battlewords.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.endpoint.model.Player;
import com.game.matchapi.model.ErrorInfo;
import com.game.matchapi.model.Match;
import com.game.matchapi.model.MatchResponse;
import com.game.matchapi.model.TurnSummary;
import com.game.matchapi.model.WordScore;
import com.velravik.endpoint.model.MatchQueue;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.DatabaseUnpacker;
import se.dornemex.battlewords.game.DeckBuilder;
import se.dornemex.battlewords.game.GameState;
import se.dornemex.battlewords.game.LetterTables;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.TileDeck;
import se.dornemex.battlewords.game.WordDatabase;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.interfacez.StatsListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.ServerCommands.MatchSubmitTask;
import static se.dornemex.battlewords.utility.ViewAnimator.fadeOut;
import se.dornemex.battlewords.utility.activity.TaskGuard;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.utility.sound.SoundManager;
import se.dornemex.battlewords.visible.adapter.CardAdapter2;
import se.dornemex.battlewords.visible.adapter.CardTouchListener;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;
import se.dornemex.visible.custom.DialogHelper;
import se.dornemex.visible.custom.DrawView;
import se.dornemex.visible.custom.LetterTile;
import se.dornemex.visible.custom.TileTypes;

/**
 * Only onSelectionReleased, onPathSegment and onTileSelected do work among the listener overrides
 * at the end; every other listener method is empty.
 */
public class MatchActivity extends ApplicationLifecycleActivity implements MatchListener, StatsListener {

    // Match length in seconds
    private int matchSeconds = 60;

    /**
     * In this class the numeric values are only compared for equality in the timer tick, so their
     * order carries no meaning here.
     */
    public enum Phase {
        Starting(10), Active(100), Paused(200), Offhook(250), Ended(300);
        public int value;

        Phase(int value) {
            this.value = value;
        }
    }

    // State
    public GameState getState() { return state; }
    /**
     * Holds everything passed on when the match ends: seed, deck type, language, time, clicks,
     * hits, moves, scored words and the active flag. It is handed to the score screens through
     * getState().
     */
    public GameState state = new GameState();
    private Match liveMatch;
    /**
     * Filled once in saveMatchOnline and resubmitted unchanged by retrySaveScore, so every retry
     * sends the same summary.
     */
    private TurnSummary scoreRequest = new TurnSummary();

    // View state
    private Timer timer = new Timer();
    /**
     * The current hand in grid order. selectCard accepts slots 0 to 15. Shuffling clears and
     * refills this same list instead of assigning a new one.
     */
    private ArrayList<LetterTile> cards = new ArrayList<>();
    /**
     * Tiles in the order they were touched. Their letters, joined in this order, form the
     * submitted word. The list is emptied at the end of every submitWord.
     */
    private ArrayList<LetterTile> selectedCards = new ArrayList<>();
    /**
     * Only has effect in practice. While true, each tick adds one second before getState().tick(),
     * as long as time left is at most matchSeconds.
     */
    private boolean timerDisabled = false;
    private ImageView disableTimeButton;
    YoYo.YoYoString popupZoomAnimation;
    YoYo.YoYoString popupFadeAnimation;
    private ImageView audioButton;
    /**
     * totalScore is the shown sum of scaled word scores. bonusCounter sums Power tiles from
     * accepted words and feeds the power bar. It drains by one per tick while active mode is on.
     */
    private Integer totalScore = 0;
    private Integer bonusCounter = 0;
    /**
     * Both come from intent extras. When isNormal is false, used tiles stay on the grid and a word
     * may only be scored once.
     */
    private boolean isLive = false;
    private boolean isNormal = true;
    /**
     * Only consulted when isNormal is false, to reject a repeated word.
     */
    private ArrayList<String> usedWords = new ArrayList<>();
    /**
     * The match starts in Starting, and ticks do nothing until the start overlay is tapped.
     * previousPhase is saved by onPause so onResume can restore it.
     */
    private Phase currentPhase = Phase.Starting;
    private Phase previousPhase = null;

    /**
     * Forwards one stroke of the selection path to the line overlay.
     */
    public void drawPath(float[] segment) {
        paintLines(segment);
    }

    /**
     * Slots outside 0 to 15 are ignored. selectTile runs before the tile is added, so it sees the
     * count of earlier tiles. For example, the third tile plays ButtonSelected with the value 2,
     * and the first tile resets the label.
     */
    public void selectCard(int slot) {
        if(slot < 0 || slot > 15) {
            return;
        }
        selectTile(cards.get(slot));
        selectedCards.add(cards.get(slot));
    }

    /**
     * Builds the word from selectedCards, counts special tiles and records a click. It then
     * rejects invalid words, or, in normal mode, replaces the used tiles and scores the word. In
     * the other mode it scores only words not used before.
     */
    private void submitWord() {
        clearLines();

        // Raw sum of tile scores; scoreWord scales it by word length.
        Integer score = 0;
        StringBuilder sb = new StringBuilder();
        // Power tiles count toward the power bar and Time tiles add seconds. allValueTiles only
        // turns false for a tile of any other type, so Power and Time tiles keep it true.
        int bonusTiles = 0;
        int timeTiles = 0;
        boolean allValueTiles = true;

        for(LetterTile t : selectedCards) {
            // Add letter
            sb.append(t.getLetter());
            // Clear the tile's used flag
            t.setUsed(false);
            // Add score
            score += t.getScore();

            // Check tile type
            if(t.getTileType().code == TileTypes.TileType.Power.code) {
                bonusTiles++;
            } else if(t.getTileType().code == TileTypes.TileType.Time.code) {
                timeTiles++;
            } else if(t.getTileType().code != TileTypes.TileType.Value.code) {
                allValueTiles = false;
            }
        }

        // Make a click!
        this.getState().recordClick();

        // Validate word
        if(!checker.isWord(sb.toString())) {
            feedback.playSound(this, SoundManager.SoundEffect.Incorrect, 0f);
            touchListener.handleIncorrectWord();
            // The red background set next stays until selectTile resets it on the next first tile.
            ViewAnimator.getInstance(this).shake(this.selectedWordView, 200);

            // Show incorrect
            selectedWordView.setBackgroundResource(R.drawable.score_bar_word_incorrect_background);

        } else {
            // Checked before scoreWord appends the current word, so the list must already hold ten
            // or more words. For example, accepting an eleventh word while hits are 12 sets the
            // flag.
            if(this.getState().getHits() <= 15 && this.getState().getWords().size() >= 10) {
                this.getState().setHintUsed(true);
            }

            // Needs at least six letters with no tile outside Value, Power or Time. The live
            // submit sends this as the bonus-cards achievement.
            if(sb.length() > 5 && allValueTiles) {
                this.getState().markSolved();

            }

            // replaceUsedCards must run here, before selectedCards is cleared at the end of this
            // method, because it walks that list. disableShuffle also runs because shuffling is
            // earned again only after new moves.
            if(isNormal) {

                replaceUsedCards();
                disableShuffle();

                scoreWord(sb.toString(), score, bonusTiles, timeTiles);
            } else {
                // Tiles are not replaced in this mode; the grid is only redrawn to clear the
                // selection state.
                adapter.notifyDataSetChanged();

                // Check if word has been used before
                if(usedWords.contains(sb.toString())) {
                    feedback.playSound(this, SoundManager.SoundEffect.Incorrect, 0f);
                    touchListener.handleIncorrectWord();
                } else {
                    usedWords.add(sb.toString());
                    scoreWord(sb.toString(), score, bonusTiles, timeTiles);
                }
            }
        }

        // Runs on every path, valid or invalid, so the next touch starts a fresh word.
        selectedCards.clear();
    }

    /**
     * Draws a whole new hand from the deck and resets the move count. The shuffle stays disabled
     * until the tick sees more than five moves again.
     */
    private void shuffleCards() {
        clearLines();

        disableShuffle();
        this.getState().setMoves(0);

        // Re-use card deck
        cards.clear();
        cards.addAll(deck.drawHand());

        // Update grid dataset and show with animation
        adapter.notifyDataSetChanged();
        cardGrid.startAnimation(AnimationUtils.loadAnimation(this, R.anim.transparency));
    }

    /**
     * Looks up the DrawView on each call instead of caching it; used on submit, shuffle and match
     * end.
     */
    private void clearLines() {
        DrawView drawView = findViewById(R.id.rlLines);
        drawView.clearStrokes();
        drawView.invalidate();
    }

    /**
     * Appends a stroke and redraws, so the path grows segment by segment as the touch listener
     * reports it.
     */
    private void paintLines(float[] segment) {
        DrawView drawView = findViewById(R.id.rlLines);
        drawView.addStroke(segment);
        drawView.invalidate();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a Paused phase is undone, back to what it was before onPause. For example, pausing
        // during the start overlay resumes to Starting, so the clock still waits for the tap.
        if(currentPhase == Phase.Paused) {
            if(previousPhase != null) {
                currentPhase = previousPhase;
            } else {
                currentPhase = Phase.Active;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer keeps running while paused. Ticks skip work only in practice, so a live match
        // keeps counting down in the background.
        previousPhase = currentPhase;
        currentPhase = Phase.Paused;
    }

    @Override
    public void onDestroy() {
        // Stops any further ticks and call-state events once the activity is gone.
        timer.cancel();
        // Unregisters the call-state listener that onCreate registered, using the same listener
        // object.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        // Not created when the activity finished early in onCreate
        if(feedback != null) {
            feedback.release();
        }
        super.onDestroy();
    }

    /**
     * Created on the main thread in onCreate. Timer tasks post to it so all view changes run on
     * the UI thread.
     */
    private Handler handler;
    private TextView selectedWordView;
    private TextView selectedScoreView;
    private TextView timeLeftView;
    private TextView popupView;
    private TextView scoreView;
    private ProgressBar powerBar;
    private LinearLayout unpackLayout;
    /**
     * Mirrors the letters shown in the selection label; cleared when the first tile of a new word
     * is touched.
     */
    private StringBuilder selectedText = new StringBuilder();
    private ImageView shuffleButton;
    /**
     * Starts true so that the disableShuffle call in onCreate actually runs; disableShuffle
     * returns at once when this is already false.
     */
    private boolean shuffleEnabled = true;
    /**
     * Set by finishLocalMatch and saveMatchOnline, so a second end request is ignored and shuffle
     * taps do nothing after the match ends.
     */
    private boolean finishing=false;

    // Other
    private TileDeck deck;
    private GridView cardGrid;
    private CardAdapter2 adapter;
    private CardTouchListener touchListener;
    private WordDatabase checker;
    private SoundManager feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        setActivityRef(this);

        // Parse parameters
        Intent intent = getIntent();
        // All three extras must be present, or the activity closes before any view or sound setup.
        if(intent.getExtras() == null) {
            finish();
            return;
        }
        if(!intent.hasExtra("matchLive")) {
            finish();
            return;
        }
        if(!intent.hasExtra("typeNormal")) {
            finish();
            return;
        }
        // Created only after the extras check, which is why onDestroy tests it for null.
        feedback = new SoundManager(this);

        isLive = intent.getExtras().getBoolean("matchLive", false);
        isNormal = intent.getExtras().getBoolean("typeNormal", true);
        // A live match also requires matchId. Practice falls back to 0, which is never looked up.
        if(isLive) {
            if(!intent.hasExtra("matchId")) {
                finish();
                return;
            }
        }
        final long matchId = intent.getExtras().getLong("matchId", 0);

        // Get instances
        disableTimeButton = findViewById(R.id.btnDisableTime);
        audioButton = findViewById(R.id.btnAudio);
        timeLeftView = findViewById(R.id.tvTimeLeft);
        popupView = findViewById(R.id.tvCardsPopup);
        scoreView = findViewById(R.id.tvScore);
        unpackLayout = findViewById(R.id.llUnpackDatabase);
        // The unpack and start overlays show from the start. The unpack overlay is hidden once the
        // database is ready.
        unpackLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.llMatchStarting).setVisibility(View.VISIBLE);
        handler = new Handler();

        // Determine deck type
        int deckType = 2;
        long deckSeed = new Random().nextLong();
        int languageId;

        if(isLive) {
            // ALWAYS hide the timer button in live matches
            disableTimeButton.setVisibility(View.GONE);

            // Get match from map
            final Match match = MatchCategoryMap.getInstance().findMatch(matchId);
            if(match == null) {
                finish();
                return;
            }
            this.liveMatch = match;

            // Get language ID
            languageId = match.getMatchLanguage();

            // The player whose persistent id matches the cached account decides which current-turn
            // value becomes the deck type. That deck type then indexes the match's seed list. For
            // example, as player one with turn 1, the seed is getDeckSeed().get(1).
            if(match.getP1PersistentId().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
                // We are seed creator
                this.getState().setDeckType(match.getP1CurrentTurn());
            } else {
                this.getState().setDeckType(match.getP2CurrentTurn());
            }
            this.getState().setSeed(match.getDeckSeed().get(this.getState().getDeckType().intValue()));
            deckSeed = this.getState().getSeed();
            deckType = this.getState().getDeckType();

        } else {
            this.getState().setDeckType(deckType);
            this.getState().setSeed(deckSeed);

            // Preference 0, 1 and 2 give 30, 60 and 120 seconds. Preference 3 starts with the
            // timer off at 60 seconds. Any other value leaves 60 seconds without calling
            // setTimeLeft.
            switch (Preferences.getPracticeMatchDuration(this)) {
                case 0:
                    matchSeconds = 30;
                    this.getState().setTimeLeft(matchSeconds);
                    break;
                case 1:
                    matchSeconds = 60;
                    this.getState().setTimeLeft(matchSeconds);
                    break;
                case 2:
                    matchSeconds = 120;
                    this.getState().setTimeLeft(matchSeconds);
                    break;
                case 3:
                    timerDisabled = true;
                    disableTimeButton.setImageResource(R.drawable.ic_baseline_timer_off_24px);
                    disableTimeButton.setBackgroundResource(R.drawable.match_button_option_active);
                    matchSeconds = 60;
                    this.getState().setTimeLeft(matchSeconds);
                    break;
            }
            // Shows the starting time before the first tick runs.
            timeLeftView.setText(String.format(Locale.getDefault(), "%d", matchSeconds));

            languageId = Preferences.getMatchLanguage(this);

            // Always show button for local games
            disableTimeButton.setVisibility(View.VISIBLE);
            disableTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles local timer-off mode; the tick reads timerDisabled on every second.
                    timerDisabled = !timerDisabled;

                    if(timerDisabled) {
                        disableTimeButton.setImageResource(R.drawable.ic_baseline_timer_off_24px);
                        disableTimeButton.setBackgroundResource(R.drawable.match_button_option_active);
                    } else {
                        disableTimeButton.setImageResource(R.drawable.ic_baseline_timer_24px);
                        disableTimeButton.setBackgroundResource(R.drawable.match_button_option_enabled);
                    }

                    YoYo.with(Techniques.BounceIn).playOn(disableTimeButton);
                }
            });

            // The language is stored in the state only for practice, where finishLocalMatch reads
            // it back for the non-normal score screen.
            this.getState().setLanguage(languageId);
        }

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored sound preference and then reads it back to choose the icon.
                // When sound is off, the button shows the active background.
                Preferences.saveBoolean(MatchActivity.this, "SHARED_PREFS_SOUND_VOLUME_ENABLED", !Preferences.getBoolean(MatchActivity.this, "SHARED_PREFS_SOUND_VOLUME_ENABLED"));

                if(!Preferences.getBoolean(MatchActivity.this, "SHARED_PREFS_SOUND_VOLUME_ENABLED")) {
                    audioButton.setImageResource(R.drawable.ic_baseline_volume_off_24px);
                    audioButton.setBackgroundResource(R.drawable.match_button_option_active);
                } else {
                    audioButton.setImageResource(R.drawable.ic_baseline_volume_up_24px);
                    audioButton.setBackgroundResource(R.drawable.match_button_option_enabled);
                }

                YoYo.with(Techniques.BounceIn).playOn(audioButton);
            }
        });
        // Sets the initial icon from the stored preference, using the same mapping as the click
        // handler.
        if(!Preferences.getBoolean(MatchActivity.this, "SHARED_PREFS_SOUND_VOLUME_ENABLED")) {
            audioButton.setImageResource(R.drawable.ic_baseline_volume_off_24px);
            audioButton.setBackgroundResource(R.drawable.match_button_option_active);
        } else {
            audioButton.setImageResource(R.drawable.ic_baseline_volume_up_24px);
            audioButton.setBackgroundResource(R.drawable.match_button_option_enabled);
        }

        powerBar = findViewById(R.id.pwPowerBar);
        shuffleButton = findViewById(R.id.btnPerformShuffle);
        // The shuffle stays unavailable until the tick finds more than five moves in normal mode.
        disableShuffle(); // Disabled on match start
        selectedWordView = findViewById(R.id.tvCardsSelected);
        selectedScoreView = findViewById(R.id.tvCardsSelectedScore);
        // The selection labels stay hidden until selectTile shows the word label for the first
        // tile.
        selectedWordView.setVisibility(View.INVISIBLE);
        selectedScoreView.setVisibility(View.GONE);

        // Build deck and add cards to grid
        deck = DeckBuilder.buildDeck(languageId, deckSeed, deckType, !isNormal);
        cards.addAll(deck.drawHand());
        cardGrid = findViewById(R.id.gvCards);
        adapter = new CardAdapter2(this, this.cards);
        // The touch listener is attached to the grid and receives this activity as its callback
        // target.
        touchListener = new CardTouchListener(cardGrid, this);
        cardGrid.setOnTouchListener(touchListener);
        cardGrid.setAdapter(adapter);

        // Set card spacing
        int padding = getResources().getDimensionPixelSize(R.dimen._1sdp);
        switch (Preferences.getTouchSpacing(this)) {
            case 0:
                Logger.logDebug("Setting card spacing to little");
                padding += getResources().getDimensionPixelSize(R.dimen._1sdp);
                break;
            case 1:
                Logger.logDebug("Setting card spacing to default");
                padding += getResources().getDimensionPixelSize(R.dimen._2sdp);
                break;
            case 2:
                Logger.logDebug("Setting card spacing to large");
                padding += getResources().getDimensionPixelSize(R.dimen._4sdp);
                break;
            case 3:
                Logger.logDebug("Setting card spacing to extra large");
                padding += getResources().getDimensionPixelSize(R.dimen._8sdp);
                break;
        }

        cardGrid.setVerticalSpacing(padding);
        cardGrid.setHorizontalSpacing(padding);

        adapter.notifyDataSetChanged();

        // Push card grid down below label
        ViewTreeObserver viewTreeObserver = findViewById(R.id.topLayout).getViewTreeObserver();
        // Runs on every layout pass because it is never removed. Each time, it sets the grid's top
        // padding to the current height of topLayout so the tiles sit below it.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int offset = findViewById(R.id.topLayout).getHeight();
                cardGrid.setPadding(getResources().getDimensionPixelSize(R.dimen._6sdp), offset, getResources().getDimensionPixelSize(R.dimen._6sdp), 0);
            }
        });

        // Load word database for the language
        checker = new WordDatabase(this, LanguageResources.getDatabaseName(languageId));

        // Unpack database file
        try {
            // The timer only starts once the database exists, either right away or after a
            // successful unpack. A failed unpack shows an error dialog that closes the activity
            // when dismissed. An exception in this block is printed and leaves the timer
            // unstarted.
            if (!DatabaseUnpacker.databaseExists(this, languageId)) {
                unpackLayout.setVisibility(View.VISIBLE);

                DatabaseUnpacker.unpackDatabase(this, languageId, new ResultCallback() {
                    @Override
                    public void onFailure(Object result) {
                        handleFailure((Boolean) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((Boolean) result);
                    }

                    public void handleSuccess(Boolean result) {
                        Logger.logService("SUCCESSFULLY UNPACKED DATABASE");
                        unpackLayout.setVisibility(View.GONE);

                        // Start game timer
                        startTimer();
                    }

                    public void handleFailure(Boolean result) {
                        Logger.logService("FAILED TO UNPACK DATABASE");
                        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(MatchActivity.this);
                        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                finish();
                            }
                        });
                        dialogBuilder.setTitleText(R.string.title_error).setMessage(getString(R.string.database_unpack_error)).setErrorIcon().showOk().show();
                    }
                });
            } else {
                Logger.logService("NO NEED TO UNPACK DATABASE....");
                unpackLayout.setVisibility(View.GONE);

                // Start game timer
                startTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the start overlay removes its own listener, fades it out and moves to Active.
        // Only from then on does the tick count time.
        findViewById(R.id.llMatchStarting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.llMatchStarting).setOnClickListener(null);
                fadeOut(findViewById(R.id.llMatchStarting));
                currentPhase = Phase.Active;
            }
        });

        // Listen for phone calls
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Registers for call-state changes; onDestroy passes LISTEN_NONE with the same listener.
        if( telephonyManager != null ){
            telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Only an off-hook call is handled, setting Offhook. Other call states change nothing, so play
     * resumes only after the overlay shown by the tick is tapped.
     */
    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    try {
                        currentPhase = Phase.Offhook;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * For the first tile of a word, it clears the previous text, hides the last score label and
     * fades in the word label.
     */
    private void selectTile(LetterTile tile) {
        if(selectedCards.size() == 0) {
            // First tile, fade in selected label
            selectedText.delete(0, selectedText.length());
            selectedScoreView.clearAnimation();
            selectedScoreView.setVisibility(View.GONE);
            selectedWordView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(500).playOn(selectedWordView);
        }

        // Append character
        selectedText.append(tile.getLetter());
        // Resets any red background left by a rejected word.
        selectedWordView.setBackgroundResource(R.drawable.score_bar_word_background);
        selectedWordView.setText(selectedText.toString());

        // Play select sound
        feedback.playSound(this, SoundManager.SoundEffect.ButtonSelected, selectedCards.size());
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Each used tile is swapped in place, at its grid index, for a highlighted tile drawn from the
     * deck. A tile not found in the hand gives a negative index, which falls back to slot 0.
     */
    private void replaceUsedCards() {
        // Only for normal games
        if(!isNormal) {
            return;
        }

        // Replace used cards with new highlighted
        for(LetterTile usedTile : selectedCards) {
            // Check if card is currently active
            int origTileIdx = cards.indexOf(usedTile);
            if(origTileIdx < 0 || origTileIdx > cards.size()) {
                origTileIdx = 0;
            }

            // Replace card
            LetterTile replacement = deck.drawTile();
            replacement.setHighlighted(true);
            cards.set(origTileIdx, replacement);
        }

        // Update grid dataset
        adapter.notifyDataSetChanged();
    }


    /**
     * Skipped when the animation mode is 1 or higher. Otherwise it stops any running popup
     * animation, zooms the text in and then fades it up for half the duration. The hardware layer
     * is dropped once the fade ends.
     */
    private void showPopup(int popupType) {
        if(ViewAnimator.getInstance(MatchActivity.this).getAnimationMode() >= 1) {
            return;
        }

        int duration = 700;

        if(popupZoomAnimation != null && popupZoomAnimation.isRunning()) {
            popupZoomAnimation.stop();
        }

        if(popupFadeAnimation != null && popupFadeAnimation.isRunning()) {
            popupFadeAnimation.stop();
        }

        findViewById(R.id.tvCardsPopup).clearAnimation();
        findViewById(R.id.tvCardsPopup).setVisibility(View.VISIBLE);
        findViewById(R.id.tvCardsPopup).setLayerType(View.LAYER_TYPE_HARDWARE, null);

        switch (popupType) {
            case 0:
                // No popup
                break;
            case 1:
                // Nice
                popupView.setText(R.string.nice);
                break;
            // The awesome popup uses 900ms, so its fade runs 450ms; the nice popup uses 700ms and
            // a 350ms fade.
            case 2:
                // Awesome
                popupView.setText(R.string.awesome);
                duration = 900;
                break;
        }

        // A final copy is needed so the inner callback can read the chosen duration.
        final int finalDuration = duration;

        popupZoomAnimation = YoYo.with(Techniques.ZoomInDown).duration(duration).onEnd(
                new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        popupFadeAnimation = YoYo.with(Techniques.FadeOutUp).duration(finalDuration / 2).onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                                findViewById(R.id.tvCardsPopup).setLayerType(View.LAYER_TYPE_NONE, null);
                            }
                        }).playOn(findViewById(R.id.tvCardsPopup));
                    }
                }
        ).playOn(findViewById(R.id.tvCardsPopup));
    }

    /**
     * Scales the raw score by word length, then updates time, power bar, totals and the word list.
     * Above 70 and below 100 shows the nice popup, and 100 or more plays Combo with the awesome
     * popup. For example, a scaled 85 plays Correct and shows nice.
     */
    private void scoreWord(String word, int score, int bonus, int timerBonus) {
        // Get score for word and play sound
        Integer scoreValue = (int) LetterTables.scaleByWordLength(word.length(), score);

        if(scoreValue > 70 && scoreValue < 100) {
            feedback.playSound(this, SoundManager.SoundEffect.Correct, 0f);
            showPopup(1);
        } else if(scoreValue >= 100) {
            feedback.playSound(this, SoundManager.SoundEffect.Combo, 0f);
            showPopup(2);
        } else {
            feedback.playSound(this, SoundManager.SoundEffect.Correct, 0f);
        }

        // Call correct word touch handler
        touchListener.handleCorrectWord();

        // Bump time if it is not full
        if(this.getState().getTimeLeft() < matchSeconds) {
            this.getState().addTime(timerBonus);
        }

        // Reaching 10 or more turns on active mode and doubled tiles. The tick then drains the
        // counter, and more Power tiles extend it.
        bonusCounter += bonus;
        totalScore += scoreValue;
        scoreView.setText(String.format("%s", totalScore));

        selectedScoreView.setVisibility(View.VISIBLE);
        selectedScoreView.setText(String.format("+%s", scoreValue));

        ViewAnimator.getInstance(MatchActivity.this).slideInRight(selectedScoreView, 300);

        // Turn power bar green if filled
        if(bonusCounter>= 10 && !this.getState().isActive()) {
            this.getState().setActive(true);
            adapter.setDoubled(true);
        }

        // Update power bar
        powerBar.setProgress(bonusCounter);

        // Reset moves without word
        this.getState().setMoves(0);

        // Update score
        this.getState().addPenalty(scoreValue);

        // Each accepted word and its scaled score are kept here. saveMatchOnline converts them
        // into server WordScore objects.
        this.getState().getWords().add(new GameState.WordScore(word, scoreValue));
    }

    /**
     * The TimerTask runs on the Timer's own thread every second, so it only posts a Runnable to
     * handler. All checks and view updates then run on the main thread.
     */
    private void startTimer() {
        // Start game timer
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Do nothing if paused (and local)
                        if(currentPhase.value == Phase.Paused.value && !isLive) {
                            Logger.logDebug("Match is paused....");
                            return;
                        }

                        // Do nothing while waiting to start
                        if(currentPhase.value == Phase.Starting.value) {
                            Logger.logDebug("Match is waiting to start....");
                            return;
                        }

                        // Do nothing during a phone call
                        if(currentPhase.value == Phase.Offhook.value) {
                            Logger.logDebug("Match is not active, phone call in progress....");
                            // Show hooked off warning
                            findViewById(R.id.llMatchStarting).setVisibility(View.VISIBLE);
                            findViewById(R.id.llMatchStarting).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    findViewById(R.id.llMatchStarting).setOnClickListener(null);
                                    fadeOut(findViewById(R.id.llMatchStarting));
                                    currentPhase = Phase.Active;
                                }
                            });
                            return;
                        }

                        // Active mode drains one point per second. For example, a counter of 12
                        // ends active mode after 12 ticks with no new Power tiles. At zero the
                        // tiles return to normal.
                        if(getState().isActive()) {
                            // Reduce active mode timer
                            bonusCounter--;
                            if(bonusCounter == 0) {
                                // Remove active mode, make orange
                                getState().setActive(false);
                                adapter.setDoubled(false);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Update power bar
                        powerBar.setProgress(bonusCounter);

                        // Check if shuffle should be enabled
                        if(getState().getMoves() > 5 && isNormal) {
                            enableShuffle();
                        }

                        // Always enable timer during matches
                        if(timerDisabled && !isLive) {
                            if(getState().getTimeLeft() <= matchSeconds) {
                                getState().addTime(1);
                            }
                        } else {
                            // Tick down time left and play countdown sound
                            if(getState().getTimeLeft() <= 10) {
                                feedback.playSound(MatchActivity.this, SoundManager.SoundEffect.TimeLow, 0f);

                                if(getState().getTimeLeft() <= 3) {
                                    YoYo.with(Techniques.BounceIn).playOn(findViewById(R.id.llTimeLeft));
                                }
                            }
                        }

                        // The clock text and icon turn red at 10 seconds or fewer and white
                        // otherwise. This runs every tick, so a time bonus turns them back.
                        if(getState().getTimeLeft() <= 10) {
                            ImageView view = findViewById(R.id.ivTimeLeft);
                            timeLeftView.setTextColor(ContextCompat.getColor(
                                    timeLeftView.getContext(), R.color.color_red));
                            view.setColorFilter(ContextCompat.getColor(
                                    view.getContext(), R.color.color_red), PorterDuff.Mode.SRC_IN);
                        } else {
                            ImageView view = findViewById(R.id.ivTimeLeft);
                            timeLeftView.setTextColor(ContextCompat.getColor(
                                    timeLeftView.getContext(), R.color.white));
                            view.setColorFilter(ContextCompat.getColor(
                                    view.getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
                        }

                        // Do game tick
                        getState().tick();

                        // Update time left
                        timeLeftView.setText(String.format(Locale.getDefault(), "%d", getState().getTimeLeft()));

                        // Check if match ended
                        if(getState().isTimedOut()) {
                            endMatch();
                        }
                    }
                });
            }
        };

        // A new Timer is created on each start, the previous one cancelled, and endMatch and
        // onDestroy cancel whichever one is current.
        timer.cancel();
        timer = new Timer();
        // A delay of 0 runs the first tick at once, then once every 1000ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Back does nothing unless the match is Active, because onBackPressed never calls the default
     * handler. Live matches ask for confirmation, and choice 100 ends the match. Practice ends
     * right away.
     */
    public void handleBack() {
        if(currentPhase != Phase.Active) {
            return;
        }

        // Only prompt for dismissal in live games
        if(isLive) {
            // Show warning dialog
            ChoiceListener dismissedListener = new ChoiceListener() {
                @Override
                public void onResult(Object result) {
                    handleChoice((Integer) result);
                }

                public void handleChoice(Integer choice) {
                    if(choice.intValue() == 100) {
                        endMatch();
                    }
                }
            };
            new AlertDialogBuilder(this, dismissedListener)
                    .setNotCancelable()
                    .setTitleText(R.string.title_action_required)
                    .setMessage(R.string.dismiss_match_warning)
                    .showYesNo().show();
        } else {
            endMatch();
        }
    }

    /**
     * Stops the clock, sets Ended and detaches touch input so no further words can be submitted.
     * It reveals every tile, then hands off to the live or local finishing path, each of which
     * ignores a second call.
     */
    private void endMatch() {
        // Cancel timer
        timer.cancel();

        // Play end sound
        feedback.playSound(this, SoundManager.SoundEffect.MatchEnded, 0f);

        // End match
        currentPhase = Phase.Ended;
        cardGrid.setOnTouchListener(null);

        // Set all tiles as revealed
        for(LetterTile t : cards) {
            t.setRevealed(true);
        }
        clearLines();
        adapter.notifyDataSetChanged();

        if(isLive) {
            saveMatchOnline();
        } else {
            finishLocalMatch();
        }
    }

    /**
     * Idempotent; removing the click listener is what actually blocks shuffling.
     */
    private void disableShuffle() {
        if(!shuffleEnabled) {
            return;
        }

        shuffleEnabled = false;
        shuffleButton.setOnClickListener(null);
        shuffleButton.setBackgroundResource(R.drawable.match_button_option_disabled);
    }

    /**
     * Idempotent; the click listener is attached only here, and each click disables the shuffle
     * again before reshuffling.
     */
    private void enableShuffle() {
        if(shuffleEnabled) {
            return;
        }

        shuffleEnabled = true;
        shuffleButton.setBackgroundResource(R.drawable.match_button_option_enabled);
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored once a finish has begun, so the hand cannot change during the delayed
                // hand-off.
                if(finishing) {
                    return;
                }

                disableShuffle();
                shuffleCards();
                YoYo.with(Techniques.BounceIn).playOn(shuffleButton);
            }
        });
    }

    /**
     * Waits 1200ms before opening the practice score screen, so the end sound and revealed tiles
     * can be seen, and then closes this activity. The non-normal mode also passes the seed and
     * language.
     */
    private void finishLocalMatch() {
        if(finishing) {
            return;
        }
        finishing = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isNormal) {
                    ActivityLauncher.startScorePractice(new WeakReference<ApplicationLifecycleActivity>(MatchActivity.this), MatchActivity.this.getState(), isNormal);
                } else {
                    // Also pass the deck seed
                    ActivityLauncher.startScorePracticeSticky(new WeakReference<ApplicationLifecycleActivity>(MatchActivity.this), MatchActivity.this.getState(), isNormal, MatchActivity.this.getState().getSeed(), MatchActivity.this.getState().getLanguage().intValue());
                }
                finish();
            }
        }, 1200);
    }

    /**
     * After the same 1200ms delay, it copies the scored words and stats into scoreRequest and
     * submits it for the live match. Success stores the returned match and opens its score screen.
     * Failure goes to retrySaveScore.
     */
    private void saveMatchOnline() {
        if(finishing) {
            return;
        }
        finishing = true;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show progress notification
                final Dialog progressDialog = DialogHelper.showDialog(MatchActivity.this, R.string.match_saving_score);
                progressDialog.show();

                // Update match on server
                List<WordScore> words = new ArrayList<>();
                // Converts each local GameState.WordScore into the server model's WordScore,
                // keeping word and score.
                for(GameState.WordScore w : MatchActivity.this.getState().getWords()) {
                    WordScore tempScore = new WordScore();
                    tempScore.setWord(w.getWord());
                    tempScore.setValue(w.getScore());
                    words.add(tempScore);
                }

                // Set relevant stats
                scoreRequest.setSpeedyGonzales(MatchActivity.this.getState().isHintUsed());
                scoreRequest.setBonusCardsAchievement(MatchActivity.this.getState().isSolved());
                scoreRequest.setTimePlayed(MatchActivity.this.getState().getHits());
                scoreRequest.setWordList(words);
                scoreRequest.setNumberOfAttempts(MatchActivity.this.getState().getClicks());
                scoreRequest.setTurnId(MatchActivity.this.getState().getDeckType());

                // Create server request
                (new MatchSubmitTask(MatchActivity.this, MatchActivity.this.liveMatch.getId(), scoreRequest)).setResultCallback(new ResultCallback() {
                    @Override
                    public void onFailure(Object result) {
                        handleSaveError((ErrorInfo) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleSaveSuccess((MatchResponse) result);
                    }

                    public void handleSaveSuccess(MatchResponse response) {
                        progressDialog.dismiss();

                        // Add updated match object to category map
                        MatchCategoryMap.getInstance().applyUpdate(response.getMatch());

                        // Update played match
                        Match matchUpdate = response.getMatch();
                        ActivityLauncher.startScore(new WeakReference<ApplicationLifecycleActivity>(MatchActivity.this), matchUpdate.getId());

                        // Finish current match activity
                        finish();
                    }

                    public void handleSaveError(ErrorInfo error) {
                        // Update failed....
                        progressDialog.dismiss();

                        // Present retry dialog
                        retrySaveScore();
                    }
                });
            }
        }, 1200);
    }

    /**
     * Resubmits the unchanged scoreRequest. Choosing 100 on failure posts another retry, with no
     * limit on attempts. Any other choice clears the task stack and closes without a score screen.
     */
    private void retrySaveScore() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Show progress notification
                final Dialog progressDialog = DialogHelper.showDialog(MatchActivity.this, R.string.match_saving_score);
                progressDialog.show();

                // Create server request
                (new MatchSubmitTask(MatchActivity.this, MatchActivity.this.liveMatch.getId(), scoreRequest)).setResultCallback(new ResultCallback() {
                    @Override
                    public void onFailure(Object result) {
                        handleSaveError((ErrorInfo) result);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleSaveSuccess((MatchResponse) result);
                    }

                    public void handleSaveSuccess(MatchResponse response) {
                        progressDialog.dismiss();

                        // Add updated match object to category map
                        MatchCategoryMap.getInstance().applyUpdate(response.getMatch());

                        // Update played match
                        Match matchUpdate = response.getMatch();
                        ActivityLauncher.startScore(new WeakReference<ApplicationLifecycleActivity>(MatchActivity.this), matchUpdate.getId());

                        // Finish current match activity
                        finish();
                    }

                    public void handleSaveError(ErrorInfo error) {
                        // Update failed....
                        progressDialog.dismiss();
                        // Present retry dialog
                        final ChoiceListener choiceListener = new ChoiceListener() {
                            @Override
                            public void onResult(Object result) {
                                handleChoice((Integer) result);
                            }

                            public void handleChoice(Integer choice) {
                                if(choice.intValue() == 100) {
                                    retrySaveScore();
                                } else {
                                    // Clear task stack
                                    TaskGuard.getInstance().clearStack();
                                    finish();
                                }
                            }
                        };
                        new AlertDialogBuilder(MatchActivity.this, choiceListener)
                                .setTitleText(R.string.title_error)
                                .setMessage(getString(R.string.match_update_error_retry_message)).setNotCancelable().showYesNo().show();
                    }
                });
            }
        });
    }

    @Override
    public void onSelectionReleased() {
        // A release from the touch listener submits the current selection as a word.
        submitWord();
    }

    /**
     * Forwards a path segment from the touch listener to the line overlay.
     */
    @Override
    public void onPathSegment(float[] segment) {
        drawPath(segment);
    }

    /**
     * Forwards a touched grid position; selectCard ignores positions outside 0 to 15.
     */
    @Override
    public void onTileSelected(int position) {
        selectCard(position);
    }

    /**
     * This and the listener methods below are empty, so these events have no effect on this
     * screen.
     */
    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onMatchUpdated(Match m) {

    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {

    }

    @Override
    public void onChatMessage() {

    }

    @Override
    public void onMatchListUpdated() {

    }

    @Override
    public void onAccountUpdated(Player p) {

    }

    @Override
    public void onCouldNotLogin() {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }
}
