package se.dornemex.battlewords.interfacez;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Tracks open activities by local class name, one entry for each open instance.
 */
public class ActivityTracker {
    public static ArrayList<String> openActivities = new ArrayList<>();

    public static boolean hasOpenActivities() {
        return openActivities != null && !openActivities.isEmpty();
    }

    public static void addActivity(Activity act) {
        openActivities.add(act.getLocalClassName());
    }

    /**
     * Removes one instance's entry; another open instance of that class keeps its own.
     */
    public static void removeActivity(Activity act) {
        openActivities.remove(act.getLocalClassName());
    }
}
