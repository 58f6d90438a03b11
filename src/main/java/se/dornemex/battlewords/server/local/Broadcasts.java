/*
 * Static helpers that turn local cache events into Android broadcasts sent through the main
 * activity, so screens can react by registering receivers for an action name. Every method first
 * checks that the activity reference and the object it points to both exist. If either is missing,
 * it writes a debug log and returns without sending anything. All but the account update attach an
 * integer error_code extra.
 */
package se.dornemex.battlewords.server.local;

import android.content.Intent;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.utility.log.Logger;

public class Broadcasts {

    /**
     * The login failure always reports error_code 0, so receivers learn of the failure from the
     * action, not from the code.
     */
    public static void sendCouldNotLoginBroadcast() {

        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("COULD_NOT_LOGIN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("error_code", 0);
        MainActivity.getActivityRef().get().sendBroadcast(intent);
    }

    public static void sendMatchQueueListUpdated(int errorCode) {

        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("MATCH_QUEUE_LIST_UPDATED");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("error_code", errorCode);
        MainActivity.getActivityRef().get().sendBroadcast(intent);
    }

    /**
     * MatchCategoryMap sends this once for each match it loads and once for each removal, always
     * with error_code 0.
     */
    public static void sendServiceMatchListUpdate(Long matchId, int errorCode) {

        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("SERVICE_MATCH_LIST_UPDATE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("error_code", errorCode);
        intent.putExtra("matchId", matchId);
        MainActivity.getActivityRef().get().sendBroadcast(intent);
    }

    public static void sendPlayerAccountUpdated() {

        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("PLAYER_ACCOUNT_UPDATED");
        // This uses a custom category instead of CATEGORY_DEFAULT, so a receiver's intent filter
        // must list CATEGORY_PLAYER to match it, and no error_code is attached.
        intent.addCategory("CATEGORY_PLAYER");
        MainActivity.getActivityRef().get().sendBroadcast(intent);
    }
}
