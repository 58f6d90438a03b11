package se.dornemex.battlewords.utility.activity;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.utility.log.Logger;

/**
 * Lazily created process-wide singleton.
 */
public class TaskGuard {

    private static TaskGuard instance = null;

    public String fragmentTag = "NO_FRAGMENT_REGISTERED";

    // Public methods
    // ------------------------------------------
    public static synchronized TaskGuard getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new TaskGuard();
        }
        return instance;
    }

    public void checkActivityAlive() {
        // Checks both the static reference and the object it points to. This only logs: nothing is
        // returned or thrown, so the caller keeps running.
        if (MainActivity.getActivityReference() == null || MainActivity.getActivityReference().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public void release() {

    }

    /**
     * Logs when the main activity is no longer alive.
     */
    public void verifyActivityAlive() {

        if(MainActivity.getActivityReference() == null || MainActivity.getActivityReference().get() == null){
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
}
