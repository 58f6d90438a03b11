/*
 * Builds the offline settings screen: it loads stored values from Preferences into five sound
 * toggles, a volume bar and three spinners, and writes each change back as soon as the user makes
 * it. Buttons for feedback, language and tutorial hand control to ActivityLauncher, and the theme
 * button starts ThemeActivity for a result. A reset button asks for confirmation in a dialog, and
 * its callback then overwrites saved match statistics and achievement flags in two
 * SharedPreferences files. When ThemeActivity answers request 5555 with result 7777, this activity
 * passes 7777 on to its own caller and closes. SpinnerAdapter draws each spinner's string array
 * with the app's own item layouts.
 */
package se.dornemex.battlewords.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;
import se.dornemex.visible.custom.CheckButton;

public class OfflineSettingsActivity extends ApplicationLifecycleActivity {


    @Override
    public void onResume() {
        // Repeats the language flag lookup that onCreate does, so the flag matches the stored
        // match language each time the screen comes back to the front.
        super.onResume();
        // Any exception here, such as a missing view or drawable, is only printed, so the screen
        // stays open. The same lookup in onCreate has no such guard.
        try {
            ImageView ivSelectedLanguage = (ImageView) findViewById(
                    R.id.ivSelectedLanguage);
            ivSelectedLanguage.setImageDrawable(
                    LanguageResources.getLanguageFlag(this,
                            Preferences.getMatchLanguage(this)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_settings);

        // Back only finishes. No setResult is called on this path, so the caller receives
        // RESULT_CANCELED, unlike the theme path in onActivityResult.
        View menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View btnFeedback = findViewById(R.id.btnFeedback);
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is wrapped in a WeakReference because that is the form the
                // ActivityLauncher calls in this file take.
                ActivityLauncher.startContactLogin(
                        new WeakReference<AppCompatActivity>(OfflineSettingsActivity.this));
            }
        });

        // The views are looked up once and declared final so that the anonymous listeners below
        // can capture them.
        final AppCompatSeekBar sbVolume = (AppCompatSeekBar)
                findViewById(R.id.sbVolume);

        final CheckButton soundCardSelection = (CheckButton)
                findViewById(R.id.cbSoundCardSelection);

        final CheckButton soundTenSec = (CheckButton)
                findViewById(R.id.cbSoundTenSec);

        final CheckButton soundScore = (CheckButton)
                findViewById(R.id.cbSoundScore);

        final CheckButton soundEnded = (CheckButton)
                findViewById(R.id.cbSoundEnded);

        final CheckButton soundIncorrect = (CheckButton)
                findViewById(R.id.cbSoundIncorrect);

        // Each toggle first flips its own checked state and then saves the new state. Because of
        // that order, the stored value always equals what the button shows after the click. The
        // next four listeners follow the same pattern, each with its own key.
        soundCardSelection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                soundCardSelection.setBtnChecked(
                        !soundCardSelection.getChecked());
                // This key must match the getBoolean read further down, or the toggle will not
                // show its saved state on the next open.
                Preferences.saveBoolean(
                        OfflineSettingsActivity.this,
                        "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION",
                        soundCardSelection.getChecked());
            }
        });

        // The key strings must match the getBoolean calls further down. A typo in either place
        // would store and read different entries.
        soundTenSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundTenSec.setBtnChecked(
                        !soundTenSec.getChecked());
                Preferences.saveBoolean(
                        OfflineSettingsActivity.this,
                        "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT",
                        soundTenSec.getChecked());
            }
        });

        soundScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundScore.setBtnChecked(
                        !soundScore.getChecked());
                Preferences.saveBoolean(
                        OfflineSettingsActivity.this,
                        "SHARED_PREFS_SOUND_VOLUME_SCORE",
                        soundScore.getChecked());
            }
        });

        soundEnded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundEnded.setBtnChecked(
                        !soundEnded.getChecked());
                Preferences.saveBoolean(
                        OfflineSettingsActivity.this,
                        "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED",
                        soundEnded.getChecked());
            }
        });

        soundIncorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundIncorrect.setBtnChecked(
                        !soundIncorrect.getChecked());
                Preferences.saveBoolean(
                        OfflineSettingsActivity.this,
                        "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT",
                        soundIncorrect.getChecked());
            }
        });


        // The volume is saved only in onStopTrackingTouch, so a drag writes once, on release,
        // rather than on every step. onProgressChanged is left empty, which means a progress
        // change made in code, such as the restore below, never writes to Preferences.
        sbVolume.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(
                            SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Preferences.setSoundVolume(
                                OfflineSettingsActivity.this, seekBar.getProgress());
                        Logger.logDebug(
                                "setting volume to " + seekBar.getProgress());
                    }
                });
        // The listener is attached before the stored volume is restored. This is harmless because
        // only a finished touch saves. For example, a stored 40 simply puts the thumb at 40.
        sbVolume.setProgress(
                Preferences.getSoundVolume(OfflineSettingsActivity.this));

        // Restores each toggle from the same key its click handler writes. Whatever
        // Preferences.getBoolean returns for a key that was never saved is the state shown on the
        // first open.
        soundCardSelection.setBtnChecked(Preferences.getBoolean(
                OfflineSettingsActivity.this,
                "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION"));

        soundTenSec.setBtnChecked(Preferences.getBoolean(
                OfflineSettingsActivity.this,
                "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT"));

        soundScore.setBtnChecked(Preferences.getBoolean(
                OfflineSettingsActivity.this,
                "SHARED_PREFS_SOUND_VOLUME_SCORE"));

        soundEnded.setBtnChecked(Preferences.getBoolean(
                OfflineSettingsActivity.this,
                "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED"));

        soundIncorrect.setBtnChecked(Preferences.getBoolean(
                OfflineSettingsActivity.this,
                "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT"));

        ImageView ivSelectedLanguage = (ImageView) findViewById(
                R.id.ivSelectedLanguage);
        final TextView btnTutorial = (TextView) findViewById(R.id.btnTutorial);

        final TextView btnLanguage = (TextView) findViewById(
                R.id.btnLanguage);

        // Each spinner stores the selected position, not the label. The order of entries in the
        // string array therefore defines what a stored number means: a stored 2 selects, and
        // means, the third entry. The stored index must be below the array length for setSelection
        // to pick a valid entry.
        Spinner spinnerAnimations = (Spinner) findViewById(R.id.spinnerAnimations);
        SpinnerAdapter adapterAnimation = new SpinnerAdapter(OfflineSettingsActivity.this,
                R.layout.spinner_item,
                getResources().getStringArray(R.array.animations_array));
        adapterAnimation.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAnimations.setAdapter(adapterAnimation);
        spinnerAnimations.setSelection(Preferences.getAnimationLevel(OfflineSettingsActivity.this));
        // The listener is attached after setSelection, so the restore itself does not go through
        // this callback's direct call path.
        spinnerAnimations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Preferences.setAnimationLevel(
                        OfflineSettingsActivity.this, i
                );
                // ViewAnimator.reset is called only after the new animation level has been stored.
                ViewAnimator.reset(OfflineSettingsActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same index-based scheme as the animation spinner, without the extra reset step.
        Spinner spinnerTouchSpacing = (Spinner) findViewById(R.id.spinnerTouchSpacing);
        SpinnerAdapter adapterTouchSpacing = new SpinnerAdapter(OfflineSettingsActivity.this,
                R.layout.spinner_item,
                getResources().getStringArray(R.array.touch_spacing_array));
        adapterTouchSpacing.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerTouchSpacing.setAdapter(adapterTouchSpacing);
        spinnerTouchSpacing.setSelection(Preferences.getTouchSpacing(OfflineSettingsActivity.this));
        spinnerTouchSpacing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Preferences.setTouchSpacing(
                        OfflineSettingsActivity.this, i
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The practice match duration is also saved as a position in
        // practice_match_duration_array. Reordering that array changes the meaning of values
        // already stored.
        Spinner spinnerPracticeMatchDuration = (Spinner) findViewById(R.id.spinnerPracticeMatchDuration);
        SpinnerAdapter adapterPracticeDuration = new SpinnerAdapter(OfflineSettingsActivity.this,
                R.layout.spinner_item,
                getResources().getStringArray(R.array.practice_match_duration_array));
        adapterPracticeDuration.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPracticeMatchDuration.setAdapter(adapterPracticeDuration);
        spinnerPracticeMatchDuration.setSelection(Preferences.getPracticeMatchDuration(OfflineSettingsActivity.this));
        spinnerPracticeMatchDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Preferences.setPracticeMatchDuration(
                        OfflineSettingsActivity.this, i
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the language flag when the screen is created. onResume repeats this inside a try
        // block.
        ivSelectedLanguage.setImageDrawable(
                LanguageResources.getLanguageFlag(OfflineSettingsActivity.this,
                        Preferences.getMatchLanguage(OfflineSettingsActivity.this)));

        // Opening the language screen saves nothing here. The new choice shows up through
        // onResume.
        btnLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.startLanguageSelect(
                        new WeakReference<>(OfflineSettingsActivity.this));

            }
        });
        btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.startTabbedTutorialFromActivity(
                        new WeakReference<>(
                                OfflineSettingsActivity.this));

            }
        });

        // resetStats is a local class inside the click listener, so it can call the activity's
        // getSharedPreferences directly. A fresh instance is made for each dialog.
        View.OnClickListener resetStatsOnClick = new View.OnClickListener() {
            class resetStats implements ChoiceListener {

                @Override
                public void onResult(Object result) {
                    // The dialog result arrives as an Object and is cast to Integer. A result of
                    // another type would throw ClassCastException, and null would throw on
                    // intValue. Any Integer other than 100 leaves every stored value unchanged.
                    Integer choice = (Integer) result;
                    // 100 is the dialog's confirm result
                    if (choice.intValue() == 100) {
                        // Each statistic gets its own editor and its own apply call. apply updates
                        // the in-memory preferences at once and writes to disk in the background.
                        // The keys are overwritten with 0 or "" rather than removed, so later
                        // reads get these values and not a reader's default.
                        // BATTLEWORDS_MATCH_CATEGORY gets eight int keys and two string keys.
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_BEST_MATCH", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_BEST_NUMBER_OF_WORDS", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_BEST_NUMBER_OF_LETTERS", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_BEST_SEC_TIME_BONUS", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_BEST_WORD_SCORE", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_LONGEST_WORD_COUNT", 0).apply();
                        // The best and longest words are cleared to empty strings, while their
                        // related counts above are set to 0.
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putString(
                                "STATS_BEST_WORD", "").apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putString(
                                "STATS_LONGEST_WORD", "").apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_MATCHES_PLAYED", 0).apply();
                        getSharedPreferences(
                                "BATTLEWORDS_MATCH_CATEGORY",
                                Context.MODE_PRIVATE).edit().putInt(
                                "STATS_TIME_PLAYED", 0).apply();

                        // Achievement flags live in a separate file,
                        // ACHIEVEMENTS_DEFAULT_CATEGORY. Thirteen keys are set to false. The
                        // unqualified MODE_PRIVATE is the same constant as Context.MODE_PRIVATE,
                        // inherited through the activity.
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_CLEVER", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_WORDSMITH", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_BRAINIAC", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_SPEEDYGONZALES", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_BONUSFREAK", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_SHARPSHOOTER", false).apply();

                        // The word-count achievements from five to sixty are cleared the same way
                        // as the named ones above.
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_FIVEWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_TENWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_TWENTYWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_THIRTYWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_FORTYWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_FIFTYWORDS", false).apply();
                        getSharedPreferences(
                                "ACHIEVEMENTS_DEFAULT_CATEGORY",
                                MODE_PRIVATE).edit().putBoolean(
                                "ACHIEVEMENTS_SIXTYWORDS", false).apply();
                    }
                }

            }

            @Override
            public void onClick(View view) {
                // The click itself changes nothing. It only shows a yes/no dialog, and the reset
                // runs later in resetStats.onResult, once the dialog reports its result.
                new AlertDialogBuilder(OfflineSettingsActivity.this, new resetStats()).setTitleText(R.string.title_action_required).setMessage(getString(R.string.remove_saved_stats_question)).showYesNo().show();

            }
        };
        View btnResetStats = findViewById(R.id.btnResetStats);
        btnResetStats.setOnClickListener(resetStatsOnClick);

        // ThemeActivity is started for a result with request code 5555, which onActivityResult
        // checks for.
        findViewById(R.id.btnTheme_Default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OfflineSettingsActivity.this,
                        ThemeActivity.class);
                startActivityForResult(intent, 5555);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Both codes must match: 5555 is the request sent by the theme button, and 7777 is the
        // result that triggers the hand-off. Any other pair, including a cancelled ThemeActivity,
        // is ignored, and this screen stays open.
        if (requestCode == 5555 && resultCode == 7777) {
            Logger.logError("CHANGE THEME!");

            // Passes the same 7777 code up to whoever started this activity and then closes, so
            // the result travels one more level up.
            setResult(7777, new Intent());
            finish();
        }
    }

    /**
     * An inner adapter that keeps its own reference to the label array and to the context. Both
     * overridden views index into that array by position.
     */
    class SpinnerAdapter extends ArrayAdapter<String> {
        /**
         * The empty default array is always replaced in the constructor.
         */
        private String[] items = new String[0];
        private Context context;


        /**
         * textViewResourceId goes to ArrayAdapter, but getView below always inflates spinner_item.
         * Both layouts must contain a TextView with the id text1, or the findViewById calls return
         * null and setText fails.
         */
        SpinnerAdapter(Context context, int textViewResourceId, String[] strings) {
            super(context, textViewResourceId, strings);
            items = strings;
            this.context = context;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as it is. Only a null one is inflated, with
            // attachToRoot false, because the Spinner adds the returned view itself.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            }
            // Because this override inflates spinner_dropdown_item itself, the resource passed to
            // setDropDownViewResource in onCreate is not what this method uses.
            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            // position must lie between 0 and items.length minus 1. The Spinner only asks for
            // positions within the count it gets from the adapter, which is built from the same
            // array.
            tv.setText(items[position]);
            return convertView;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Draws the collapsed spinner, showing the selected label, by the same
            // reuse-or-inflate rule as the drop-down rows, but with spinner_item.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            tv.setText(items[position]);
            return convertView;
        }
    }
}
