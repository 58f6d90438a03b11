/*
 * Shows the player's locally stored stats or achievements in one container, swapping between two
 * inflated layouts as two toggle buttons are pressed. Both views read their values from private
 * SharedPreferences files each time they are built, so every switch shows the latest stored
 * values. The toggles act like tabs: checking one unchecks the other and rebuilds the container.
 * showStats runs once at the end of onCreate, so stats are shown first.
 */
package se.dornemex.battlewords.activity;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.utility.AppUtils;

public class OfflineProfileActivity extends ApplicationLifecycleActivity {

    /**
     * The single host for whichever view is shown. Each show method empties it before adding its
     * own freshly inflated layout, so only one of the two views is ever present.
     */
    private LinearLayout statsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_profile);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this screen; nothing is saved here.
                OfflineProfileActivity.this.finish();
            }
        });

        statsContainer = (LinearLayout) findViewById(R.id.statsContainerView);

        final ToggleButton statsToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        // ToggleButton flips its checked state before the click listener runs, so isChecked
        // already gives the new state. Clicking the toggle that is already checked unchecks it.
        // Since only the checked case is handled, the current content stays in place with both
        // toggles off.
        statsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statsToggle.isChecked()) {
                    achievementsToggle.setChecked(false);
                    showStats();
                }
            }
        });

        // Mirrors the stats toggle: checking it clears the stats toggle and rebuilds the container
        // with achievements.
        achievementsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (achievementsToggle.isChecked()) {
                    statsToggle.setChecked(false);
                    OfflineProfileActivity.this.showAchievements();
                }
            }
        });

        // Stats are the content shown on open. The toggles' initial checked state comes from the
        // layout, not from this call.
        showStats();
    }

    /**
     * Rebuilds the achievements view from scratch on every call, so no greyscale or label state
     * carries over from an earlier display.
     */
    private void showAchievements() {
        statsContainer.removeAllViews();
        // Inflated with no parent, so the root's layout_ attributes are not applied; the addView
        // call at the end gives it the container's default layout params.
        final View achievementsView = getLayoutInflater().inflate(R.layout.offline_achievement, null);

        Context context = achievementsView.getContext();

        // Each of the 13 flags comes from the ACHIEVEMENTS_DEFAULT_CATEGORY file in private mode
        // (0). A missing key reads as false, so an achievement that was never recorded is shown as
        // locked.
        boolean cleverUnlocked = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_CLEVER", false);
        boolean brainiacUnlocked = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_BRAINIAC", false);
        boolean wordsmithUnlocked = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_WORDSMITH", false);
        boolean speedyGonzales = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_SPEEDYGONZALES", false);
        boolean bonusFreak = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_BONUSFREAK", false);
        boolean sharpShooter = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_SHARPSHOOTER", false);
        boolean fiveWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_FIVEWORDS", false);
        boolean tenWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_TENWORDS", false);
        boolean twentyWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_TWENTYWORDS", false);
        boolean thirtyWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_THIRTYWORDS", false);
        boolean fortyWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_FORTYWORDS", false);
        boolean fiftyWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_FIFTYWORDS", false);
        boolean sixtyWords = context.getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", 0).getBoolean("ACHIEVEMENTS_SIXTYWORDS", false);

        // Clever
        TextView achievedTextView = (TextView) achievementsView.findViewById(R.id.tvCleverAchieved);
        // Every block below follows the same steps: find the achieved label and badge image by id,
        // apply the locked or unlocked look, then set the badge drawable. The two local variables
        // are reused from block to block.
        ImageView achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivClever);
        setAchievementState(cleverUnlocked, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_clever);

        // Brainiac
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvBrainiacAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivBrainiac);
        setAchievementState(brainiacUnlocked, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_brainiac);

        // Wordsmith
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvWordsmithAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivWordsmith);
        setAchievementState(wordsmithUnlocked, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_wordsmith);

        // Bonus Freak
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvBonusFreakAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivBonusFreak);
        setAchievementState(bonusFreak, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_bonus_freak);

        // Speedy Gonzales
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvSpeedyGonzalesAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivSpeedyGonzales);
        setAchievementState(speedyGonzales, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_speedy_gonzales);

        // Sharpshooter
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvSharpshooterAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivSharpshooter);
        setAchievementState(sharpShooter, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_sharpshooter);

        // Find 5 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvFiveWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivFiveWords);
        setAchievementState(fiveWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_five_words);

        // Find 10 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvTenWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivTenWords);
        setAchievementState(tenWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_ten_words);

        // Find 20 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvTwentyWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivTwentyWords);
        setAchievementState(twentyWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_twenty_words);

        // Find 30 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvThirtyWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivThirtyWords);
        setAchievementState(thirtyWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_thirty_words);

        // Find 40 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvFortyWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivFortyWords);
        setAchievementState(fortyWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_forty_words);

        // Find 50 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvFiftyWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivFiftyWords);
        setAchievementState(fiftyWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_fifty_words);

        // Find 60 words
        achievedTextView = (TextView) achievementsView.findViewById(R.id.tvSixtyWordsAchieved);
        achievementImageView = (ImageView) achievementsView.findViewById(R.id.ivSixtyWords);
        setAchievementState(sixtyWords, achievementImageView, achievedTextView);
        achievementImageView.setImageResource(R.drawable.achievement_sixty_words);

        // Added only after every badge has been set up, so the container never shows a half-built
        // view.
        statsContainer.addView(achievementsView);
    }

    /**
     * Locked badges are drawn in greyscale: a ColorMatrix with saturation 0 maps every colour to
     * grey, and the filter goes on the paint of a software layer, so it covers whatever drawable
     * the view shows. Unlocked badges get a software layer with no paint and a cleared colour
     * filter, which shows them in full colour.
     */
    private void setAchievementState(boolean achievementValue, ImageView imageView, TextView textView) {
        if (!achievementValue) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            // The achieved label appears only on unlocked badges and is removed from layout
            // otherwise.
            textView.setVisibility(View.GONE);
        } else {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            imageView.clearColorFilter();
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads seven values from the BATTLEWORDS_MATCH_CATEGORY file in private mode. Numbers default
     * to 0 and words default to N/A when nothing has been stored yet.
     */
    private void showStats() {
        statsContainer.removeAllViews();
        final View statsView = getLayoutInflater().inflate(R.layout.offline_stats, null);
        Integer bestMatch = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_BEST_MATCH", 0);
        Integer bestWordScore = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_BEST_WORD_SCORE", 0);
        String bestWord = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getString("STATS_BEST_WORD", "N/A");
        Integer longestWordCount = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_LONGEST_WORD_COUNT", 0);
        String longestWord = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getString("STATS_LONGEST_WORD", "N/A");
        int timePlayed = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_TIME_PLAYED", 0);
        Integer matchesPlayed = getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", 0).getInt("STATS_MATCHES_PLAYED", 0);

        final TextView bestMatchTextView = (TextView) statsView.findViewById(R.id.txtBestMatch);
        final TextView bestWordTextView = (TextView) statsView.findViewById(R.id.txtBestWord);
        final TextView longestWordTextView = (TextView) statsView.findViewById(R.id.txtLongestWord);
        final TextView timePlayedTextView = (TextView) statsView.findViewById(R.id.txtTimePlayed);
        final TextView numberOfMatchesTextView = (TextView) statsView.findViewById(R.id.txtNumberOfMatches);

        // A stored empty word would show as just " (42)", so it is replaced by N/A too, the same
        // text used when the key is missing.
        bestWord = bestWord.length() == 0 ? "N/A" : bestWord;
        longestWord = longestWord.length() == 0 ? "N/A" : longestWord;

        // Locale.ENGLISH fixes the digit characters, so the numbers print the same whatever the
        // device locale is.
        bestMatchTextView.setText(String.format(Locale.ENGLISH, "%d", bestMatch));
        // Word and number share one line, e.g. a best word QUIZ with score 42 prints "QUIZ (42)".
        // The longest-word line follows the same pattern with its stored count.
        bestWordTextView.setText(String.format(Locale.ENGLISH, "%s (%d)", bestWord, bestWordScore));
        longestWordTextView.setText(String.format(Locale.ENGLISH, "%s (%d)", longestWord, longestWordCount));
        // The raw stored int is handed to AppUtils.formatDuration, which produces the text shown
        // for time played.
        timePlayedTextView.setText(AppUtils.formatDuration(timePlayed, this));
        numberOfMatchesTextView.setText(String.format(Locale.ENGLISH, "%d", matchesPlayed));

        // Added last, after all five text views have been filled.
        statsContainer.addView(statsView);
    }
}
