package se.dornemex.battlewords.interfacez;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

/**
 * Match event callbacks; ids arrive as boxed Longs and may be null.
 */
public interface MatchListener {
    void onMatchUpdated(Match match);
    void onAccountUpdated(Player player);
    void onMatchQueueUpdated(MatchQueue matchQueue);
    void onMatchListUpdate(Long matchId);
    void onMatchQueueRemoved(Long queueId);
    void onMatchQueueListUpdated();
    void onChatMessage();
    void onCouldNotLogin();
    void onMatchListUpdated();
}
