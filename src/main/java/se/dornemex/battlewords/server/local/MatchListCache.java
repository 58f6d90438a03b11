package se.dornemex.battlewords.server.local;

import com.alrario.endpoint.model.LeaderboardEntry;

import java.util.List;

/**
 * Process-wide holder of two independent sets of match lists, current and cached, each with its
 * own timestamp. Lists are kept as passed in, not copied here.
 */
public class MatchListCache {

    private static MatchListCache instance = null;
    private List<LeaderboardEntry> currentMatches = null;
    private List<LeaderboardEntry> pendingMatches = null;
    private List<LeaderboardEntry> finishedMatches = null;
    private List<LeaderboardEntry> cachedMatches = null;
    private List<LeaderboardEntry> cachedPendingMatches = null;
    private List<LeaderboardEntry> cachedFinishedMatches = null;
    private long matchesTimestamp = 0;
    private long cachedTimestamp = 0;

    private MatchListCache() {
    }

    public List<LeaderboardEntry> getCurrentMatches() {
        return currentMatches;
    }
    public List<LeaderboardEntry> getPendingMatches() {
        return pendingMatches;
    }
    public List<LeaderboardEntry> getFinishedMatches() {
        return finishedMatches;
    }
    public List<LeaderboardEntry> getCachedMatches() {
        return cachedMatches;
    }
    public List<LeaderboardEntry> getCachedPendingMatches() {
        return cachedPendingMatches;
    }
    public List<LeaderboardEntry> getCachedFinishedMatches() {
        return cachedFinishedMatches;
    }
    /**
     * Zeroed timestamps make both sets report stale on the next check while their lists stay
     * readable.
     */
    public void resetTimestamps() {
        matchesTimestamp = 0;
        cachedTimestamp = 0;
    }

    /**
     * Only creation of the instance is synchronized; stores and getters are not.
     */
    public static synchronized MatchListCache getInstance() {
        if (instance == null) {
            instance = new MatchListCache();
        }
        return instance;
    }

    public void storeCurrentMatches(List<LeaderboardEntry> currentMatches,
                                    List<LeaderboardEntry> pendingMatches,
                                    List<LeaderboardEntry> finishedMatches) {
        this.currentMatches = currentMatches;
        this.pendingMatches = pendingMatches;
        this.finishedMatches = finishedMatches;
        matchesTimestamp = System.currentTimeMillis();
    }

    public boolean isCurrentStale() {
        // Stale when never stored or older than 60000 ms. Example: stored at t, still fresh at
        // t+60000, stale at t+60001. Only currentMatches is checked for null, so pending and
        // finished may be null while not stale.
        return currentMatches == null || matchesTimestamp < System.currentTimeMillis() - 60000;
    }

    public boolean isCachedStale() {
        return cachedMatches == null || cachedTimestamp < System.currentTimeMillis() - 60000;
    }

    public void storeCachedMatches(List<LeaderboardEntry> cachedMatches,
                                    List<LeaderboardEntry> cachedPendingMatches,
                                    List<LeaderboardEntry> cachedFinishedMatches) {
        this.cachedMatches = cachedMatches;
        this.cachedPendingMatches = cachedPendingMatches;
        this.cachedFinishedMatches = cachedFinishedMatches;
        cachedTimestamp = System.currentTimeMillis();
    }

}
