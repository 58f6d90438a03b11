/*
 * Static wrappers around android.util.Log, so callers pick only a priority and a message, never a
 * tag.
 */
package se.dornemex.battlewords.utility.log;

import android.util.Log;

public class Logger {

    /**
     * All three entries carry the identical tag string, so in logcat only the priority (error or
     * debug) sets the messages apart.
     */
    private enum LogTag {

        // Entries
        // ------------------------------------------
        General("BATTLEWORDS_LOG"),
        Service("BATTLEWORDS_LOG"),
        Error("BATTLEWORDS_LOG");

        // Variables
        // ------------------------------------------
        public String tag;

        // Constructor
        // ------------------------------------------
        LogTag(String s) { tag = s; }
    }

    // Public methods
    // ------------------------------------------
    public static void logError(String errorMessage) {
        Log.e(LogTag.Error.tag, errorMessage);
    }

    public static void logDebug(String debugMessage) {
        // The priority comes from Log.d. The tag is the same whichever entry supplies it.
        Log.d(LogTag.Error.tag, debugMessage);
    }

    public static void logService(String debugMessage) { Log.d(LogTag.Service.tag, debugMessage); }

}
