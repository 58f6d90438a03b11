/*
 * Builds the settings screen and keeps each control paired with a stored value: onCreate reads
 * every setting from Preferences into its widget and attaches a listener that writes user changes
 * back under the same key or index. Other buttons hand work off to ActivityLauncher screens, the
 * inherited billing processor, a plain-text share intent, a confirmation dialog that clears saved
 * stats, or the theme screen, whose result onActivityResult passes back to this screen's caller.
 * The cached account supplies the avatar and the rows of blocked players, each of which can be
 * unblocked on its own. The phone-state permission request is gated by a flag that a refusal sets.
 */
package se.dornemex.battlewords.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerSummary;
import com.velravik.endpoint.model.MatchQueue;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.interfacez.MatchListener;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;
import se.dornemex.visible.custom.CheckButton;

/**
 * Also registers as a MatchListener, but every callback at the bottom is empty, so match and
 * account events have no effect on this screen.
 */
public class SettingsActivity extends ApplicationLifecycleActivity implements MatchListener {

    /**
     * Set once the user refuses the phone-state permission. It stops further prompts for the life
     * of this activity instance, and nothing stores it, so a recreated activity starts at false
     * again.
     */
    private boolean permissionDenied = false;

    @Override
    public void onResume() {
        // Refreshes the language flag on every resume because the language picker opened from this
        // screen can change the stored match language while this activity waits in the background.
        // Any exception while loading the flag is printed and the old image stays.
        super.onResume();

        try {
            ImageView ivSelectedLanguage = (ImageView) findViewById(R.id.ivSelectedLanguage);
            ivSelectedLanguage.setImageDrawable(LanguageResources.getLanguageFlag(this, Preferences.getMatchLanguage(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Back just finishes without setting a result, unlike sign-out and theme change, which
        // both set a result code before finishing.
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ImageView selectedLanguageView = (ImageView) findViewById(R.id.ivSelectedLanguage);
        final LinearLayout blockedPlayersList = (LinearLayout) findViewById(R.id.blockedPlayersList);


        // When the permission is already granted, the whole request row is hidden and no click
        // listener is attached. Otherwise the button starts the request, which
        // requestPhoneStatePermission skips once permissionDenied is set.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            findViewById(R.id.llRequestPhoneState).setVisibility(View.GONE);
        }else{
            findViewById(R.id.btnRequestPhoneState).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPhoneStatePermission();
                }
            });
        }

        AppCompatSeekBar volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.sbVolume);
        final CheckButton cardSelectionCheck = (CheckButton) findViewById(R.id.cbSoundCardSelection);
        final CheckButton tenSecondsCheck = (CheckButton) findViewById(R.id.cbSoundTenSec);
        final CheckButton onScoreCheck = (CheckButton) findViewById(R.id.cbSoundScore);
        final CheckButton onMatchEndedCheck = (CheckButton) findViewById(R.id.cbSoundEnded);
        final CheckButton onWordIncorrectCheck = (CheckButton) findViewById(R.id.cbSoundIncorrect);

        // Only onStopTrackingTouch persists the volume, so a drag is saved once on release.
        // Dragging through 10, 25 and 40 and letting go at 40 stores just 40.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Preferences.setSoundVolume(SettingsActivity.this, seekBar.getProgress());
                Logger.logDebug("setting volume to " + seekBar.getProgress());
            }
        });

        // Restores the saved volume after the listener is attached. setProgress reports through
        // onProgressChanged, which is empty, and not through onStopTrackingTouch, so restoring
        // does not write the value back.
        volumeSeekBar.setProgress(Preferences.getSoundVolume(this));


        // Each of the five sound toggles works the same way: flip the button's own state, then
        // save the new state under its key, so the stored value always follows what the button
        // shows after the click.
        cardSelectionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle value
                cardSelectionCheck.setBtnChecked(!cardSelectionCheck.getChecked());
                // This key must match the one read below to restore the state. The same
                // pairing holds for the other four toggles.
                Preferences.saveBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION", cardSelectionCheck.getChecked());
            }
        });

        tenSecondsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle value
                tenSecondsCheck.setBtnChecked(!tenSecondsCheck.getChecked());
                Preferences.saveBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT", tenSecondsCheck.getChecked());
            }
        });

        onScoreCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle value
                onScoreCheck.setBtnChecked(!onScoreCheck.getChecked());
                Preferences.saveBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_SCORE", onScoreCheck.getChecked());
            }
        });

        onMatchEndedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle value
                onMatchEndedCheck.setBtnChecked(!onMatchEndedCheck.getChecked());
                Preferences.saveBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED", onMatchEndedCheck.getChecked());
            }
        });

        onWordIncorrectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle value
                onWordIncorrectCheck.setBtnChecked(!onWordIncorrectCheck.getChecked());
                Preferences.saveBoolean(SettingsActivity.this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT", onWordIncorrectCheck.getChecked());
            }
        });

        // Restores all five toggles from the same keys their click listeners write. Renaming a key
        // in only one of the two places would leave the toggle showing its default on every visit.
        cardSelectionCheck.setBtnChecked(Preferences.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION"));
        tenSecondsCheck.setBtnChecked(Preferences.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT"));
        onScoreCheck.setBtnChecked(Preferences.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_SCORE"));
        onMatchEndedCheck.setBtnChecked(Preferences.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED"));
        onWordIncorrectCheck.setBtnChecked(Preferences.getBoolean(this, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT"));


        // The three spinners store the selected position, not the label, so the order of each
        // string array decides what a stored number means. Picking the third entry stores 2, and
        // the next visit calls setSelection(2).
        Spinner touchSpacingSpinner = (Spinner) findViewById(R.id.spinnerTouchSpacing);
        OptionsAdapter touchSpacingAdapter = new OptionsAdapter(
                SettingsActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.touch_spacing_array));
        touchSpacingAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        touchSpacingSpinner.setAdapter(touchSpacingAdapter);
        // The stored index is applied before the listener is attached. If the spinner then reports
        // that first selection, the listener just stores the same index again.
        touchSpacingSpinner.setSelection(Preferences.getTouchSpacing(this));
        touchSpacingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Preferences.setTouchSpacing(SettingsActivity.this, position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same index-based storage as touch spacing, using the practice match duration array.
        Spinner practiceDurationSpinner = (Spinner) findViewById(R.id.spinnerPracticeMatchDuration);
        OptionsAdapter practiceDurationAdapter = new OptionsAdapter(
                SettingsActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.practice_match_duration_array));
        practiceDurationAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        practiceDurationSpinner.setAdapter(practiceDurationAdapter);
        practiceDurationSpinner.setSelection(Preferences.getPracticeMatchDuration(this));
        practiceDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Preferences.setPracticeMatchDuration(SettingsActivity.this, position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same index-based storage as the other spinners, using the animations array.
        Spinner animationsSpinner = (Spinner) findViewById(R.id.spinnerAnimations);
        OptionsAdapter animationsAdapter = new OptionsAdapter(
                SettingsActivity.this, R.layout.spinner_item, getResources().getStringArray(R.array.animations_array));
        animationsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        animationsSpinner.setAdapter(animationsAdapter);
        animationsSpinner.setSelection(Preferences.getAnimationLevel(this));
        animationsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Preferences.setAnimationLevel(SettingsActivity.this, position);
                // Resets ViewAnimator right after storing the new level, passing this activity, so
                // the new animation level takes effect from then on.
                ViewAnimator.reset(SettingsActivity.this);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Both purchase buttons call billingProcessor, which comes from the superclass, and
        // billing results come back through onActivityResult.
        findViewById(R.id.btnPurchaseCoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseCoins();
            }
        });

        findViewById(R.id.btnPurchaseAdFree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchaseAdFree();
            }
        });

        findViewById(R.id.btnInviteFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        findViewById(R.id.btnSelectAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launcher receives a WeakReference to this activity rather than a strong one.
                // The feedback, language and tutorial buttons below follow the same pattern.
                ActivityLauncher.startAvatarSelect(new WeakReference<>(SettingsActivity.this));
            }
        });

        // Sets the flag once during creation. onResume sets it again, so it is refreshed whenever
        // the screen returns to the front.
        selectedLanguageView.setImageDrawable(LanguageResources.getLanguageFlag(this, Preferences.getMatchLanguage(this)));
        findViewById(R.id.btnFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startContact(new WeakReference<>(SettingsActivity.this));
            }
        });

        findViewById(R.id.btnLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startLanguageSelect(new WeakReference<>(SettingsActivity.this));
            }
        });

        findViewById(R.id.btnSignOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Finishes with result code 6666 and an empty intent. The activity that started
                // this screen must check for that code to act on the sign-out.
                setResult(6666, intent);
                finish();
            }
        });

        findViewById(R.id.btnTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startTabbedTutorial(new WeakReference<>(SettingsActivity.this));
            }
        });

        findViewById(R.id.btnResetStats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a yes/no dialog whose answer arrives as an Integer through the
                // ChoiceListener. Nothing is cleared until that answer comes back.
                new AlertDialogBuilder(SettingsActivity.this,
                        new ChoiceListener(){
                            @Override
                            public void onResult(Object result) {
                                handleChoice((Integer) result);
                            }
                            public void handleChoice(Integer choice)    {
                                // Only a result of 100 clears anything, and any other value leaves
                                // stats and achievements as they were. The values are overwritten
                                // with 0, empty strings or false instead of being removed, so
                                // later reads get those values rather than their own defaults.
                                if (choice == 100) {
                                    // empty all stats;
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_BEST_MATCH", 0).apply();
                                    // Each line opens its own editor and calls apply, which saves
                                    // in the background. The writes are therefore not one atomic
                                    // step, and an interruption partway through could leave some
                                    // stats cleared and others not.
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_WORDS", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_BEST_NUMBER_OF_LETTERS", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_BEST_SEC_TIME_BONUS", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_BEST_WORD_SCORE", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_LONGEST_WORD_COUNT", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putString("STATS_BEST_WORD", "").apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putString("STATS_LONGEST_WORD", "").apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_MATCHES_PLAYED", 0).apply();
                                    getSharedPreferences("BATTLEWORDS_MATCH_CATEGORY", Context.MODE_PRIVATE).edit().putInt("STATS_TIME_PLAYED", 0).apply();

                                    // empty achievements
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_CLEVER", false).apply();
                                    // Achievements live in a separate preference file from the
                                    // match stats, so both files have to be cleared for the reset
                                    // to cover everything.
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_WORDSMITH", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BRAINIAC", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SPEEDYGONZALES", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_BONUSFREAK", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SHARPSHOOTER", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIVEWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TENWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_TWENTYWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_THIRTYWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FORTYWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_FIFTYWORDS", false).apply();
                                    getSharedPreferences("ACHIEVEMENTS_DEFAULT_CATEGORY", Context.MODE_PRIVATE).edit().putBoolean("ACHIEVEMENTS_SIXTYWORDS", false).apply();
                                }
                            }
                        }).setTitleText(R.string.title_action_required)
                        .setMessage(getString(R.string.remove_saved_stats_question))
                        .showYesNo()
                        .show();
            }
        });

        // One try block covers the avatar and the blocked-player list. If there is no cached
        // account, or any step throws, the exception is printed and the rest of the block is
        // skipped, which leaves the blocked section as the layout defines it.
        try {
            ImageView userImage = (ImageView) findViewById(R.id.ivAvatar);
            userImage.setImageDrawable(
                    AvatarLoader.getAvatarDrawable(this, AccountManager.getCachedAccount().getIconId()));


            // A null banned-players list and an empty one both hide the section. The null case is
            // handled in the else branch and the empty case by the index check after the loop.
            if (AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers() != null) {
                int index = 0;

                // create a list of all blocked players view, and add them mirroring the blocked list.
                for (final PlayerSummary blockedPlayer: AccountManager.getCachedAccount().getPlayerContact().getBannedPlayers()) {
                    // Inflates each row with a null parent and then attaches it with addView, one
                    // row for each banned player, in the order the list gives them.
                    final LinearLayout blockedPlayerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.player_blocked_layout, null);

                    ImageView unblockBtn = (ImageView) blockedPlayerLayout.findViewById(R.id.btnPlayerOption);
                    // The listener captures this row's player and layout. A click unblocks that
                    // user id and removes only that row from the list on screen.
                    unblockBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unblockPlayer(blockedPlayer.getUserId());
                            blockedPlayersList.removeView(blockedPlayerLayout);
                        }
                    });

                    ImageView blockedAvatarImage = (ImageView) blockedPlayerLayout.findViewById(R.id.ivBlockedAvatarId);
                    TextView blockedPlayerNick = (TextView) blockedPlayerLayout.findViewById(R.id.buttonTitle);

                    blockedPlayerNick.setText(blockedPlayer.getDisplayName());
                    blockedAvatarImage.setImageResource(AvatarLoader.getAvatarResId(this, blockedPlayer.getIconId()));

                    blockedPlayersList.addView(blockedPlayerLayout);
                    index++;
                }

                // index counts the rows added, so it is zero only when the banned list was present
                // but had no entries.
                if (index == 0) {
                    findViewById(R.id.layoutBlockedPlayers).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.layoutBlockedPlayers).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Failures are printed and the screen continues, so a broken account load leaves the
            // avatar and blocked list partly filled instead of closing the settings screen.
            e.printStackTrace();
        }

        // Hide purchase ad free upgrade button if already purchased
        if(AppUtils.isActivityActive(getActivityRef())){
            findViewById(R.id.llPurchaseAdFree).setVisibility(View.GONE);
        }

        findViewById(R.id.btnTheme_Default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, ThemeActivity.class);
                // Starts the theme screen with request code 5555. onActivityResult only reacts to
                // that code when it is paired with result 7777.
                startActivityForResult(intent, 5555);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // The billing processor gets the first chance at every result, and the superclass only
        // sees results it does not claim. The theme check below runs either way.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // When the theme screen returns 7777, this screen passes the same 7777 on to its own
        // caller with an empty intent and then finishes.
        if (requestCode == 5555) {
            if (resultCode == 7777) {
                Logger.logError("CHANGE THEME!");
                setResult(7777, new Intent());
                finish();
            }
        }
    }

    private void purchaseCoins() {
        // Starts a purchase for the fixed product id. Its outcome comes back through
        // onActivityResult via handleActivityResult.
        billingProcessor.purchase(this, "purchase_coins_1500");
    }

    private void purchaseAdFree() {
        // Same flow as purchaseCoins, using the ad-free product id.
        billingProcessor.purchase(this, "ad_free_upgrade");
    }

    /**
     * Allows the user to share the app with his friend.
     */
    private void shareApp() {
        // Builds the store link from the package name of the referenced activity.
        // getActivityRef().get() has to return this activity here, or the call throws before the
        // intent is built.
        String shareBody = "Do you think you can beat me in BattleWords? Download the game here: https://play.google.com/store/apps/details?id="
                + getActivityRef().get().getPackageName();
        String personalizedShareText = shareBody;

        // Uses the personalized text naming the player whenever a cached account exists, and the
        // generic text otherwise.
        if (AccountManager.getCachedAccount() != null) {
            personalizedShareText = "My name in BattleWords is '"
                    + AccountManager.getCachedAccount().getDisplayName()
                    + "'. Do you think you can beat me? Download the game here: https://play.google.com/store/apps/details?id="
                    + getActivityRef().get().getPackageName();
        }

        // Fires an ACTION_SEND intent of type text/plain without a chooser. If starting it throws,
        // the error is logged under the tag ShareApp and the screen stays as it is.
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, personalizedShareText);
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        } catch (Exception e) {
            Log.e("ShareApp", e.getMessage());
        }
    }

    private void requestPhoneStatePermission() {

        // After a refusal this returns at once, so the button stops prompting for the rest of this
        // activity's life.
        if(permissionDenied) return;
        // Asks only while the permission is missing, with request code 7001, and the answer
        // arrives in onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},7001);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){

        switch (requestCode) {

            // A grant calls requestPhoneStatePermission again, which finds the permission granted
            // and asks nothing more. A denial, or an empty result array from a cancelled dialog,
            // sets permissionDenied.
            case 7001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    requestPhoneStatePermission();

                } else {
                    // permission denied
                    permissionDenied = true;
                }
                // Returns straight after handling 7001. There is no other case in the switch for
                // it to fall into.
                return;
            }

        }


    }

    /**
     * Adapter for the three settings spinners. It keeps its own reference to the label array and
     * binds both the closed view and the drop-down rows itself, so each inflated layout must
     * contain a TextView with id text1.
     */
    class OptionsAdapter extends ArrayAdapter<String> {

        private Context context;
        /**
         * The empty array is replaced in the constructor, and position indexes into this array in
         * both view methods.
         */
        private String[] items = new String[] {};

        /**
         * The layout id passed to super is not used for rendering, because getView and
         * getDropDownView both inflate fixed layouts of their own.
         */
        OptionsAdapter (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when no view is offered for reuse. A recycled view has its
            // text overwritten, so old labels never carry over.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            }

            // Looks up text1 on every call rather than caching it, and sets the label for the
            // given position.
            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            tv.setText( items[position]);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same reuse rule as the drop-down, but with the closed spinner layout, which shows
            // the selected label.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            tv.setText( items[position]);
            return convertView;
        }
    }

    @Override
    public void onMatchUpdated(Match match) {

    }

    @Override
    public void onMatchQueueListUpdated() {

    }

    @Override
    public void onAccountUpdated(Player updatedPlayer) {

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
    public void onMatchQueueUpdated(MatchQueue queueEntry) {

    }

    @Override
    public void onMatchListUpdate(Long matchId) {

    }

    @Override
    public void onMatchQueueRemoved(Long queueId) {

    }
}
