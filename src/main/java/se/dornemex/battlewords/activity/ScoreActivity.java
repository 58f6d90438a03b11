/*
 * Shows the score screen for one match, which it finds in the in-memory match cache using the id
 * from the launching intent. loadMatch drives each pass: setupPlayers orders the two players so
 * the signed-in account is on the left, populateScores fills the per-round bars and totals, and
 * updateButtons sets the status text and action buttons from the match status. The same pass runs
 * again when the activity restarts after onStop, or when a match listener event names the shown
 * match. Chat, block, resign, next round and rematch all act on the shared match and opponent
 * fields. Block, resign and rematch run only after a yes/no dialog returns choice 100.
 */
package se.dornemex.battlewords.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.matchapi.model.ErrorInfo;
import com.game.matchapi.model.Match;
import com.game.matchapi.model.MatchResponse;
import com.game.matchapi.model.WordScore;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.local.MatchTurn;
import se.dornemex.battlewords.server.local.ServiceError;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.ServerCommands.ScoreSubmitWithNameTask;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;
import se.dornemex.battlewords.visible.dialog.ToastMessage;
import se.dornemex.visible.custom.DialogHelper;
import se.dornemex.visible.custom.MatchScoreView;

public class ScoreActivity extends ApplicationLifecycleActivity implements MatchListener {
    /**
     * The match currently shown. loadMatch assigns it even when the cache lookup returns null, and
     * its id is what onStart and the listener callbacks use to reload.
     */
    private Match match = null;
    /**
     * These four fields are filled by setupPlayers from the signed-in account's side. opponentId
     * and opponentName feed the chat screen, and opponentId also feeds the rematch request.
     */
    private String playerId;
    private String playerName;
    private String opponentId;
    private String opponentName;
    /**
     * Set in onStop and cleared in onStart, so the cached match is read again only after the
     * activity has actually been stopped, not on the first start after onCreate.
     */
    private boolean needsReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        setCallback(this);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Without a match id nothing is loaded, and only the back button gets a listener.
        if (!intent.hasExtra("matchId")) {
            return;
        }
        // Times the whole synchronous load and logs it at error level.
        long time = System.currentTimeMillis();
        loadMatch(intent.getLongExtra("matchId", 0));
        Logger.logError("Time: " + (System.currentTimeMillis() - time) + " ms");

    }

    @Override
    public void onEnterAnimationComplete() {
        // Only logs; no work waits for the enter transition.
        Logger.logError("onEnterAnimationComplete");
    }

    private void loadMatch(Long id) {
        // An id that is not in the cache, or a match that lacks either player id, ends the load
        // here, so the header, score bars and buttons keep their layout defaults.
        match = MatchCategoryMap.getInstance().findMatch(id);
        if (match == null || match.getP1PersistentId() == null || match.getP2PersistentId() == null) {
            return;
        }

        // If setupPlayers throws, the chat button gets no listener, but the catch lets the button
        // and block setup below still run.
        try {
            setupPlayers();
            findViewById(R.id.ibChat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent chat = new Intent(ScoreActivity.this,ChatActivity.class);
                    chat.putExtra("foreignId",opponentId);
                    chat.putExtra("foreignDisplayName",opponentName);
                    startActivity(chat);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after setupPlayers, so the status handlers can read the opponent fields it has set.
        updateButtons();
        setupBlockButton();

    }

    /**
     * Each reload replaces the click listener instead of adding another one.
     */
    private void setupBlockButton() {
        View blockPlayer = findViewById(R.id.ibBlockPlayer);
        blockPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialogBuilder(ScoreActivity.this, new ChoiceListener() {
                    @Override
                    public void onResult(Object o) {
                        onChoiceSelected((Integer) o);
                    }

                    public void onChoiceSelected(Integer choiceButton) {
                        // 100 is the confirming choice
                        if (choiceButton.intValue() == 100) {
                            // Blocks whichever participant is not the signed-in account. If the
                            // cached user id matches neither player id, the confirmation does
                            // nothing.
                            if(AccountManager.getCachedAccount().getUserId().equals(match.getP1PersistentId())) {
                                blockPlayer(match.getP2PersistentId());
                            } else if(AccountManager.getCachedAccount().getUserId().equals(match.getP2PersistentId())) {
                                blockPlayer(match.getP1PersistentId());
                            }
                        }
                    }
                })
                        .showYesNo()
                        .setErrorIcon()
                        .setTitleText(R.string.title_action_required)
                        .setMessage(R.string.block_player_info).show();
            }
        });
    }


    /**
     * Used while the match is in progress and AppUtils.isMyTurn is false. Resign stays available,
     * but play is disabled.
     */
    private void showOpponentTurn() {
        TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
        final Button playButton = (Button) findViewById(R.id.btnPlayOption);
        Button btnResign = (Button) findViewById(R.id.btnResign);

        btnResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResign(match);
            }
        });

        txtMatchStatus.setText(getResources().getString(R.string.opponents_turn));
        playButton.setEnabled(false);
        playButton.setText(getResources().getString(R.string.general_waiting));
        // Clears any play listener that showYourTurn set on an earlier pass, so a reload after the
        // turn passes cannot start a round.
        playButton.setOnClickListener(null);
    }

    /**
     * Takes the match as a parameter so the dialog callback resigns the match captured at click
     * time. resignMatch runs only on confirming choice 100.
     */
    private void confirmResign(final Match match) {

        new AlertDialogBuilder(this,
            new ChoiceListener() {
                @Override
                public void onResult(Object o) {
                    onChoiceSelected((Integer) o);
                }

                public void onChoiceSelected(Integer choiceButton) {
                    if (choiceButton.intValue() == 100) {
                        resignMatch(match);
                    }
                }
            }).setTitleText(R.string.title_action_required)
                .setMessage(R.string.dismiss_match_warning)
                .showYesNo().show();
    }

    /**
     * Used while the match is in progress and it is the signed-in player's turn. It enables the
     * play button to open the live match screen.
     */
    private void showYourTurn() {
        TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
        final Button playButton = (Button) findViewById(R.id.btnPlayOption);
        Button btnResign = (Button) findViewById(R.id.btnResign);

        btnResign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResign(match);
            }
        });

        // Read once, when the button is set up. Match type 0 is passed as true to the live match
        // launcher, and any other type as false.
        final boolean typeNormal = match.getMatchType().intValue() == 0;

        txtMatchStatus.setText(getResources().getString(R.string.your_turn));
        playButton.setEnabled(true);
        playButton.setText(getResources().getString(R.string.play_next_round));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startLiveMatch(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), match.getId(),typeNormal);
                // Closes this screen after launching the round, so it is not left on the back
                // stack under the match.
                finish();
            }
        });
    }

    /**
     * Puts the signed-in player in the left slot (the p1 views) whichever side they hold in the
     * match. The names come already ordered from setupPlayers.
     */
    private void setupPlayerHeader() {

        TextView tvP1Name = (TextView) findViewById(R.id.p1DisplayName);
        TextView tvP2Name = (TextView) findViewById(R.id.p2DisplayName);
        ImageView ivP1Icon = (ImageView) findViewById(R.id.iconP1);
        ImageView ivP2Icon = (ImageView) findViewById(R.id.iconP2);
        tvP1Name.setText(playerName);
        tvP2Name.setText(opponentName);

        // In the else branch the left avatar and its profile tap use the match's P2 data, and the
        // right ones use P1. This mirrors the name swap in setupPlayers.
        if (AccountManager.getCachedAccount().getUserId().equals(match.getP1PersistentId())) {
            AvatarLoader.loadAvatar(ivP1Icon,match.getP1IconId());
            AvatarLoader.loadAvatar(ivP2Icon,match.getP2IconId());

            ivP1Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startProfileRemoteById(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), match.getP1PersistentId());
                }
            });
            ivP2Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startProfileRemoteById(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), match.getP2PersistentId());
                }
            });
        } else {
            AvatarLoader.loadAvatar(ivP1Icon,match.getP2IconId());
            AvatarLoader.loadAvatar(ivP2Icon,match.getP1IconId());
            ivP1Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startProfileRemoteById(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), match.getP2PersistentId());
                }
            });
            ivP2Icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startProfileRemoteById(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), match.getP1PersistentId());
                }
            });
        }


    }

    /**
     * Decides which match side is the signed-in account by comparing the cached account id with
     * the P1 id. Any other id, including a mismatch with both sides, is treated as P2.
     */
    private void setupPlayers() {

        boolean isP1Account = false;

        if (AccountManager.getCachedAccount().getUserId().equals(match.getP1PersistentId())) {
            isP1Account = true;
            this.playerId = match.getP1PersistentId();
            this.playerName = match.getP1DisplayName();
            this.opponentId = match.getP2PersistentId();
            this.opponentName = match.getP2DisplayName();
        } else {
            this.playerId = match.getP2PersistentId();
            this.playerName = match.getP2DisplayName();
            this.opponentId = match.getP1PersistentId();
            this.opponentName = match.getP1DisplayName();
        }

        setupPlayerHeader();

        // A malformed turn record stops populateScores part way. Rounds handled before it keep
        // their values, but the total texts are not updated.
        try {
            populateScores(isP1Account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on, the local "p1" and "p2" mean the signed-in player and the opponent, not the
     * match's P1 and P2. Every list and turn counter is swapped when the account is P2.
     */
    private void populateScores(boolean isP1Account) throws JSONException {

        // Index 0 collects the signed-in player's total and index 1 the opponent's.
        final int scores[] = {0, 0};

        final TextView tvP1Name = (TextView) findViewById(R.id.p1DisplayName);
        final TextView tvP2Name = (TextView) findViewById(R.id.p2DisplayName);

        List<MatchTurn> p1TurnArray = new ArrayList<>();
        List<MatchTurn> p2TurnArray = new ArrayList<>();
        final List<String> p1TurnArrayRAW = new ArrayList<>();
        final List<String> p2TurnArrayRAW = new ArrayList<>();

        int p1CurrentTurn = 0;
        int p2CurrentTurn = 0;

        if (isP1Account) {
            p1CurrentTurn = match.getP1CurrentTurn();
            p2CurrentTurn = match.getP2CurrentTurn();
        } else {
            p1CurrentTurn = match.getP2CurrentTurn();
            p2CurrentTurn = match.getP1CurrentTurn();
        }
        // Each turn is kept twice, once parsed for scores and word counts and once as the raw JSON
        // string. The raw string is what the word-list screens receive on tap.
        if (isP1Account) {
            for(String turn : match.getP1TurnArray()) {
                p1TurnArray.add(parseMatchTurn(turn));
                p1TurnArrayRAW.add(turn);
            }
            for(String turn : match.getP2TurnArray()) {
                p2TurnArray.add(parseMatchTurn(turn));
                p2TurnArrayRAW.add(turn);
            }
        } else {
            for(String turn : match.getP2TurnArray()) {
                p1TurnArray.add(parseMatchTurn(turn));
                p1TurnArrayRAW.add(turn);
            }
            for(String turn : match.getP1TurnArray()) {
                p2TurnArray.add(parseMatchTurn(turn));
                p2TurnArrayRAW.add(turn);
            }
        }

        final TextView txtScoreP1 = (TextView) findViewById(R.id.txtScoreP1);
        final TextView txtScoreP2 = (TextView) findViewById(R.id.txtScoreP2);

        // One flag per round view. Together with the three views below, this caps the loop at
        // three played rounds.
        boolean alreadyDrawn[] = new boolean[]{false, false, false};

        final MatchScoreView matchScoreViewP1R1 = (MatchScoreView) findViewById(R.id.MatchScoreView_T1P1);
        final MatchScoreView matchScoreViewP1R2 = (MatchScoreView) findViewById(R.id.MatchScoreView_T2P1);
        final MatchScoreView matchScoreViewP1R3 = (MatchScoreView) findViewById(R.id.MatchScoreView_T3P1);

        MatchScoreView[] mScoreViews = new MatchScoreView[]{
                matchScoreViewP1R1,
                matchScoreViewP1R2,
                matchScoreViewP1R3
        };


        // These flags are read before this pass changes any view, so they describe an earlier pass
        // over the same views, as when loadMatch runs again from onStart, setCallback or
        // onMatchListUpdate. A round already drawn that way gets its bar set directly instead of
        // animating again from zero.
        if (mScoreViews[0].hasPlayedTurn && mScoreViews[0].hasPlayedTurnBackground) {
            alreadyDrawn[0] = true;
        }
        if (mScoreViews[1].hasPlayedTurn && mScoreViews[1].hasPlayedTurnBackground) {
            alreadyDrawn[1] = true;
        }
        if (mScoreViews[2].hasPlayedTurn && mScoreViews[2].hasPlayedTurnBackground) {
            alreadyDrawn[2] = true;
        }


        // Debug output is turned on for the first round's view only.
        matchScoreViewP1R1.setPerformDebug(true);

        // The loop runs over the signed-in player's turn entries and reads the same index from the
        // opponent's raw and parsed lists and from the deck seeds, so those lists are expected to
        // be at least as long.
        for (int i = 0; i < p1TurnArray.size(); i++) {
            // Captured per round so that a tap on a sticky-type match opens the word list with
            // that round's seed.
            final Long deckSeed = match.getDeckSeed().get(i);
            final String p1Word = p1TurnArrayRAW.get(i);
            final String p2Word = p2TurnArrayRAW.get(i);

            // Only rounds the signed-in player has already played are drawn; later entries are
            // skipped. For example, a current turn of 2 draws rounds 0 and 1.
            if (i < p1CurrentTurn) {
                scores[0] += p1TurnArray.get(i).getScore();
                mScoreViews[i].setNumberOfWords(p1TurnArray.get(i).getAmountOfWords());
                // The bar's full scale is the two scores added together. For example, 30 for the
                // player and 20 for the opponent give a maximum of 50, with the player's part at
                // 30. The opponent's score is used here even when the opponent has not played the
                // round yet.
                mScoreViews[i].setScoreMax(p2TurnArray.get(i).getScore() + p1TurnArray.get(i).getScore());
                mScoreViews[i].setHasPlayedTurn(true);
                // The first tap area opens the player's word list and the second opens the
                // opponent's. Match type 0 uses the plain list, and other types also pass the
                // round's deck seed and the match language.
                mScoreViews[i].setCustomObjectListener(new MatchScoreView.ScoreTouchListener() {
                    @Override
                    public void onFirstAreaTap() {
                        Logger.logError("onScoreP1Clicked");
                        if (match.getMatchType().intValue() == 0) {
                            ActivityLauncher.startScoreWordList(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), p1Word, tvP1Name.getText().toString());
                        } else {
                            ActivityLauncher.startScoreWordListSticky(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), p1Word, deckSeed, match.getMatchLanguage(), tvP1Name.getText().toString());
                        }
                    }

                    @Override
                    public void onSecondAreaTap() {
                        Logger.logError("onScoreP2Clicked");
                        if (match.getMatchType().intValue() == 0) {
                            ActivityLauncher.startScoreWordList(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), p2Word, tvP2Name.getText().toString());
                        } else {
                            ActivityLauncher.startScoreWordListSticky(new WeakReference<ApplicationLifecycleActivity>(ScoreActivity.this), p2Word, deckSeed, match.getMatchLanguage(), tvP2Name.getText().toString());
                        }
                    }
                });
                // The opponent's score counts only for rounds that both players have played, so
                // the total can lag behind. For example, with the player on turn 2 scoring 30 and
                // 25 and the opponent on turn 1 scoring 20, the totals read 55 and 20.
                if (i < p2CurrentTurn) {
                    scores[1] += p2TurnArray.get(i).getScore();
                    mScoreViews[i].setNumberOfWordsBackground(p2TurnArray.get(i).getAmountOfWords());
                    mScoreViews[i].setScoreValueBackground(p2TurnArray.get(i).getScore());
                    mScoreViews[i].setHasPlayedTurnBackground(true);
                    mScoreViews[i].setOpponentHasPlayedTurn(true);
                }
                mScoreViews[i].setHasPlayedTurn(true);
                // A bar already drawn in an earlier pass jumps straight to its value. A new bar
                // animates up from zero.
                if (alreadyDrawn[i]) {
                    mScoreViews[i].setScoreValue(p1TurnArray.get(i).getScore());
                    mScoreViews[i].updateBarWidth();
                    mScoreViews[i].invalidate();
                } else {
                    animateScore(mScoreViews[i], p1TurnArray.get(i).getScore());
                }
            }
        }

        // Locale.ENGLISH keeps the digits in Western form whatever the device locale is.
        txtScoreP1.setText(String.format(Locale.ENGLISH, "%d", scores[0]));
        txtScoreP2.setText(String.format(Locale.ENGLISH, "%d", scores[1]));
    }

    /**
     * Either sets the final value at once, when the animation mode is 1 or higher, or animates it.
     * Both paths end with the score value and bar width in step.
     */
    private void animateScore(final MatchScoreView mScoreView, int scoreValue) {

        Logger.logError("animate to value: " + scoreValue);
        if (ViewAnimator.getInstance(this).getAnimationMode() >= 1) {
            mScoreView.setScoreValue(scoreValue);
            mScoreView.updateBarWidth();
            mScoreView.invalidate();
        } else {
            mScoreView.clearAnimation();

            // Counts from 0 to the score over 700 ms, slowing toward the end. Each frame sets the
            // value, recomputes the bar width and requests a redraw. A score of 0 gives an
            // animation that stays at 0.
            ValueAnimator barAnim = ValueAnimator.ofInt(0, scoreValue);
            barAnim.setDuration(700);
            barAnim.setInterpolator(new DecelerateInterpolator());
            barAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    mScoreView.setScoreValue((Integer) animator.getAnimatedValue());
                    mScoreView.updateBarWidth();
                    mScoreView.postInvalidate();
                }
            });

            barAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {

                }
            });

            barAnim.start();
        }
    }

    public MatchTurn parseMatchTurn(String rawData) throws JSONException {

        long time = System.currentTimeMillis();
        // Reads one turn record from a JSON string. getString and getInt throw JSONException when
        // a key is missing or has the wrong type, and that exception goes back to the caller.
        MatchTurn turn = new MatchTurn();
        JSONObject mainObject = new JSONObject(rawData);
        turn.setBestWord(mainObject.getString("bestWord"));
        turn.setBestWordScore(mainObject.getInt("bestWordScore"));
        turn.setLongestWord(mainObject.getString("longestWord"));
        turn.setLongestWordScore(mainObject.getInt("longestWordScore"));
        turn.setNumberOfAttempts(mainObject.getInt("numberOfAttempts"));
        turn.setLettersUsed(mainObject.getInt("lettersUsed"));
        turn.setTimePlayed(mainObject.getInt("timePlayed"));
        turn.setPlayerId(mainObject.getString("playerId"));

        // wordList is stored as a string that itself holds a JSON array, so it is read as a string
        // first and then parsed a second time.
        JSONArray wordList = new JSONArray(mainObject.getString("wordList"));
        for (int i = 0; i < wordList.length(); i++) {
            JSONObject wordObject = wordList.getJSONObject(i);
            WordScore wordScore = new WordScore();
            wordScore.setWord(wordObject.getString("word"));
            wordScore.setValue(wordObject.getInt("value"));
            // Words are appended to the MatchTurn's own list in the order the array gives them.
            turn.getWordList().add(wordScore);
        }

        Logger.logError("getMatchTurn: " + (System.currentTimeMillis() - time) + " ms");
        return turn;
    }

    private void updateButtons() {

        // 1000-1002: match in progress, 1020: invitation pending, 1030-1032 and 1034: match over
        switch (match.getStatus()) {
            case 1000:
                if (AppUtils.isMyTurn(match)) {
                    showYourTurn();

                } else {
                    showOpponentTurn();
                }
                break;
            case 1001:
                if (AppUtils.isMyTurn(match)) {
                    showYourTurn();

                } else {
                    showOpponentTurn();
                }
                break;
            case 1002:
                if (AppUtils.isMyTurn(match)) {
                    showYourTurn();

                } else {
                    showOpponentTurn();
                }
                break;
            case 1020:
                showInvited();
                break;
            case 1030:
                showFinished();
                break;
            case 1031:
                showFinished();
                break;
            case 1032:
                showFinished();
                break;
            case 1034:
                showFinished();
                break;
        }
    }

    /**
     * Disables play and names the match's P2 player as invited, whichever side the signed-in
     * account holds. The resign button is left as it was.
     */
    private void showInvited() {

        TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
        final Button playButton = (Button) findViewById(R.id.btnPlayOption);

        txtMatchStatus.setText(
                String.format(
                        Locale.ENGLISH,
                        "%s %s",
                        match.getP2DisplayName(),
                        getResources().getString(R.string.was_invited)));
        playButton.setEnabled(false);
        playButton.setText(getResources().getString(R.string.general_waiting));
    }

    /**
     * Handles every finished status. A match with a winner shows rank changes and the winner's
     * name. With no winner, status 1034 shows the expired text and any other finished status shows
     * a tie.
     */
    private void showFinished() {
        Button btnResign = (Button) findViewById(R.id.btnResign);
        final Button btnRematch = (Button) findViewById(R.id.btnPlayOption);
        btnResign.setEnabled(false);
        TextView tvRankP1 = (TextView) findViewById(R.id.p1RankDifference);
        TextView tvRankP2 = (TextView) findViewById(R.id.p2RankDifference);

        TextView txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);

        // The signed-in player's rank change always goes in the left view. The ids are compared
        // ignoring case here, unlike the exact comparison in setupPlayers.
        if (match.getWinnerId() != null) {
            if (match.getP1PersistentId().equalsIgnoreCase(
                    AccountManager.getCachedAccount().getUserId())) {

                // Plain %d already prints a minus sign for losses. Only positive values are
                // rewritten with a "+", so 12 becomes "+12", -8 stays "-8" and 0 stays "0".
                tvRankP1.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP1()));
                tvRankP2.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP2()));

                if (match.getRankDifferenceP1() > 0) {
                    tvRankP1.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    "%s%d",
                                    "+",
                                    match.getRankDifferenceP1()));
                }

                if (match.getRankDifferenceP2() > 0) {
                    tvRankP2.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    "%s%d",
                                    "+",
                                    match.getRankDifferenceP2()));
                }
            } else {
                tvRankP1.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP2()));
                tvRankP2.setText(String.format(Locale.ENGLISH, "%d", match.getRankDifferenceP1()));

                if (match.getRankDifferenceP2() > 0) {
                    tvRankP1.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    "%s%d",
                                    "+",
                                    match.getRankDifferenceP2()));
                }

                if (match.getRankDifferenceP1() > 0) {
                    tvRankP2.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    "%s%d",
                                    "+",
                                    match.getRankDifferenceP1()));
                }
            }

            txtMatchStatus.setText(
                    String.format(
                            Locale.ENGLISH,
                            "%s %s",
                            match.getWinnerDisplayName(),
                            getResources().getString(R.string.title_won)));
            // The rank rows are made visible only when there is a winner. Expired and tied matches
            // leave them at their layout visibility.
            findViewById(R.id.llP1RankDifference).setVisibility(View.VISIBLE);
            findViewById(R.id.llP2RankDifference).setVisibility(View.VISIBLE);
        } else if (match.getStatus().intValue() == 1034) {
            txtMatchStatus.setText(getResources().getString(R.string.finished_expired));
        } else {
            txtMatchStatus.setText(getResources().getString(R.string.finished_tie));
        }
        // The play button becomes the rematch button. After a yes/no confirmation, rematch runs
        // with the opponent id that setupPlayers stored.
        btnRematch.setText(getResources().getString(R.string.rematch));
        btnRematch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialogBuilder(ScoreActivity.this, new ChoiceListener() {
                    @Override
                    public void onResult(Object o) {
                        onChoiceSelected((Integer) o);
                    }

                    public void onChoiceSelected(Integer choiceButton) {
                        if (choiceButton.intValue() == 100) {
                            rematch(btnRematch, match, opponentId);
                        }
                    }
                }).setTitleText(R.string.title_invitation)
                        .setMessage(R.string.description_send_rematch)
                        .showYesNo().show();
            }
        });

        // Once a rematch has been sent for this match, it is marked seen in Preferences, so the
        // button stays disabled on later visits and reloads.
        if (Preferences.isMatchSeen(this, match.getId())) {
            btnRematch.setEnabled(false);
        } else {
            btnRematch.setEnabled(true);
        }
    }

    private void rematch(final Button btnRematch, final Match match, String opponentId) {

        // The bot opponent gets a new invitation directly instead of a rematch request
        if (opponentId.equals("rematch.bot@players.example")) {
            // This path marks the match seen and disables the button before the invite, without
            // waiting for any server reply.
            btnRematch.setEnabled(false);
            Preferences.markMatchSeen(ScoreActivity.this, match.getId());
            inviteComputer(match.getMatchLanguage(), match.getMatchType());
            return;
        }


        // The progress dialog is shown before the request starts, and each result path below
        // dismisses it.
        final Dialog dialog = DialogHelper.showDialog(ScoreActivity.this, R.string.description_sending_rematch);
        dialog.show();
        ScoreSubmitWithNameTask task = new ScoreSubmitWithNameTask(ScoreActivity.this, match.getMatchLanguage(), match.getMatchType(), opponentId);
        task.setResultCallback(new ResultCallback() {
            @Override
            public void onFailure(Object o) {
                // The cast makes Java pick the ErrorInfo overload at compile time, so this call
                // does not recurse into itself. onSuccess works the same way with MatchResponse.
                onFailure((ErrorInfo) o);
            }

            @Override
            public void onSuccess(Object o) {
                onSuccess((MatchResponse) o);
            }

            public void onSuccess(MatchResponse result) {
                dialog.dismiss();
                // A reply without a match leaves the button enabled and the match unmarked, so the
                // user can try again.
                if (result.getMatch() == null) {
                    return;
                }
                btnRematch.setEnabled(false);
                Preferences.markMatchSeen(ScoreActivity.this, match.getId());
                // Puts the new match into the shared cache, where other screens that read it can
                // pick it up.
                MatchCategoryMap.getInstance().applyUpdate(result.getMatch());
            }

            public void onFailure(ErrorInfo errorInfo) {
                dialog.dismiss();
                // A null error and any code other than the blocked-by-remote code both show the
                // no-connection toast. The toast goes through the static activity reference rather
                // than this instance.
                if (errorInfo == null) {
                    AppUtils.showToastMessage(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                } else {
                    if (errorInfo.getErrorCode().intValue() == ServiceError.PlayerBlockedByRemote.code) {
                        AppUtils.showToastMessage(ApplicationLifecycleActivity.getActivityRef(), R.string.you_are_blocked_by_remote);

                    } else {
                        AppUtils.showToastMessage(ApplicationLifecycleActivity.getActivityRef(), R.string.error_no_connection);
                    }
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // loadMatch reads the match again from the cache, so changes made while this screen was
        // stopped show up. If the first load found no match, nothing is reloaded.
        if (needsReload) {
            if (match != null) {
                needsReload = false;
                loadMatch(match.getId());
            }
        }
    }

    @Override
    public void onStop() {
        Logger.logError("Score onStop");
        super.onStop();

        // Set after the superclass call, so the next onStart knows a reload is due.
        needsReload = true;
    }

    @Override
    public void onMatchQueueListUpdated() {
    }

    @Override
    public void onMatchUpdated(Match updatedMatch) {
        // The ids are Long objects, so they are compared by longValue; == would compare object
        // identity. Events for other matches are ignored.
        if (match != null && match.getId().longValue() == updatedMatch.getId().longValue()) {
            loadMatch(match.getId());
        }
    }

    @Override
    public void onMatchQueueUpdated(MatchQueue matchQueue) {
    }

    @Override
    public void onAccountUpdated(Player player) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {
        // Same id check as onMatchUpdated, here for a list update that names one match id.
        if (match != null && match.getId().longValue() == matchId.longValue()) {
            loadMatch(match.getId());
        }
    }

    /**
     * The empty handlers here and above cover events that do not name the shown match, so they
     * leave this screen unchanged.
     */
    @Override
    public void onMatchListUpdated() {
    }

    @Override
    public void onCouldNotLogin() {
    }

    @Override
    public void onChatMessage() {
    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {
    }
}
