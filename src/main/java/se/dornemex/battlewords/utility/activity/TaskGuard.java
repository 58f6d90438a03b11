/*
 * A lazily created singleton that checks the current activity and resets the screen stack.
 * ApplicationLifecycleActivity supplies the activity reference that every method here reads. The
 * two alive checks only write a debug log line when that reference, or the activity it points to,
 * is gone. clearStack uses the same activity to relaunch MainActivity on top of the existing task.
 */
package se.dornemex.battlewords.utility.activity;

import android.app.Activity;
import android.content.Intent;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.utility.log.Logger;

public class TaskGuard {

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static TaskGuard instance = null;

    public String fragmentTag = "NO_FRAGMENT_REGISTERED";

    // Public methods
    // ------------------------------------------
    public static synchronized TaskGuard getInstance() {
        // The synchronized method stops two threads that both see null from each creating their
        // own instance.
        if (instance == null) {
            instance = new TaskGuard();
        }
        return instance;
    }

    public void checkActivityAlive() {
        // Both checks are needed: the holder itself may be null, or it may no longer point to an
        // activity. The short-circuit || keeps get() from being called on a null holder.
        if (ApplicationLifecycleActivity.getActivityRef() == null || ApplicationLifecycleActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
        }
    }

    public void release() {

    }

    /**
     * Closes every screen above the home screen and brings the home screen back.
     */
    public void clearStack() {
        // Precondition: the activity reference and its target must both be non-null, or this line
        // throws NullPointerException.
        Activity activity = ApplicationLifecycleActivity.getActivityRef().get();
        // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainActivity in the
        // task. FLAG_ACTIVITY_SINGLE_TOP then reuses that instance, delivering the intent to
        // onNewIntent instead of creating a new one.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Logs when the current activity is no longer alive.
     */
    public void verifyActivityAlive() {

        if(ApplicationLifecycleActivity.getActivityRef() == null || ApplicationLifecycleActivity.getActivityRef().get() == null){
            Logger.logDebug("Activity is dead, aborting task");
        }
    }
}
