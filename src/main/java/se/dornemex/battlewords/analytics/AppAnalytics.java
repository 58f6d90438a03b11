package se.dornemex.battlewords.analytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Hands the signed-in player's user id to crash reporting.
 */
public class AppAnalytics {

    public static void setUserId(Context context, String userId) {
        Crashlytics.setUserIdentifier(userId);
    }
}
