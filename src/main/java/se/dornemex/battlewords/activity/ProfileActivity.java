/*
 * Shows the player's profile: a header with level, avatar, name and rank, and a content area that
 * switches between a statistics tab and an achievements tab. Every value is read from the account
 * cached by AccountManager. onResume refills the header and then opens the statistics tab. The two
 * toggle buttons swap the tab content by clearing one shared container and inflating a fresh
 * layout into it. Badge icons in the statistics tab open a dialog that describes the badge. The
 * MatchListener events are accepted but ignored, so the screen only refreshes when it resumes.
 */
package se.dornemex.battlewords.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Achievement;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.adapter.AchievementAdapter;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.visible.custom.ProgressWheel;

/**
 * Hold basic information about the player, view at the start screen to access this screen.
 */
public class ProfileActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Holds the content of whichever tab is showing. showStats and showAchievements each empty it
     * before adding their own freshly inflated layout, so at most one tab layout is attached at a
     * time.
     */
    private LinearLayout statsContainer;

    /**
     * Create the view for the profile screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only listeners are wired here and no player data is read, because onResume runs after
        // onCreate and fills the header and first tab from the cached account.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        /*
         * Add onclick listener to menu back.
         */
        this.findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The container lookup must happen before any toggle can be clicked, since both show
        // methods use the field without a null check.
        statsContainer = (LinearLayout) findViewById(R.id.statsContainerView);

        final ToggleButton statsToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        // The toggles act as a pair of tabs. A click only does something when it leaves its own
        // toggle checked. Clicking the toggle that is already on turns it off, and the current tab
        // content stays as it was.
        statsToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (statsToggle.isChecked()) {
                    achievementsToggle.setChecked(false);
                    showStats();
                }
            }
        });

        achievementsToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (achievementsToggle.isChecked()) {
                    statsToggle.setChecked(false);

                    showAchievements();

                }
            }
        });

        // Opens avatar selection. On returning, onResume runs again and reloads the avatar from
        // the cached account, so the new choice shows without any extra callback.
        this.findViewById(R.id.ivAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ProfileActivity.this, AvatarSelectActivity.class);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Pause the activity.
     */
    @Override
    public void onPause() {
        // Only delegates to the superclass. Nothing in this screen needs saving, since all of it
        // is rebuilt from the cached account on resume.
        super.onPause();
    }

    /**
     * Load profile information from the cached account.
     */
    @Override
    public void onResume() {

        // Runs on first start and again each time the user comes back to this screen, so the
        // header always reflects the current cached account and the tab resets to statistics.
        super.onResume();

        Logger.logDebug("onResume!!");

        // Any exception from a view lookup, a missing account or a formatting call is caught. The
        // fields set before it keep their new values, the rest keep their old ones, and the stats
        // tab is not redrawn.
        try {

            ImageView avatarIcon = (ImageView) findViewById(R.id.ivAvatar);
            TextView displayNameText = (TextView) findViewById(R.id.txtDisplayName);
            TextView playerRankText = (TextView) findViewById(R.id.txtPlayerRank);
            // The level is formatted with "%2d", which pads to two characters, so level 5 shows as
            // " 5" and level 12 as "12". Rank is computed by AppUtils from this activity and the
            // player.
            TextView playerLevelText = (TextView) findViewById(R.id.tvPlayerLevel);

            // Retrieves the cached account
            Player player = AccountManager.getCachedAccount();

            // Update level, avatar, name and rank
            playerLevelText.setText(String.format(Locale.ENGLISH, "%2d", player.getExperienceLevel()));
            AvatarLoader.loadAvatar(avatarIcon, player.getIconId());
            displayNameText.setText(player.getDisplayName());
            playerRankText.setText(String.format(Locale.ENGLISH, "%d", AppUtils.getPlayerRank(this, player)));

            // Show the stats by default
            showStats();
        } catch (Exception e) {
            // Only a debug message is logged; the exception itself is neither logged nor rethrown,
            // so the screen stays open with whatever it last showed.
            Logger.logDebug("Error reloading profile activity from onResume");
        }
    }

    /**
     * Builds and shows a new, cancelable dialog for one badge. The title and description are
     * string resources and the icon is a drawable resource. Only when achieved is true is the
     * status line recolored to a fixed color and set to the unlocked text. Otherwise it keeps the
     * text and color from the dialog layout.
     */
    public void showBadgeDialog(Context context, int title, int description, int icon, boolean achieved) {
        final Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, or the framework rejects
        // the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the shapes in the dialog layout show without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_badge_information);
        dialog.setCancelable(true);

        ImageView badgeIcon = (ImageView) dialog.findViewById(R.id.ivBadge);
        TextView badgeTitle = (TextView) dialog.findViewById(R.id.tvBadgeName);
        TextView badgeDescription = (TextView) dialog.findViewById(R.id.tvBadgeDescription);
        TextView badgeUnlocked = (TextView) dialog.findViewById(R.id.tvBadgeLocked);

        badgeIcon.setImageDrawable(ContextCompat.getDrawable(context, icon));
        if(achieved) {
            badgeUnlocked.setTextColor(Color.parseColor("#3ab834"));
            badgeUnlocked.setText(context.getString(R.string.badge_unlocked));
        }
        badgeTitle.setText(context.getString(title));
        badgeDescription.setText(context.getString(description));

        // Both the OK button and, since the dialog is cancelable, the back key close the dialog.
        View menuOk = dialog.findViewById(R.id.btnOk);
        menuOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Add statistics data to the profile screen.
     */
    private void showStats() {

        // Clears whatever tab was shown, so repeated calls from onResume or the toggle never stack
        // layouts.
        this.statsContainer.removeAllViews();
        View mainView = this.getLayoutInflater().inflate(
                R.layout.stats_layout, null);

        // Retrieves the cached account
        final Player player = AccountManager.getCachedAccount();

        // Various UI views
        ProgressWheel pwNumberOfWins = (ProgressWheel) mainView.findViewById(R.id.pwNumberOfWins);
        ProgressWheel pwNumberOfLosses = (ProgressWheel) mainView.findViewById(R.id.pwNumberOfLosses);
        ProgressWheel pwNumberOfDraws = (ProgressWheel) mainView.findViewById(R.id.pwNumberOfDraws);

        TextView txtCoins = (TextView) mainView.findViewById(R.id.txtCoins);
        TextView txtBestMatch = (TextView) mainView.findViewById(R.id.txtBestMatch);
        TextView txtBestTurn = (TextView) mainView.findViewById(R.id.txtBestTurn);
        TextView txtBestWord = (TextView) mainView.findViewById(R.id.txtBestWord);
        TextView txtLongestWord = (TextView) mainView.findViewById(R.id.txtLongestWord);
        TextView txtTimePlayed = (TextView) mainView.findViewById(R.id.txtTimePlayed);
        TextView txtBestWinStreak = (TextView) mainView.findViewById(R.id.txtBestWinStreak);
        TextView txtTitleNumberOfWins = (TextView) mainView.findViewById(R.id.txtTitleNumberOfWins);
        TextView txtTitleNumberOfLosses = (TextView) mainView.findViewById(R.id.txtTitleNumberOfLosses);
        TextView txtTitleNumberOfDraws = (TextView) mainView.findViewById(R.id.txtTitleNumberOfDraws);
        TextView txtComputerMatches = (TextView) mainView.findViewById(R.id.txtComputerMatches);

        ImageView ivBadgeAchievements = (ImageView) mainView.findViewById(R.id.ivBadgeAchievements);
        ImageView ivBadgeLeveller = (ImageView) mainView.findViewById(R.id.ivBadgeLeveller);
        ImageView ivBadgeSpeedster = (ImageView) mainView.findViewById(R.id.ivBadgeSpeedster);
        ImageView ivBadgeTimeOut = (ImageView) mainView.findViewById(R.id.ivBadgeTimeOut);
        ImageView ivBadgeTopNotch = (ImageView) mainView.findViewById(R.id.ivBadgeTopNotch);
        ImageView ivBadgeWinning = (ImageView) mainView.findViewById(R.id.ivBadgeWinning);
        ImageView ivBadgeWordster = (ImageView) mainView.findViewById(R.id.ivBadgeWordster);

        // Each listener captures the Player read at the start of this method. A dialog therefore
        // shows the unlock state from the last time the tab was built, not a newer account. The
        // wordster icon reads getBadgeMonsterWord.
        ivBadgeAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_achiever, R.string.badge_description_achiever, R.drawable.badge_achievements, player.getBadgeAchiever());
            }
        });

        ivBadgeLeveller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_leveller, R.string.badge_description_leveller, R.drawable.badge_level, player.getBadgeLeveller());
            }
        });

        ivBadgeSpeedster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_speedster, R.string.badge_description_speedster, R.drawable.badge_speedster, player.getBadgeSpeedster());
            }
        });

        ivBadgeTimeOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_time_out, R.string.badge_description_time_out, R.drawable.badge_time_out, player.getBadgeTimeOut());
            }
        });

        ivBadgeTopNotch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_top_notch, R.string.badge_description_top_notch, R.drawable.badge_top_notch, player.getBadgeTopNotch());
            }
        });

        ivBadgeWinning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_winning, R.string.badge_description_winning, R.drawable.badge_winning, player.getBadgeWinning());
            }
        });


        ivBadgeWordster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBadgeDialog(ProfileActivity.this, R.string.badge_title_wordster, R.string.badge_description_wordster, R.drawable.badge_wordster, player.getBadgeMonsterWord());
            }
        });

        // Only unlocked badges get a new background. A locked badge keeps the background defined
        // in stats_layout, which is safe because the layout is inflated anew on every call.
        if (player.getBadgeAchiever()) {
            ivBadgeAchievements.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeLeveller()) {
            ivBadgeLeveller.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeMonsterWord()) {
            ivBadgeWordster.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeSpeedster()) {
            ivBadgeSpeedster.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeTimeOut()) {
            ivBadgeTimeOut.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeWinning()) {
            ivBadgeWinning.setBackgroundResource(R.drawable.badge_background_unlocked);
        }
        if (player.getBadgeTopNotch()) {
            ivBadgeTopNotch.setBackgroundResource(R.drawable.badge_background_unlocked);
        }

        // Inject data into UI views
        txtTitleNumberOfWins.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_wins), player.getTotalWins()));
        // Titles read as the label followed by the count, e.g. a label with 12 wins gives "label
        // (12)". Each wheel below gets AppUtils.computeAngle of that count against total matches.
        txtTitleNumberOfLosses.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_losses), player.getTotalLosses()));
        txtTitleNumberOfDraws.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_draws), player.getTotalDraws()));

        // Wins progress wheel
        pwNumberOfWins.setProgressAnimated(AppUtils.computeAngle(player.getTotalWins(), player.getTotalMatches()));

        // Losses progress wheel
        pwNumberOfLosses.setProgressAnimated(AppUtils.computeAngle(player.getTotalLosses(), player.getTotalMatches()));

        // Draws progress wheel
        pwNumberOfDraws.setProgressAnimated(AppUtils.computeAngle(player.getTotalDraws(), player.getTotalMatches()));

        // In game currency/coins
        txtCoins.setText(String.format(Locale.ENGLISH, "%d", player.getInGameCurrency()));

        // Settings the best match score
        txtBestMatch.setText(String.format(Locale.ENGLISH, "%d", player.getBestMatch()));

        // Settings the best turn score
        txtBestTurn.setText(String.format(Locale.ENGLISH, "%d", player.getBestTurn()));

        // Setting best word and best word score
        txtBestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getBestWord(), player.getBestWordScore()));

        // Setting longest word and longest word score
        txtLongestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getLongestWord(), player.getLongestWordScore()));

        // Displaying the time played
        txtTimePlayed.setText(AppUtils.formatDuration(player.getTimePlayedSeconds(), this));

        // Next, the streak text puts the best streak first and the current one in brackets, so
        // best 7 and current 2 show "7 (2)". Best word and longest word use the same "word
        // (score)" pattern.
        txtComputerMatches.setText(String.format(Locale.ENGLISH, "%d", player.getComputerMatches()));

        // Best and current win streak
        txtBestWinStreak.setText(String.format(Locale.ENGLISH, "%d (%d)", player.getBestWinsInARow(), player.getCurrentWinsInARow()));

        // Adding the UI view
        this.statsContainer.addView(mainView);

        // The toggles are set here as well as in the click handler, because onResume calls this
        // method directly and the buttons must match the tab that is shown.
        final ToggleButton statsToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        statsToggle.setChecked(true);
        achievementsToggle.setChecked(false);
    }

    /**
     * Add achievements data to the profile screen.
     */
    private void showAchievements() {

        // Reads the cached account again, so the list reflects the account as it is at the moment
        // the tab is opened.
        final Player player = AccountManager.getCachedAccount();

        this.statsContainer.removeAllViews();
        View mainView = this.getLayoutInflater().inflate(
                R.layout.achievement_layout, null);

        // Instantiating the achievement list header
        View headerView = this.getLayoutInflater().inflate(
                R.layout.achievement_header, null);

        // The progress wheel lives in the list header, not in achievement_layout, so it scrolls
        // with the list.
        ProgressWheel pwAchievementsUnlocked = (ProgressWheel) headerView.findViewById(R.id.pwAchievementsUnlocked);
        ListView achievementList = (ListView) mainView.findViewById(R.id.lvAchievements);
        // The header is added before setAdapter is called. Older Android versions of ListView
        // throw if a header is added after an adapter is set.
        achievementList.addHeaderView(headerView);
        // Stays an empty list when the player has no achievements object or no items, so the count
        // loop and the adapter always get a non-null list.
        List<Achievement> achievementItems = new ArrayList<>();

        if(player.getAchievements() != null) {
            if(player.getAchievements().getItems() != null) {
                achievementItems = player.getAchievements().getItems();
                // Sorted with ScoreComparator, so achievements appear from lowest to highest
                // points.
                Collections.sort(achievementItems, new ScoreComparator());
            }
        }

        // Counts every achievement as max and only achieved ones as current. For example, 10 items
        // with 4 achieved give computeAngle(4.0, 10.0). With no items, both stay 0 and that pair
        // is passed unchanged.
        Double max = 0D;
        Double current = 0D;
        for(Achievement achievement : achievementItems) {
            max = max + 1D;
            if(achievement.getAchieved()) {
                current = current + 1D;
            }
        }
        pwAchievementsUnlocked.setProgressAnimated(AppUtils.computeAngle(current,max));
        // The adapter receives the same sorted list the counts came from, so the list and the
        // wheel agree.
        AchievementAdapter achievementAdapter = new AchievementAdapter(this, android.R.layout.simple_spinner_item, achievementItems, true);
        achievementList.setAdapter(achievementAdapter);

        this.statsContainer.addView(mainView);

        final ToggleButton statsToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        // Keeps the toggles in step with the shown tab, mirroring the end of showStats.
        statsToggle.setChecked(false);
        achievementsToggle.setChecked(true);
    }

    /**
     * Orders achievements by ascending points. It is a raw Comparator, so compare casts both
     * arguments to Achievement before delegating.
     */
    private static class ScoreComparator implements Comparator {

        @Override
        public int compare(Object one, Object other) {
            return compareScores((Achievement) one, (Achievement) other);
        }

        public int compareScores(Achievement one, Achievement two) {

            // Subtracting gives a negative result when the first has fewer points. For example, 10
            // and 25 give -15, so the 10-point achievement sorts first, and equal points give 0.
            return one.getPoints() - two.getPoints();
        }
    }

    /**
     * This and every MatchListener callback below have empty bodies. Match, queue, chat, login and
     * account updates do not change this screen; it only picks up new data in onResume.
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
}
