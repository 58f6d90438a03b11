/*
 * Process-wide list of match queue entries, kept unique by id. addMatch and removeMatch broadcast
 * MATCH_QUEUE_LIST_UPDATED with code 0 only when the list actually changes and the activity is
 * alive. The list itself changes even when no broadcast is sent.
 */
package se.dornemex.battlewords.server.local.cache;

import java.util.ArrayList;
import java.util.List;

import com.velravik.endpoint.model.MatchQueue;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.server.local.Broadcasts;
import se.dornemex.battlewords.utility.log.Logger;

public class MatchQueueList extends ArrayList<MatchQueue> {

    private static MatchQueueList instance = null;

    public static MatchQueueList getInstance() {
        if (instance == null)
            instance = new MatchQueueList();
        return instance;
    }

    public void addAllMatches(List<MatchQueue> matchList) {
        if (matchList == null)
            return;
        for (final MatchQueue match : matchList) {
            addMatch(match);
        }
    }

    public void addMatch(MatchQueue matchQueue) {

        if (matchQueue == null)
            return;

        // A match whose id is already present is ignored, so the first copy stored stays even if a
        // later one differs.
        for (final MatchQueue match : this) {
            if (match.getId().longValue() == matchQueue.getId().longValue()) {
                return;
            }
        }
        add(matchQueue);
        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            Logger.logDebug("Activity is dead, aborting task");
            return;
        }
        Broadcasts.sendMatchQueueListUpdated(0);
    }

    public void removeMatch(Long matchId) {

        // A null id, or an id not present, leaves the list unchanged and sends no broadcast.
        if (matchId == null)
            return;

        MatchQueue removeMatch = null;
        // If the id appears more than once, the last matching entry is the one picked for removal.
        for (final MatchQueue match : this) {
            if (matchId.longValue() == match.getId().longValue()) {
                removeMatch = match;
            }
        }

        if (removeMatch != null) {
            remove(removeMatch);
            if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
                Logger.logDebug("Activity is dead, aborting task");
                return;
            }
            Broadcasts.sendMatchQueueListUpdated(0);
        }
    }

}
