/*
 * Loads six game sound effects into one SoundPool when constructed and plays them on request. Each
 * play is gated by a master sound preference and then by a per-category preference. SoundPool
 * loads asynchronously: load() returns sample ids at once, and the inner listener sets a
 * per-effect loaded flag when each sample finishes. Until its flag is set, playSound silently
 * skips that effect. Volume is read once, at construction. After release() the pool is null, and
 * every play branch skips its call.
 */
package se.dornemex.battlewords.utility.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.utility.log.Logger;

public class SoundManager {

    // Remember to add new sounds to SoundEffect
    // ------------------------------------------

    private float volume;

    /**
     * Maps each effect to its raw resource. playSound dispatches by comparing resId values, so the
     * first branch whose resource matches wins.
     */
    public enum SoundEffect {
        Correct(R.raw.answer_correct), Combo(R.raw.answer_combo), Incorrect(R.raw.answer_incorrect),
        TimeLow(R.raw.match_time_ending), ButtonSelected(R.raw.button_selected), MatchEnded(R.raw.match_ended);

        // Field
        public final int resId;

        // Constructor
        SoundEffect(int resId) { this.resId = resId; }
    }

    private SoundPool soundPool;
    /**
     * These flags are set only by the load-complete callback and read in playSound. A flag stays
     * false for good if its load reports a nonzero status.
     */
    private boolean correctLoaded   = false;
    private boolean incorrectLoaded = false;
    private boolean comboLoaded     = false;
    private boolean timeLowLoaded   = false;
    private boolean buttonSelectedLoaded  = false;
    private boolean matchEndedLoaded = false;

    private SoundLoadListener loadListener;

    /**
     * Sample ids returned by SoundPool.load. The listener matches incoming sampleId values against
     * them, and play uses them to pick the sample.
     */
    private int correctId, incorrectId, comboId, timeLowId, buttonSelectedId, matchEndedId;

    @SuppressWarnings("deprecation")
    public SoundManager(Context context){
        // The preference holds a 0–100 percentage and SoundPool expects 0.0–1.0. Casting to float
        // before dividing avoids integer division; for example, 75 gives 0.75 rather than 0.
        volume = (float) Preferences.getSoundVolume(context) / 100;

        // API 21 and above builds the pool with game-usage AudioAttributes. Older devices use the
        // deprecated constructor, which is why the constructor suppresses deprecation warnings.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // Up to 10 effects can play at the same time.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(attrib)
                    .build();
        }
        else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }

        loadListener = new SoundLoadListener();
        // The listener is registered before any load() call, so no completion callback is missed.
        soundPool.setOnLoadCompleteListener(loadListener);

        // loadup all effects
        buttonSelectedId = soundPool.load(context, SoundEffect.ButtonSelected.resId, 1);
        // Priority 1 for every sample. The returned id is playable only after the callback reports
        // status 0 for it.
        comboId = soundPool.load(context, SoundEffect.Combo.resId, 1);
        correctId = soundPool.load(context, SoundEffect.Correct.resId, 1);
        incorrectId = soundPool.load(context, SoundEffect.Incorrect.resId, 1);
        matchEndedId = soundPool.load(context, SoundEffect.MatchEnded.resId, 1);
        timeLowId = soundPool.load(context, SoundEffect.TimeLow.resId, 1);

    }

    // public methods
    //------------------------------------------

    public void playSound(Context ctx, SoundEffect sound, float pitch){
        // The master switch is checked first; when it is off, no per-category preference is read.
        if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_ENABLED")){
            return;
        }
        if (sound.resId == SoundEffect.ButtonSelected.resId){
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_CARD_SELECTION")){
                return;
            }
            if(soundPool != null && buttonSelectedLoaded) {
                // Arguments are left and right volume, stream priority 1, loop 0 (play once) and
                // rate 1.0 (normal speed).
                soundPool.play(buttonSelectedId, volume, volume, 1, 0, 1.0f);
            }
        }
        else if (sound.resId == SoundEffect.Combo.resId){
            // Combo and Correct are both gated by the same score preference.
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_SCORE")){
                return;
            }
            if(soundPool != null && comboLoaded) {
                soundPool.play(comboId, volume, volume, 1, 0, 1.0f);
            }
        }
        else if(sound.resId == SoundEffect.Correct.resId){
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_SCORE")){
                return;
            }
            if(soundPool != null && correctLoaded) {
                soundPool.play(correctId, volume, volume, 1, 0, 1.0f);
            }
        }
        else if (sound.resId == SoundEffect.Incorrect.resId){
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_WORD_INCORRECT")){
                return;
            }
            if(soundPool != null && incorrectLoaded) {
                soundPool.play(incorrectId, volume, volume, 1, 0, 1.0f);
            }
        }
        else if (sound.resId == SoundEffect.MatchEnded.resId){
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_MATCH_ENDED")){
                return;
            }
            if(soundPool != null && matchEndedLoaded) {
                soundPool.play(matchEndedId, volume, volume, 1, 0, 1.0f);
            }
        }
        else if (sound.resId == SoundEffect.TimeLow.resId){
            if (!Preferences.getBoolean(ctx, "SHARED_PREFS_SOUND_VOLUME_10_SEC_ALERT")){
                return;
            }
            if(soundPool != null && timeLowLoaded) {
                soundPool.play(timeLowId, volume, volume, 1, 0, 1.0f);
            }
        }
        else {
            // Reached only for an effect whose resId matches none of the branches above.
            Logger.logError("Tried playing a sound that has not yet been loaded or does not exist!");
        }
    }

    public void release(){
        // A second call returns here, so calling release more than once has no further effect.
        if(soundPool == null){
            return;
        }
        soundPool.release();
        // Nulling the pool makes every later playSound skip through its soundPool != null check.
        soundPool = null;
        if(loadListener != null){
            loadListener = null;
        }
        Logger.logDebug("Soundpool has been released");
    }

    /**
     * A non-static inner class, so the callback can set the outer instance's loaded flags
     * directly.
     */
    private class SoundLoadListener implements SoundPool.OnLoadCompleteListener{

        // public methods
        //------------------------------------------

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Status 0 means success. Any other status leaves the effect's flag false, so that
            // effect never plays.
            if(status != 0){
                return;
            }
            // The sampleId is matched against the ids stored at construction to decide which flag
            // to set.
            if (sampleId == correctId){
                Logger.logError("loaded soundEffect_Correct");
                correctLoaded = true;
            }
            else if(sampleId == buttonSelectedId){
                Logger.logError("loaded soundEffect_ButtonSelected");
                buttonSelectedLoaded = true;
            }
            else if(sampleId == comboId){
                Logger.logError("loaded soundEffect_Combo");
                comboLoaded = true;
            }
            else if(sampleId == incorrectId){
                Logger.logError("loaded soundEffect_Inorrect");
                incorrectLoaded = true;
            }
            else if(sampleId == matchEndedId){
                Logger.logError("loaded soundEffect_MatchEnded");
                matchEndedLoaded = true;
            }
            else if(sampleId == timeLowId){
                Logger.logError("loaded soundEffect_TimeLow");
                timeLowLoaded = true;
            }
        }
    }
}
