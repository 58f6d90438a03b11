/*
 * Static helpers used across the app's screens. They read the match language from Preferences to
 * pick a player's per-language rank, and derive an icon limit from the cached account's experience
 * level. They also decide whose turn a match is, show styled toasts and format times. getMaxLimit,
 * isWithinLimit and isMyTurn all read AccountManager's cached account, so their answers depend on
 * whether an account is cached. Every toast uses white text on a background resolved through
 * resolveAttrColor from the same theme attribute.
 */
package se.dornemex.battlewords.utility;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.TypedValue;

import com.dalmero.toast.StylishToast;
import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.game.language.LanguageResources;

public class AppUtils {
    public static Boolean enabled = false;
    private static Float cachedValue = null;


    /**
     * Checks only that the referenced activity is still alive, then returns the ads-enabled
     * preference read with it. A null reference or a collected activity gives false.
     */
    public static boolean isActivityActive(WeakReference<ApplicationLifecycleActivity> activity) {
        if (activity == null || activity.get() == null) {
            return false;
        } else {
            return Preferences.getAdsEnabled(activity.get());
        }
    }

    /**
     * Clears every notification this app has posted. A missing manager is skipped, and any
     * exception is printed and swallowed.
     */
    public static void cancelNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses which per-language rank getter to read from the match-language preference; for
     * example, SWEDISH reads getRank11. A null player, or a language with no case here, returns
     * 2400.
     */
    public static Integer getPlayerRank(Context context, Player player) {
        if (player == null) {
            return 2400;
        }
        switch (Preferences.getMatchLanguage(context)) {
            case LanguageResources.AMERICAN_ENGLISH:
                return player.getRank10();
            case LanguageResources.SWEDISH:
                return player.getRank11();
            case LanguageResources.NORWEGIAN:
                return player.getRank12();
            case LanguageResources.GERMAN:
                return player.getRank13();
            case LanguageResources.DANISH:
                return player.getRank14();
            case LanguageResources.ITALIAN:
                return player.getRank15();
            case LanguageResources.FRENCH:
                return player.getRank16();
            case LanguageResources.SPANISH:
                return player.getRank17();
            case LanguageResources.PORTUGUESE:
                return player.getRank18();
            default:
                return 2400;
        }
    }

    // Maps the locale's language to its dictionary index, English by default
    public static int getLanguageIndex(Locale currentLanguage) {
        // Only the language code is compared, so every country variant of a language maps the same
        // way. Codes not listed, such as "no" or "ja", fall through to the English return below.
        switch (currentLanguage.getLanguage()) {
            case "en":
                return LanguageResources.AMERICAN_ENGLISH;
            case "sv":
                return LanguageResources.SWEDISH;
            case "nb":
                return LanguageResources.NORWEGIAN;
            // The indices are not in list order: da is 14 and de is 13. They must match the cases
            // read in getPlayerRank.
            case "da":
                return LanguageResources.DANISH;
            case "de":
                return LanguageResources.GERMAN;
            case "fr":
                return LanguageResources.FRENCH;
            case "it":
                return LanguageResources.ITALIAN;
            case "es":
                return LanguageResources.SPANISH;
            case "pt":
                return LanguageResources.PORTUGUESE;
        }
        return LanguageResources.AMERICAN_ENGLISH;
    }

    /**
     * Always false with no cached account, whatever the icon id.
     */
    public static boolean isWithinLimit(int iconId) {
        // The comparison with getMaxLimit is inclusive: at experience level 2 the limit is 8 * 2 +
        // 30 = 46, so 46 passes and 47 fails.
        return AccountManager.getCachedAccount() != null && iconId <= getMaxLimit();
    }

    /**
     * Reads one attribute through obtainStyledAttributes and returns its color, or 0 when the
     * attribute holds none. The TypedArray is recycled before returning. Any exception is printed
     * and a fixed fallback color is returned.
     */
    public static int resolveAttrColor(Context context, int attrID) {
        try {
            TypedValue typedValue = new TypedValue();
            TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attrID});
            int color = a.getColor(0, 0);
            a.recycle();
            return color;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Color.parseColor("#034f74");
    }

    /**
     * Shows the chat-updated toast only while the weakly held activity still exists; otherwise
     * nothing is shown.
     */
    public static void showChatUpdatedToast(WeakReference<ApplicationLifecycleActivity> applicationLifecycleActivity) {
        if (applicationLifecycleActivity != null && applicationLifecycleActivity.get() != null) {
            new StylishToast.Builder(applicationLifecycleActivity.get())
                    .setMessage(applicationLifecycleActivity.get().getString(R.string.toast_chat_updated))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(AppUtils.resolveAttrColor(applicationLifecycleActivity.get(), R.attr.color_PrimarySaturated_6))
                    .show();
        }
    }

    public static void showAchievementToast(WeakReference<ApplicationLifecycleActivity> applicationLifecycleActivity) {
        if (applicationLifecycleActivity != null && applicationLifecycleActivity.get() != null) {
            new StylishToast.Builder(applicationLifecycleActivity.get())
                    .setMessage(applicationLifecycleActivity.get().getString(R.string.achievement_unlocked))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(AppUtils.resolveAttrColor(applicationLifecycleActivity.get(), R.attr.color_PrimarySaturated_6))
                    .show();
        }
    }

    /**
     * Unlike the weak-reference variants, this method and showToast use the given context
     * directly, without a null check.
     */
    public static void showMatchUpdatedToast(Context context) {
        new StylishToast.Builder(context)
                .setMessage(context.getString(R.string.toast_match_updated))
                .setTextColor(Color.WHITE)
                .setBackgroundColor(AppUtils.resolveAttrColor(context, R.attr.color_PrimarySaturated_6))
                .show();
    }

    public static void showToast(Context context, int messageID) {
        new StylishToast.Builder(context)
                .setMessage(context.getString(messageID))
                .setTextColor(Color.WHITE)
                .setBackgroundColor(AppUtils.resolveAttrColor(context, R.attr.color_PrimarySaturated_6))
                .show();
    }

    /**
     * Same styling as the other toasts, with any string resource as the message. Skipped when the
     * reference is null or cleared.
     */
    public static void showToastMessage(WeakReference<ApplicationLifecycleActivity> applicationLifecycleActivity, int messageId) {
        if (applicationLifecycleActivity != null && applicationLifecycleActivity.get() != null) {
            new StylishToast.Builder(applicationLifecycleActivity.get())
                    .setMessage(applicationLifecycleActivity.get().getString(messageId))
                    .setTextColor(Color.WHITE)
                    .setBackgroundColor(AppUtils.resolveAttrColor(applicationLifecycleActivity.get(), R.attr.color_PrimarySaturated_6))
                    .show();
        }
    }

    /**
     * Fixed at 8, and also used as the per-level step in getMaxLimit.
     */
    public static int getGridSize() {
        return 8;
    }

    /**
     * Grows by getGridSize per experience level from a base of 30; for example, level 5 gives 70.
     * Without a cached account the limit is 0.
     */
    public static int getMaxLimit() {
        if (AccountManager.getCachedAccount() == null) {
            return 0;
        }
        return getGridSize() * AccountManager.getCachedAccount().getExperienceLevel() + 30;
    }

    public static String formatRelativeTime(Long modified) {
        if (modified == null) {
            return "";
        }
        // Clamps a timestamp ahead of the device clock to now, so the text never describes a
        // future time. SECOND_IN_MILLIS makes seconds the finest unit shown.
        modified = modified > System.currentTimeMillis() ? System.currentTimeMillis() : modified;
        return DateUtils.getRelativeTimeSpanString(modified, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * Splits the seconds into whole days, the hours left after days and the minutes left after
     * whole hours; leftover seconds are dropped. For 90061 seconds: day is 1, hours is 25 - 24 = 1
     * and minute is 1501 - 25 * 60 = 1, giving " 1 day,  1 hour,  1 minute", because %2d pads each
     * number to two characters.
     */
    public static String formatDuration(int secondsPlayed, Context context) {
        int day = (int) TimeUnit.SECONDS.toDays(secondsPlayed);
        long hours = TimeUnit.SECONDS.toHours(secondsPlayed) -
                (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(secondsPlayed) -
                (TimeUnit.SECONDS.toHours(secondsPlayed) * 60);
        StringBuilder durationString = new StringBuilder();
        // A part above 1 uses the plural string, exactly 1 uses the singular, and a zero part is
        // left out.
        if (day > 1) {
            durationString.append(String.format(Locale.ENGLISH, "%2d %s", day, context.getString(R.string.time_unit_days)));
        } else if (day > 0) {
            durationString.append(String.format(Locale.ENGLISH, "%2d %s", day, context.getString(R.string.time_unit_day)));
        }
        if (hours > 1) {
            // Later parts are joined with a comma; a part that opens the string gets a single
            // leading space instead.
            if (durationString.length() > 0) {
                durationString.append(String.format(Locale.ENGLISH, ", %2d %s", hours, context.getString(R.string.time_unit_hours)));
            } else {
                durationString.append(String.format(Locale.ENGLISH, " %2d %s", hours, context.getString(R.string.time_unit_hours)));
            }
        } else if (hours > 0) {
            if (durationString.length() > 0) {
                durationString.append(String.format(Locale.ENGLISH, ", %2d %s", hours, context.getString(R.string.time_unit_hour)));
            } else {
                durationString.append(String.format(Locale.ENGLISH, " %2d %s", hours, context.getString(R.string.time_unit_hour)));
            }
        }
        if (minute > 1) {
            if (durationString.length() > 0) {
                durationString.append(String.format(Locale.ENGLISH, ", %2d %s", minute, context.getString(R.string.time_unit_minutes)));
            } else {
                durationString.append(String.format(Locale.ENGLISH, " %2d %s", minute, context.getString(R.string.time_unit_minutes)));
            }
        } else if (minute > 0) {
            if (durationString.length() > 0) {
                durationString.append(String.format(Locale.ENGLISH, ", %2d %s", minute, context.getString(R.string.time_unit_minute)));
            } else {
                durationString.append(String.format(Locale.ENGLISH, " %2d %s", minute, context.getString(R.string.time_unit_minute)));
            }
        }
        // Under 60 seconds every part is zero, so the no-time-played text is returned.
        if (durationString.length() == 0) {
            durationString.append(context.getString(R.string.time_unit_no_time_played));
        }
        return durationString.toString();
    }

    /**
     * True when a cached account exists and the match either names no next-turn player (null or
     * empty) or names this account's user id. A null match or no cached account gives false.
     */
    public static boolean isMyTurn(Match match) {
        if (match != null && AccountManager.getCachedAccount() != null) {
            if (match.getNextTurnPlayer() == null) {
                return true;
            }
            if (match.getNextTurnPlayer().isEmpty()) {
                return true;
            }
            return match.getNextTurnPlayer().equals(AccountManager.getCachedAccount().getUserId());
        }
        return false;
    }

    /**
     * part as a share of total in whole degrees. For example, 25 of 100 gives 90.
     */
    public static int computeAngle(double part, double total) {
        // total must be nonzero; a zero total makes the division NaN or infinite.
        return (int) Math.round((part / total) * 360);
    }
}
