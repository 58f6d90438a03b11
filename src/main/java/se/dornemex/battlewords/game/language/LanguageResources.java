/*
 * Maps integer language ids to a localized display name, a round flag drawable and a word database
 * name. Each of the three lookups is a switch over the same nine ids, so adding a language means
 * adding a constant, an entry in languageIds and a case in every switch. For unknown ids, the name
 * and database lookups return an empty string, but the flag lookup throws an exception.
 */
package se.dornemex.battlewords.game.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import se.dornemex.battlewords.R;

/**
 * Defines the set of languages supported in the application.
 */

public class LanguageResources {

    /**
     * The ids run consecutively from 10 to 18, and DatabaseUnpacker switches on these same values.
     */
    public static final int AMERICAN_ENGLISH = 10;
    public static final int SWEDISH = 11;
    public static final int NORWEGIAN = 12;
    public static final int GERMAN = 13;
    public static final int DANISH = 14;
    public static final int ITALIAN = 15;
    public static final int FRENCH = 16;
    public static final int SPANISH = 17;
    public static final int PORTUGUESE = 18;

    /**
     * A list of all language resources supported by the application.
     */

    public static final int[] languageIds = {AMERICAN_ENGLISH, SWEDISH, NORWEGIAN, GERMAN, DANISH, ITALIAN, FRENCH, SPANISH, PORTUGUESE};

    /**
     * Returns an empty string if id is not found.
     */

    public static String getLanguageName(Context context, int id) {
        // Names come from string resources, so they follow the device's locale, e.g. GERMAN (13)
        // returns the text of R.string.german.
        switch (id) {
            case LanguageResources.AMERICAN_ENGLISH:
                return context.getString(R.string.english);
            case LanguageResources.SWEDISH:
                return context.getString(R.string.swedish);
            case LanguageResources.NORWEGIAN:
                return context.getString(R.string.norwegian);
            case LanguageResources.GERMAN:
                return context.getString(R.string.german);
            case LanguageResources.DANISH:
                return context.getString(R.string.danish);
            case LanguageResources.ITALIAN:
                return context.getString(R.string.italian);
            case LanguageResources.FRENCH:
                return context.getString(R.string.french);
            case LanguageResources.SPANISH:
                return context.getString(R.string.spanish);
            case LanguageResources.PORTUGUESE:
                return context.getString(R.string.portuguese);
            default:
                return "";
        }

    }

    /**
     * Callers must pass one of the nine ids, since any other value throws a NullPointerException
     * rather than returning null. ContextCompat.getDrawable loads the flag resource through the
     * given context.
     */
    public static Drawable getLanguageFlag(Context context, int id) {
        switch (id) {
            case LanguageResources.AMERICAN_ENGLISH:
                return ContextCompat.getDrawable(context, R.drawable.flag_usa_circle);
            case LanguageResources.SWEDISH:
                return ContextCompat.getDrawable(context, R.drawable.flag_sweden_circle);
            case LanguageResources.NORWEGIAN:
                return ContextCompat.getDrawable(context, R.drawable.flag_norway_circle);
            case LanguageResources.GERMAN:
                return ContextCompat.getDrawable(context, R.drawable.flag_germany_circle);
            case LanguageResources.DANISH:
                return ContextCompat.getDrawable(context, R.drawable.flag_denmark_circle);
            case LanguageResources.ITALIAN:
                return ContextCompat.getDrawable(context, R.drawable.flag_italy_circle);
            case LanguageResources.FRENCH:
                return ContextCompat.getDrawable(context, R.drawable.flag_france_circle);
            case LanguageResources.SPANISH:
                return ContextCompat.getDrawable(context, R.drawable.flag_spain_circle);
            case LanguageResources.PORTUGUESE:
                return ContextCompat.getDrawable(context, R.drawable.flag_portugal_circle);
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Gives the name that WordDatabase opens, e.g. PORTUGUESE (18) gives db_portuguese; an id
     * outside the nine gives an empty string.
     */
    public static String getDatabaseName(int language) {
        switch (language) {
            case LanguageResources.AMERICAN_ENGLISH:
                return "db_english";
            case LanguageResources.SWEDISH:
                return "db_swedish";
            case LanguageResources.NORWEGIAN:
                return "db_norwegian";
            case LanguageResources.GERMAN:
                return "db_german";
            case LanguageResources.DANISH:
                return "db_danish";
            case LanguageResources.ITALIAN:
                return "db_italian";
            case LanguageResources.FRENCH:
                return "db_french";
            case LanguageResources.SPANISH:
                return "db_spanish";
            case LanguageResources.PORTUGUESE:
                return "db_portuguese";
            default:
                return "";
        }

    }
}
