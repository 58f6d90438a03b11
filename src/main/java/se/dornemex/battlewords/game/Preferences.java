/*
 * Wraps one private SharedPreferences file in static getters and setters, so every call needs a
 * Context. getPrefs returns null for a null context. The NullPointerException that follows is
 * caught by the calling method like any other exception. Reads then return a fixed default and
 * writes do nothing. Writes go through apply, which updates the in-memory values at once and
 * writes to disk in the background. Most keys are named constants, but seen-match flags and
 * saveBoolean or getBoolean use keys supplied by the caller in the same file.
 */
package se.dornemex.battlewords.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;

public class Preferences {
    private static final String BW_PREFS = "BW_PREFS_91299";
    private static final String SHARED_PREFS_USER_ID_KEY = "SHARED_PREFS_USER_ID_KEY";
    private static final String SHARED_PREFS_PRACTICE_MATCH_DURATION = "SHARED_PREFS_PRACTICE_MATCH_DURATION";
    private static final String SHARED_PREFS_TOUCH_SPACING = "SHARED_PREFS_TOUCH_SPACING";
    private static final String SHARED_PREFS_ANIMATION_LEVEL = "SHARED_PREFS_ANIMATION_LEVEL";
    private static final String SHARED_PREFS_FIRST_RUN = "SHARED_PREFS_FIRST_RUN";
    private static final String SHARED_PREFS_SELECTED_MATCH_LANGUAGE = "SHARED_PREFS_SELECTED_MATCH_LANGUAGE";
    private static final String SHARED_PREFS_SOUND_VOLUME_NEW_VALUE = "SHARED_PREFS_SOUND_VOLUME_NEW_VALUE";
    private static final String SHARED_PREFS_APP_THEME = "SHARED_PREFS_APP_THEME";
    private static final String SHARED_PREFS_ADS_ENABLED = "SHARED_PREFS_ADS_ENABLED";
    private static final String SHARED_PREFS_USER_ACCOUNT_JSON = "SHARED_PREFS_USER_ACCOUNT_JSON";
    private static final String SHARED_PREFS_CHAT_HAS_UNREAD = "SHARED_PREFS_CHAT_HAS_UNREAD";
    private static final String MATCH_OR_QUEUE_UPDATED_DURING_SLEEP = "MATCH_OR_QUEUE_UPDATED_DURING_SLEEP";

    /**
     * Callers rely on this null return falling into their catch blocks instead of being checked.
     */
    private static SharedPreferences getPrefs(final Context context){
        return context == null ? null : context.getSharedPreferences(BW_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveUserAccount(final Context context, final String userAccountJson){
        try {
            getPrefs(context).edit().putString(SHARED_PREFS_USER_ACCOUNT_JSON, userAccountJson).apply();
            // Logged after apply only queues the disk write, so the message does not confirm that
            // the data reached storage.
            Logger.logError("User account was saved");
        } catch (Exception e){
            Logger.logError("User account exception, could not save");
            e.printStackTrace();
        }
    }

    public static String loadUserAccount(final Context context){
        try {
            return getPrefs(context).getString(SHARED_PREFS_USER_ACCOUNT_JSON, null);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void saveAppTheme(final Context context, final int theme){
        try{
            getPrefs(context).edit().putInt(SHARED_PREFS_APP_THEME, theme).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static int getAppTheme(final Context context){
        try {
            // With nothing stored, the theme falls back to the MainStyle_Nebulas_Blue resource id,
            // and so does a failed read.
            return getPrefs(context).getInt(SHARED_PREFS_APP_THEME, R.style.MainStyle_Nebulas_Blue);
        } catch(Exception e){
            e.printStackTrace();
        }
        return R.style.MainStyle_Nebulas_Blue;
    }

    public static void saveAdsEnabled(final Context context, final Boolean enabled){
        try{
            getPrefs(context).edit().putBoolean(SHARED_PREFS_ADS_ENABLED, enabled).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static Boolean getAdsEnabled(final Context context){
        try {
            return getPrefs(context).getBoolean(SHARED_PREFS_ADS_ENABLED, false);
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The match id's decimal text is the key itself, so it shares the namespace with the named
     * keys; a null id throws and is caught.
     */
    public static void markMatchSeen(final Context context, final Long id){
        try{
            getPrefs(context).edit().putBoolean(id.toString(), true).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static Boolean isMatchSeen(final Context context, final Long id){
        try{
            return getPrefs(context).getBoolean(id.toString(), false);
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static void putString(final Context context, final String key, final String value){
        try{
            getPrefs(context).edit().putString(key, value).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null value fails on unboxing and nothing is written; putBoolean behaves the same.
     */
    private static void putInt(final Context context, final String key, final Integer value){
        try{
            getPrefs(context).edit().putInt(key, value).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void saveMatchOrQueueUpdated(final Context context, final Boolean updated){
        try {
            getPrefs(context).edit().putBoolean(MATCH_OR_QUEUE_UPDATED_DURING_SLEEP, updated).apply();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Boolean getMatchOrQueueUpdated(final Context context){
        try {
            return getPrefs(context).getBoolean(MATCH_OR_QUEUE_UPDATED_DURING_SLEEP, false);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static void putBoolean(final Context context, final String key, final Boolean value){
        try{
            getPrefs(context).edit().putBoolean(key, value).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static Integer getMatchLanguage(final Context context){
        try {
            final SharedPreferences prefs = getPrefs(context);
            // On the first read with nothing stored, the device's primary locale is mapped to a
            // language index and stored. Android N and later read getLocales().get(0), older
            // versions the locale field.
            if (!prefs.contains(SHARED_PREFS_SELECTED_MATCH_LANGUAGE)){
                setMatchLanguage(context, AppUtils.getLanguageIndex(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? context.getResources().getConfiguration().getLocales().get(0)
                                : context.getResources().getConfiguration().locale));
            }
            // Because apply updates memory immediately, this read already sees the value just
            // stored.
            return prefs.getInt(SHARED_PREFS_SELECTED_MATCH_LANGUAGE, LanguageResources.AMERICAN_ENGLISH);
        } catch(Exception e){
            e.printStackTrace();
        }
        return LanguageResources.AMERICAN_ENGLISH;
    }

    public static Boolean consumeFirstRun(final Context context){
        try {
            final SharedPreferences prefs = getPrefs(context);
            // The key is absent on the first run, so the read yields true, and a false is then
            // stored. Later calls return false until clearPrefs removes the key.
            final Boolean wasFirstRun = prefs.getBoolean(SHARED_PREFS_FIRST_RUN, true);
            if (wasFirstRun){
                putBoolean(context, SHARED_PREFS_FIRST_RUN, false);
            }
            return wasFirstRun;
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static int getPracticeMatchDuration(final Context context){
        try {
            final int i = getPrefs(context).getInt(SHARED_PREFS_PRACTICE_MATCH_DURATION, 1);
            // Accepts 0 to 3; any other stored value, and an absent key, read as 1.
            return i >= 0 && i <= 3 ? i : 1;
        } catch(Exception e){
            e.printStackTrace();
        }
        return 1;
    }

    public static void setPracticeMatchDuration(final Context context, final int duration){
        // Values outside 0 to 4 return without writing.
        if (duration < 0 || duration > 4) return;
        try{
            putInt(context, SHARED_PREFS_PRACTICE_MATCH_DURATION, duration);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static int getAnimationLevel(final Context context){
        try {
            // Returns 0 when nothing is stored and 1 when the read throws, e.g. for a null
            // context.
            return getPrefs(context).getInt(SHARED_PREFS_ANIMATION_LEVEL, 0);
        } catch(Exception e){
            e.printStackTrace();
        }
        return 1;
    }

    public static void setAnimationLevel(final Context context, final int animationLevel){
        try{
            putInt(context, SHARED_PREFS_ANIMATION_LEVEL, animationLevel);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setTouchSpacing(final Context context, final int spacing){
        // Values outside 0 to 4 are dropped; the getter accepts only 0 to 3 and returns 1 for
        // anything else.
        if (spacing < 0 || spacing > 4) return;
        try{
            putInt(context, SHARED_PREFS_TOUCH_SPACING, spacing);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static int getTouchSpacing(final Context context){
        try {
            final int i = getPrefs(context).getInt(SHARED_PREFS_TOUCH_SPACING, 1);
            return i >= 0 && i <= 3 ? i : 1;
        } catch(Exception e){
            e.printStackTrace();
        }
        return 1;
    }

    public static String getUserId(final Context context){
        try {
            // An empty string, not null, means no user id is stored or the read failed.
            return getPrefs(context).getString(SHARED_PREFS_USER_ID_KEY, "");
        } catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static void clearPrefs(final Context context){
        try{
            // Removes every key in the file, including the user id, first-run flag, account JSON
            // and all seen-match flags.
            getPrefs(context).edit().clear().apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setSoundVolume(final Context context, final int volume){
        try{
            putInt(context, SHARED_PREFS_SOUND_VOLUME_NEW_VALUE, volume);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static int getSoundVolume(final Context context){
        try {
            // With nothing stored or on failure, the volume is 70.
            return getPrefs(context).getInt(SHARED_PREFS_SOUND_VOLUME_NEW_VALUE, 70);
        } catch(Exception e){
            e.printStackTrace();
            return 70;
        }
    }

    public static void saveBoolean(final Context context, final String key, final Boolean value){
        try{
            putBoolean(context, key, value);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static Boolean getBoolean(final Context context, final String key){
        try {
            // Keys that were never written read as true, unlike the other boolean getters, which
            // default to false.
            return getPrefs(context).getBoolean(key, true);
        } catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public static void setUserId(final Context context, final String userId){
        try{
            putString(context, SHARED_PREFS_USER_ID_KEY, userId);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null code fails on unboxing inside putInt, so nothing is stored.
     */
    public static void setMatchLanguage(final Context context, final Integer languageCode){
        try{
            putInt(context, SHARED_PREFS_SELECTED_MATCH_LANGUAGE, languageCode);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setChatHasUnread(final Context context, final boolean hasUnread){
        try {
            getPrefs(context).edit().putBoolean(SHARED_PREFS_CHAT_HAS_UNREAD, hasUnread).apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public static boolean hasChatUnread(final Context context){
        try {
            return getPrefs(context).getBoolean(SHARED_PREFS_CHAT_HAS_UNREAD, false);
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
