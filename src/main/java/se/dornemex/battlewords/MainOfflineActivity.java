/*
 * Main menu for offline play: online-only entries (leaderboard, chat) only show a toast, while
 * profile, language selection and the two match buttons go through ActivityLauncher with a weak
 * reference to this activity. The language button shows the flag for the stored match language and
 * reloads it in onResume, because the language is changed in another activity. On the first run a
 * tutorial opens; on later launches the launch is counted for the rating prompt. Going online or a
 * theme change from settings replaces this activity rather than stacking on it.
 */
package se.dornemex.battlewords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.activity.LoginActivity;
import se.dornemex.battlewords.activity.OfflineSettingsActivity;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.AppRater;

public class MainOfflineActivity extends ApplicationLifecycleActivity {

    /**
     * Kept as a field so onResume can redraw its flag.
     */
    private ImageButton languageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_offline);

        findViewById(R.id.menu_leaderboard).setOnClickListener(this::onLeaderboardClick);
        findViewById(R.id.menu_chat).setOnClickListener(this::onChatClick);
        // Static, so the profile is opened through the inherited weak reference, not through this.
        findViewById(R.id.menu_profile).setOnClickListener(MainOfflineActivity::openOfflineProfile);
        findViewById(R.id.menu_settings).setOnClickListener(this::openSettings);
        findViewById(R.id.btnGoOnline).setOnClickListener(this::goOnline);
        ((LinearLayout) findViewById(R.id.btnPlayNormal)).setOnClickListener(this::playNormalMatch);
        ((LinearLayout) findViewById(R.id.btnPlaySticky)).setOnClickListener(this::playStickyMatch);

        languageButton = (ImageButton) findViewById(R.id.btnSelectLanguage);
        ((LinearLayout) findViewById(R.id.btnLanguage)).setOnClickListener(this::openLanguageSelect);

        // Sets the flag for the match language currently stored in Preferences.
        languageButton.setImageDrawable(LanguageResources.getLanguageFlag(this, Preferences.getMatchLanguage(this)));

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Same ad rule as the online screen: hidden when AppUtils.isActivityActive reports true,
        // otherwise one ad request is sent.
        if (getActivityRef() != null && getActivityRef().get() != null) {
            if (AppUtils.isActivityActive(getActivityRef())) {
                mAdView.setVisibility(View.GONE);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        // The first run opens the tabbed tutorial and is not counted as a launch for the rating
        // prompt.
        if (Preferences.consumeFirstRun(this)) {
            ActivityLauncher.startTabbedTutorialFromActivity(new WeakReference<>(this));
        } else {
            AppRater.recordLaunch(this);
        }
    }

    private void onLeaderboardClick(View view) {
        AppUtils.showToast(this, R.string.error_only_online);
    }

    private void onChatClick(View view) {
        AppUtils.showToast(this, R.string.error_only_online);
    }

    private static void openOfflineProfile(View view) {
        ActivityLauncher.startOfflineProfile(getActivityRef());
    }

    private void openSettings(View view) {
        // 5555 matches the request code checked in onActivityResult.
        startActivityForResult(new Intent(this, OfflineSettingsActivity.class), 5555);
    }

    private void goOnline(View view) {
        this.startActivityForResult(new Intent(this, LoginActivity.class), 1);
        finish(); // prevents going back to the offline game via the back button.
    }

    private void playNormalMatch(View view) {
        // The two play buttons differ only in the flag passed to startMatch: true for the normal
        // match, false for the sticky one.
        ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(this), true);
    }
    private void playStickyMatch(View view) {
        ActivityLauncher.startMatch(new WeakReference<ApplicationLifecycleActivity>(this), false);
    }

    private void openLanguageSelect(View view) {
        ActivityLauncher.startLanguageSelect(new WeakReference<>(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only settings result 7777 is handled; any other request or result leaves the screen as
        // it is.
        if (requestCode == 5555) {
            if (resultCode == 7777) {
                Logger.logError("CHANGE THEME!");
                // Starts a new instance of this same activity so onCreate runs again on a fresh
                // layout.
                this.startActivityForResult(new Intent(this, MainOfflineActivity.class), 10000);
                finish(); // prevents going back to the offline game via the back button.
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs after a return from language selection, so the flag matches the language
        // picked there.
        if (this.languageButton != null) {
            this.languageButton.setImageDrawable(
                    LanguageResources.getLanguageFlag(this.languageButton.getContext(), Preferences
                            .getMatchLanguage(this.languageButton.getContext())));
        }
    }
}
