/*
 * Shows another player's profile: it looks up the player by the "playerId" extra of the launching
 * intent, then fills a header, friend buttons and either a stats panel or an achievements panel
 * from the returned Player. onCreate wires the views, the lookup callback and the two tab toggles.
 * A successful lookup stores the Player in profile, which the toggles and onAccountUpdated read
 * later, so neither panel can be switched before the response arrives. showStats and
 * showAchievements each clear statsContainer and inflate a fresh layout into it, so only one panel
 * is shown at a time.
 */
package se.dornemex.battlewords.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.endpoint.model.Achievement;
import com.game.endpoint.model.GameError;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerResponse;
import com.game.endpoint.model.PlayerSummary;
import com.game.matchapi.model.Match;
import com.velravik.endpoint.model.MatchQueue;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.ServerCommands.FriendRequestTask;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.ViewAnimator;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.AchievementAdapter;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.progress.AnimationBalls;
import se.dornemex.visible.custom.ProgressWheel;

/**
 * Of the MatchListener methods, only onAccountUpdated does any work; the others are left empty, so
 * match and queue events have no effect on this screen.
 */
public class ProfileRemoteActivity extends ApplicationLifecycleActivity implements MatchListener {

    public static Long defaultValue = 0L;
    private TextView rankView;
    private TextView displayNameView;
    private ImageView avatarView;
    /**
     * Started in onCreate before the lookup and stopped when the lookup fails, or when it succeeds
     * with a player.
     */
    private AnimationBalls loadingIndicator;
    private LinearLayout statsLayout;
    private LinearLayout statsContainer;
    /**
     * Player from the last successful lookup. It stays null until then, and every click handler
     * that needs it returns early while it is null.
     */
    private Player profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_remote);

        setCallback(this);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Views are looked up before the intent check, so the loader and panel fields are set
        // before showLoading or any lookup callback uses them.
        statsContainer = findViewById(R.id.statsContainerView);
        statsLayout = findViewById(R.id.statsLayout);
        loadingIndicator = findViewById(R.id.pbLoader);
        avatarView = findViewById(R.id.ivAvatar);
        displayNameView = findViewById(R.id.txtDisplayName);
        rankView = findViewById(R.id.txtPlayerRank);

        final Intent intent = getIntent();
        // Without a "playerId" extra there is nothing to look up, so the activity closes. The
        // return keeps the rest of onCreate, including the toggle listeners, from running.
        if (!intent.hasExtra("playerId")) {
            finish();
            return;
        }

        showLoading();
        // The task is built with this activity and the requested id, and its result arrives
        // through the callback set next.
        FriendRequestTask findPlayerTask = new FriendRequestTask(this, intent.getStringExtra("playerId"));
        findPlayerTask.setResultCallback(new ResultCallback<PlayerResponse, GameError>() {
            @Override
            public void onFailure(final GameError result) {
                handleFailure(result);
            }

            @Override
            public void onSuccess(final PlayerResponse result) {
                handleSuccess(result);
            }

            // Only a response that carries a Player changes the screen. The player is stored in
            // profile and rendered as the stats panel, which also fills the name, rank, level and
            // friend buttons. Then the loader stops and the panel fades in. A response with a null
            // player leaves the loader running and the panel hidden.
            public void handleSuccess(final PlayerResponse result) {
                if (result.getPlayer() != null) {
                    profile = result.getPlayer();
                    showStats(result.getPlayer());
                    hideLoading();
                    ViewAnimator.fadeIn(statsLayout);
                }
            }

            // Stops the loader first, then shows an error dialog only if the activity reference is
            // still alive, because a finished activity cannot host a dialog. A null error is
            // reported as no connection, and any non-null error is reported as player not found.
            public void handleFailure(GameError result) {
                hideLoading();
                if (getActivityRef() != null && getActivityRef().get() != null) {
                    if (result == null) {
                        new AlertDialogBuilder(getActivityRef().get(), null).setErrorIcon().showOk().setTitleText(R.string.title_error).setMessage(R.string.error_no_connection).show();
                    } else {
                        new AlertDialogBuilder(getActivityRef().get(), null).setErrorIcon().showOk().setTitleText(R.string.title_error).setMessage(R.string.error_player_not_found).show();
                    }
                } else {
                    Logger.logDebug("Activity is dead, aborting task");
                }
            }
        });

        final ToggleButton statsButton = findViewById(R.id.tbStats);
        final ToggleButton achievementsButton = findViewById(R.id.tbAchievements);

        // Together the two toggles act as tabs: checking one unchecks the other and swaps the
        // panel. Clicking a toggle that is already checked unchecks it and leaves the current
        // panel in place.
        statsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile == null) {
                    return;
                }

                if (statsButton.isChecked()) {
                    achievementsButton.setChecked(false);
                    showStats(profile);
                }
            }
        });

        achievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile == null) {
                    return;
                }

                if (achievementsButton.isChecked()) {
                    statsButton.setChecked(false);
                    showAchievements(profile);
                }
            }
        });
    }

    /**
     * Resets the header (avatar, name, rank and level) and the friend buttons from player. The
     * buttons start with add visible and remove hidden. A match in the cached account's friend
     * list, compared by user id ignoring case, flips them. Called from showStats and from
     * onAccountUpdated, so visibility follows the latest cached account.
     */
    private void updateFriendButtons(final Player player) {
        final CardView addButton = findViewById(R.id.ibAddFriend);
        final CardView removeButton = findViewById(R.id.ibRemoveFriend);

        //Initial state
        addButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.GONE);

        //Load avatar
        AvatarLoader.loadAvatar(avatarView, player.getIconId());

        //Load name and rank
        displayNameView.setText(player.getDisplayName());
        rankView.setText(String.format(Locale.ENGLISH, "%d", AppUtils.getPlayerRank(this, player)));

        //Load level
        TextView levelView = findViewById(R.id.tvPlayerLevel);
        // "%2d" pads to at least two characters: level 7 shows as " 7" and level 12 as "12".
        // Longer values are not cut.
        levelView.setText(String.format(Locale.ENGLISH, "%2d", player.getExperienceLevel()));

        // Click listeners are attached only when viewing someone else. On one's own profile both
        // buttons are hidden further down.
        if (!player.getUserId().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
            // Either the contact or its friend list may be null; then the initial add-visible
            // state stands.
            if (AccountManager.getCachedAccount().getPlayerContact() != null && AccountManager.getCachedAccount().getPlayerContact().getFriends() != null) {
                for (PlayerSummary o : AccountManager.getCachedAccount().getPlayerContact().getFriends()) {
                    if (o.getUserId().equalsIgnoreCase(player.getUserId())) {
                        addButton.setVisibility(View.GONE);
                        removeButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only swaps which button is enabled. Visibility changes only when
                    // updateFriendButtons runs again, for example through onAccountUpdated.
                    addButton.setEnabled(false);
                    removeButton.setEnabled(true);
                    addFriend(player.getUserId());
                }
            });

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeButton.setEnabled(false);
                    addButton.setEnabled(true);
                    removeFriend(player.getUserId());
                }
            });

        }

        // On one's own profile, both buttons are hidden, overriding the initial state set above.
        if (player.getUserId().equalsIgnoreCase(AccountManager.getCachedAccount().getUserId())) {
            addButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the stats panel. It clears statsContainer, inflates a new stats layout, binds badge
     * click handlers and unlocked backgrounds, fills the counts and wheels, and then adds the
     * view. It calls updateFriendButtons first, so returning to the stats tab also refreshes the
     * header.
     */
    private void showStats(final Player player) {
        updateFriendButtons(player);
        statsContainer.removeAllViews();
        final View v = getLayoutInflater().inflate(R.layout.stats_layout, null);

        ProgressWheel numberOfWinsWheel = v.findViewById(R.id.pwNumberOfWins);
        ProgressWheel numberOfLossesWheel = v.findViewById(R.id.pwNumberOfLosses);
        ProgressWheel numberOfDrawsWheel = v.findViewById(R.id.pwNumberOfDraws);
        TextView coins = v.findViewById(R.id.txtCoins);
        TextView bestMatch = v.findViewById(R.id.txtBestMatch);
        TextView bestTurn = v.findViewById(R.id.txtBestTurn);
        TextView bestWord = v.findViewById(R.id.txtBestWord);
        TextView longestWord = v.findViewById(R.id.txtLongestWord);
        TextView timePlayed = v.findViewById(R.id.txtTimePlayed);
        TextView bestWinStreak = v.findViewById(R.id.txtBestWinStreak);

        TextView numberOfWinsDesc = v.findViewById(R.id.txtTitleNumberOfWins);
        TextView numberOfLossesDesc = v.findViewById(R.id.txtTitleNumberOfLosses);
        TextView numberOfDrawsDesc = v.findViewById(R.id.txtTitleNumberOfDraws);

        //Vs computer matches
        TextView computerMatches = v.findViewById(R.id.txtComputerMatches);

        //UI elements
        ImageView badgeAchievements = v.findViewById(R.id.ivBadgeAchievements);
        ImageView badgeLevel = v.findViewById(R.id.ivBadgeLeveller);
        ImageView badgeSpeedster = v.findViewById(R.id.ivBadgeSpeedster);
        ImageView badgeTimeOut = v.findViewById(R.id.ivBadgeTimeOut);
        ImageView badgeTopNotch = v.findViewById(R.id.ivBadgeTopNotch);
        ImageView badgeWinning = v.findViewById(R.id.ivBadgeWinning);
        ImageView badgeWordster = v.findViewById(R.id.ivBadgeWordster);

        //Set onclick listener for achievements
        badgeAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_achiever, R.string.badge_description_achiever, R.drawable.badge_achievements, player.getBadgeAchiever());
            }
        });

        //Set onclick listener for level
        badgeLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_leveller, R.string.badge_description_leveller, R.drawable.badge_level, player.getBadgeLeveller());
            }
        });

        //Set onclick listener for speedster
        badgeSpeedster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_speedster, R.string.badge_description_speedster, R.drawable.badge_speedster, player.getBadgeSpeedster());
            }
        });

        //Set onclick listener for time out
        badgeTimeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_time_out, R.string.badge_description_time_out, R.drawable.badge_time_out, player.getBadgeTimeOut());
            }
        });

        //Set onclick listener for top notch
        badgeTopNotch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_top_notch, R.string.badge_description_top_notch, R.drawable.badge_top_notch, player.getBadgeTopNotch());
            }
        });

        //Set onclick listener for winning
        badgeWinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_winning, R.string.badge_description_winning, R.drawable.badge_winning, player.getBadgeWinning());
            }
        });

        //Set onclick listener for wordster
        badgeWordster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBadgeDialog(ProfileRemoteActivity.this, R.string.badge_title_wordster, R.string.badge_description_wordster, R.drawable.badge_wordster, player.getBadgeMonsterWord());
            }
        });

        //Locked vs Unlocked
        if (player.getBadgeAchiever()) {
            badgeAchievements.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeLeveller()) {
            badgeLevel.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeMonsterWord()) {
            badgeWordster.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeSpeedster()) {
            badgeSpeedster.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeTimeOut()) {
            badgeTimeOut.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeWinning()) {
            badgeWinning.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeTopNotch()) {
            badgeTopNotch.setBackgroundResource(R.drawable.badge_background_unlocked);
        }

        // Each title label embeds its count, for example the wins title followed by " (12)".
        numberOfWinsDesc.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_wins), player.getTotalWins()));
        numberOfLossesDesc.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_losses), player.getTotalLosses()));
        numberOfDrawsDesc.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_draws), player.getTotalDraws()));

        // Each result count becomes a share of a full 360 circle for the wheels. For example, 12
        // wins out of 30 matches gives 12 / 30 * 360 = 144. When wins and total matches are both
        // 0, 0.0 / 0.0 is NaN, and Math.round(NaN) is 0, so that wheel stays empty.
        Double winProc = (((double) player.getTotalWins() / (double) player.getTotalMatches()) * 360);
        Double lossProc = (((double) player.getTotalLosses() / (double) player.getTotalMatches()) * 360);
        Double drawProc = (((double) player.getTotalDraws() / (double) player.getTotalMatches()) * 360);

        numberOfWinsWheel.setProgressAnimated((int) Math.round(winProc));
        numberOfLossesWheel.setProgressAnimated((int) Math.round(lossProc));
        numberOfDrawsWheel.setProgressAnimated((int) Math.round(drawProc));
        coins.setText(String.format(Locale.ENGLISH, "%d", player.getInGameCurrency()));
        bestMatch.setText(String.format(Locale.ENGLISH, "%d", player.getBestMatch()));
        bestTurn.setText(String.format(Locale.ENGLISH, "%d", player.getBestTurn()));
        // Word stats show the word followed by its score, for example "word (24)".
        bestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getBestWord(), player.getBestWordScore()));
        longestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getLongestWord(), player.getLongestWordScore()));
        // The seconds value is narrowed to int before it is formatted.
        timePlayed.setText(AppUtils.formatDuration(player.getTimePlayedSeconds().intValue(), this));
        computerMatches.setText(String.format(Locale.ENGLISH, "%d", player.getComputerMatches()));
        // Shows the best winning streak, with the current streak in parentheses.
        bestWinStreak.setText(String.format(Locale.ENGLISH, "%d (%d)", player.getBestWinsInARow(), player.getCurrentWinsInARow()));

        statsContainer.addView(v);
    }

    /**
     * Shows a badge explanation dialog.
     *
     * @param resTitle       Resource of title
     * @param resDescription Resource of description
     * @param resImage       Resource of image
     * @param unlocked       True when the badge is unlocked
     */
    public void showBadgeDialog(Context context, int resTitle, int resDescription, int resImage, boolean unlocked) {
        // Builds a dialog with no title and a transparent window background, so only the custom
        // layout is visible. The locked label keeps its layout text unless unlocked is true; then
        // it gets the unlocked string in a fixed color. The only callers here pass this activity
        // as the context.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window d = dialog.getWindow();
        // getWindow can return null, so the background is set only when a window exists.
        if (d != null) {
            d.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_badge_information);

        dialog.setCancelable(true);
        ImageView badge = dialog.findViewById(R.id.ivBadge);
        TextView badgeName = dialog.findViewById(R.id.tvBadgeName);
        TextView badgeDescription = dialog.findViewById(R.id.tvBadgeDescription);
        TextView badgeLockedView = dialog.findViewById(R.id.tvBadgeLocked);

        badge.setImageDrawable(ContextCompat.getDrawable(context, resImage));
        if (unlocked) {
            //If unlocked, provide visual confirmation (text color/textview as well)
            badgeLockedView.setTextColor(Color.parseColor("#3ab834"));
            badgeLockedView.setText(context.getString(R.string.badge_unlocked));
        }

        badgeName.setText(context.getString(resTitle));
        badgeDescription.setText(context.getString(resDescription));
        // The OK button dismisses the dialog. setCancelable(true) also lets back or an outside
        // touch close it.
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the achievements panel: the player's achievements sorted by ascending points, a
     * header wheel showing the unlocked share, and a list adapter. Unlike showStats, it leaves the
     * header and friend buttons as they are.
     */
    private void showAchievements(final Player player) {
        statsContainer.removeAllViews();
        final View v = getLayoutInflater().inflate(R.layout.achievement_layout, null);
        final View header = getLayoutInflater().inflate(R.layout.achievement_header, null);

        final ProgressWheel achievementsWheel = header.findViewById(R.id.pwAchievementsUnlocked);

        ListView lvAchievements = v.findViewById(R.id.lvAchievements);
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        lvAchievements.addHeaderView(header);

        List<Achievement> list = player.getAchievements().getItems();
        // Sorts the list returned by getItems in place, so that same list stays in point order
        // afterwards and is the one handed to the adapter.
        Collections.sort(list, new AchievementComparator());

        // The counters are doubles, so the ratio below uses floating-point division rather than
        // integer division, which would round down to 0.
        Double achievements = 0d;
        Double unlocked = 0d;
        for (Achievement item : list) {
            achievements++;
            if (item.getAchieved()) {
                unlocked++;
            }
        }

        // For example, 5 unlocked out of 20 gives 5 / 20 * 360 = 90. An empty list gives 0 / 0 =
        // NaN, which rounds to 0.
        final Double proc = (unlocked / achievements) * 360;
        achievementsWheel.setProgressAnimated((int) Math.round(proc));

        lvAchievements.setAdapter(new AchievementAdapter(this, android.R.layout.simple_spinner_item, list, false));

        statsContainer.addView(v);
    }

    @Override
    public void onMatchUpdated(Match match) {
    }

    @Override
    public void onAccountUpdated(Player player) {
        if (profile != null) {
            Logger.logDebug("callback_ProfileUpdate 123");
            updateFriendButtons(profile);
        }
    }


    /**
     * Starts the loading animation; hideLoading stops it.
     */
    private void showLoading() {
        loadingIndicator.startBallAnimations();
    }

    private void hideLoading() {
        loadingIndicator.hideBalls();
    }


    @Override
    public void onMatchQueueListUpdated() {
        //Do nothing
    }

    @Override
    public void onChatMessage() {
        //Do nothing
    }

    @Override
    public void onCouldNotLogin() {
        //Do nothing
    }

    @Override
    public void onMatchListUpdated() {
        //Do nothing
    }

    @Override
    public void onMatchListUpdate(Long matchId) {
        //Do nothing
    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {
        //Do nothing
    }

    @Override
    public void onMatchQueueUpdated(MatchQueue queue) {
        //Do nothing
    }

    /**
     * Internal class for comparing achievement entries
     */
    private static class AchievementComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return compareByPoints((Achievement) a, (Achievement) b);
        }

        public int compareByPoints(Achievement a, Achievement b) {
            return a.getPoints() - b.getPoints();
        }
    }
}
