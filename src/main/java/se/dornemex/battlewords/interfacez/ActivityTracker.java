package se.dornemex.battlewords.interfacez;

import android.app.Activity;

import java.util.HashSet;

/**
 * Tracks open activities by local class name, so two instances of one class share a single entry.
 */
public class ActivityTracker {
    public static HashSet<String> openActivities = new HashSet<>();

    public static boolean hasOpenActivities() {
        return openActivities != null && !openActivities.isEmpty();
    }

    public static void addActivity(Activity act) {
        openActivities.add(act.getLocalClassName());
    }

    /**
     * Removing one instance drops the shared entry even while another instance of that class is
     * open.
     */
    public static void removeActivity(Activity act) {
        openActivities.remove(act.getLocalClassName());
    }
}
