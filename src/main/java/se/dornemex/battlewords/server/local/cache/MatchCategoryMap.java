/*
 * Process-wide map from five category names to match lists, each kept sorted newest first.
 * applyUpdate is the way a match gets filed: it drops the match's queue entries, removes any
 * existing copy from whichever category holds it, files the new copy by status and turn, then
 * re-sorts. loadAll rebuilds everything from a full list and broadcasts once per match.
 * removeMatch deletes by id and broadcasts, and findMatch searches all categories. The constructor
 * creates all five keys, and each add helper recreates its key if it is absent.
 */
package se.dornemex.battlewords.server.local.cache;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.game.matchapi.model.Match;
import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.server.local.Broadcasts;
import se.dornemex.battlewords.utility.AppUtils;

public class MatchCategoryMap extends HashMap<String, ArrayList<Match>> {

    private static MatchCategoryMap instance = null;
    private MatchComparator matchComparator = null;

    public MatchCategoryMap() {
        super();
        matchComparator = new MatchComparator();
        put("MY_INVITATIONS", new ArrayList<>());
        put("OTHER_INVITATIONS", new ArrayList<>());
        put("FINISHED", new ArrayList<>());
        put("MY_TURN", new ArrayList<>());
        put("OPPONENTS_TURN", new ArrayList<>());
    }

    public static MatchCategoryMap getInstance() {
        if (instance == null)
            instance = new MatchCategoryMap();
        return instance;
    }

    /**
     * Lists are emptied in place rather than replaced, so any reference held elsewhere to a
     * category list sees it cleared.
     */
    public void clearCategories() {
        if (containsKey("MY_INVITATIONS"))
            get("MY_INVITATIONS").clear();
        if (containsKey("OTHER_INVITATIONS"))
            get("OTHER_INVITATIONS").clear();
        if (containsKey("FINISHED"))
            get("FINISHED").clear();
        if (containsKey("MY_TURN"))
            get("MY_TURN").clear();
        if (containsKey("OPPONENTS_TURN"))
            get("OPPONENTS_TURN").clear();
    }

    /**
     * A null list leaves every category empty. One SERVICE_MATCH_LIST_UPDATE broadcast is sent per
     * match, after that match is filed.
     */
    public void loadAll(List<Match> matches, boolean includeFinished) {
        clearCategories();
        if (matches == null)
            return;
        for (final Match match : matches) {
            applyUpdate(match);
            Broadcasts.sendServiceMatchListUpdate(match.getId(), 0);
        }
    }

    /**
     * Input match object is always authoritative. Therefore we need to purge any traces of it in
     * other categories
     */
    public void applyUpdate(Match match) {

        if (match == null)
            return;

        // The incoming match names queue ids to drop; MatchQueueList ignores null ids, so a match
        // without them leaves the queue unchanged.
        MatchQueueList.getInstance().removeMatch(match.getRemoveQueueP1());
        MatchQueueList.getInstance().removeMatch(match.getRemoveQueueP2());

        Match staleMatch = null;
        ArrayList<Match> category = null;
        // Every category is scanned; if the id appears more than once, the last copy found is the
        // one removed.
        for (final ArrayList<Match> categoryIter : values()) {
            for (final Match iter : categoryIter) {
                if (match.getId().longValue() == iter.getId().longValue()) {
                    category = categoryIter;
                    staleMatch = iter;
                }
            }
        }
        if (staleMatch != null) {
            category.remove(staleMatch);
        }

        // A status not named in the switch leaves the match out of every category, since its stale
        // copy was already removed.
        int status = match.getStatus();
        switch (status) {

            case 1030:
            case 1031:
            case 1032:
            case 1034:
                addFinished(match);
                break;

            case 1020:
                addInvitation(match);
                break;

            case 1000:
            case 1001:
            case 1002:
                // Turn ownership is decided by AppUtils.isMyTurn for all three statuses in this
                // group.
                if (AppUtils.isMyTurn(match))
                    addMyTurn(match);
                else
                    addOpponentsTurn(match);
                break;

        }
        sortAll();
    }

    /**
     * Without a live activity the user id cannot be read, so the match is not filed at all. A
     * match whose first player id equals the current user, ignoring case, counts as the user's own
     * invitation.
     */
    private void addInvitation(Match match) {

        if (MainActivity.getActivityRef() == null || MainActivity.getActivityRef().get() == null) {
            return;
        }

        String currentUserId = Preferences.getUserId(MainActivity.getActivityRef().get());
        if (match.getP1PersistentId().equalsIgnoreCase(currentUserId)) {
            if (!containsKey("MY_INVITATIONS"))
                put("MY_INVITATIONS", new ArrayList<>());
            get("MY_INVITATIONS").add(match);
        }
        else {
            if (!containsKey("OTHER_INVITATIONS"))
                put("OTHER_INVITATIONS", new ArrayList<>());
            get("OTHER_INVITATIONS").add(match);
        }
    }

    private void addOpponentsTurn(Match match) {
        if (!containsKey("OPPONENTS_TURN"))
            put("OPPONENTS_TURN", new ArrayList<>());
        get("OPPONENTS_TURN").add(match);
    }

    private void addMyTurn(Match match) {
        if (!containsKey("MY_TURN"))
            put("MY_TURN", new ArrayList<>());
        get("MY_TURN").add(match);
    }

    private void addFinished(Match match) {
        if (!containsKey("FINISHED"))
            put("FINISHED", new ArrayList<>());
        get("FINISHED").add(match);
    }

    /**
     * All categories are re-sorted after each update or removal, keeping every list in descending
     * timestamp order.
     */
    private void sortAll() {
        for (final ArrayList<Match> categoryIter : values()) {
            Collections.sort(categoryIter, matchComparator);
        }
    }

    /**
     * This broadcasts even when no match had the id, so receivers refresh either way.
     */
    public void removeMatch(Long matchId) {

        Match staleMatch = null;
        ArrayList<Match> category = null;

        for (final ArrayList<Match> categoryIter : values()) {
            for (final Match iter : categoryIter) {
                if (matchId.longValue() == iter.getId().longValue()) {
                    category = categoryIter;
                    staleMatch = iter;
                }
            }
        }
        if (staleMatch != null) {
            category.remove(staleMatch);
        }
        sortAll();
        Broadcasts.sendServiceMatchListUpdate(matchId, 0);
    }

    /**
     * Entries with a null id are skipped, and null is returned if no category holds the id.
     */
    public Match findMatch(Long id) {
        for (final ArrayList<Match> iterI : values()) {
            for (final Match iterJ : iterI) {
                if (iterJ.getId() != null && iterJ.getId().longValue() == id.longValue()) {
                    return iterJ;
                }
            }
        }
        return null;
    }

    private class MatchComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            Match match1 = (Match) o1;
            Match match2 = (Match) o2;
            return compareByTimestamp(match1, match2);
        }

        public int compareByTimestamp(Match match1, Match match2) {
            // Descending by timestamp. Example: timestamps 100 and 200 give compare > 0, so the
            // 200 match sorts first.
            return Long.compare(match2.getTimestamp(), match1.getTimestamp());
        }
    }

}
