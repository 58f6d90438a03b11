package se.dornemex.battlewords.server.local;

import com.alrario.endpoint.model.LeaderboardEntry;

import java.util.List;

/**
 * Process-wide holder of two independent sets of leaderboard lists, global and friends, each
 * with its own timestamp. Lists are kept as passed in, not copied here.
 */
public class MatchListCache {

    private static MatchListCache instance = null;
    private List<LeaderboardEntry> globalDaily = null;
    private List<LeaderboardEntry> globalWeekly = null;
    private List<LeaderboardEntry> globalAllTime = null;
    private List<LeaderboardEntry> friendsDaily = null;
    private List<LeaderboardEntry> friendsWeekly = null;
    private List<LeaderboardEntry> friendsAllTime = null;
    private long globalTimestamp = 0;
    private long friendsTimestamp = 0;

    private MatchListCache() {
    }

    public List<LeaderboardEntry> getGlobalDaily() {
        return globalDaily;
    }
    public List<LeaderboardEntry> getGlobalWeekly() {
        return globalWeekly;
    }
    public List<LeaderboardEntry> getGlobalAllTime() {
        return globalAllTime;
    }
    public List<LeaderboardEntry> getFriendsDaily() {
        return friendsDaily;
    }
    public List<LeaderboardEntry> getFriendsWeekly() {
        return friendsWeekly;
    }
    public List<LeaderboardEntry> getFriendsAllTime() {
        return friendsAllTime;
    }
    /**
     * Zeroed timestamps make both sets report stale on the next check while their lists stay
     * readable.
     */
    public void resetTimestamps() {
        globalTimestamp = 0;
        friendsTimestamp = 0;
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

    public void storeGlobal(List<LeaderboardEntry> globalDaily,
                            List<LeaderboardEntry> globalWeekly,
                            List<LeaderboardEntry> globalAllTime) {
        this.globalDaily = globalDaily;
        this.globalWeekly = globalWeekly;
        this.globalAllTime = globalAllTime;
        globalTimestamp = System.currentTimeMillis();
    }

    public boolean isGlobalStale() {
        // Stale when never stored or older than 60000 ms. Example: stored at t, still fresh at
        // t+60000, stale at t+60001. Only globalDaily is checked for null, so weekly and
        // all-time may be null while not stale.
        return globalDaily == null || globalTimestamp < System.currentTimeMillis() - 60000;
    }

    public boolean isFriendsStale() {
        return friendsDaily == null || friendsTimestamp < System.currentTimeMillis() - 60000;
    }

    public void storeFriends(List<LeaderboardEntry> friendsDaily,
                             List<LeaderboardEntry> friendsWeekly,
                             List<LeaderboardEntry> friendsAllTime) {
        this.friendsDaily = friendsDaily;
        this.friendsWeekly = friendsWeekly;
        this.friendsAllTime = friendsAllTime;
        friendsTimestamp = System.currentTimeMillis();
    }

}
