package se.dornemex.battlewords.interfacez;

import com.game.matchapi.model.Match;
import com.game.endpoint.model.Player;
import com.velravik.endpoint.model.MatchQueue;

/**
 * Match event callbacks; time values arrive as boxed Longs and may be null.
 */
public interface MatchListener {
    void onMatchUpdated(Match match);
    void onAccountUpdated(Player player);
    void onMatchQueueUpdated(MatchQueue matchQueue);
    void onTimeLimit(Long timeLimit);
    void onCountdown(Long timeRemaining);
    void registerReceivers();
    void onGameEnded();
    void onTurnStarted();
    void onTurnEnded();
}
