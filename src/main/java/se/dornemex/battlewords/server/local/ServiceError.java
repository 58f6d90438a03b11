/*
 * Fixed set of service failure kinds, each pairing a numeric code with a user-facing message.
 * Codes are grouped by hundreds: 100 for missing entities, 200 for absent or unauthorized users,
 * and 300 for account and display name problems. The 400s cover match, queue and chat state, and
 * the 500s cover blocking and queue limits.
 */
package se.dornemex.battlewords.server.local;

public enum ServiceError {
    EntityNotFound(100, "Entity not found"),

    UserIsNull(200, "User is null"),
    UserIdIsNull(201, "User ID is null"),
    UserIsNotAdmin(202, "User is not authorized to use this service"),

    /**
     * This shares its message text with UserIdIsEmpty, so only the code tells the two apart.
     */
    UserGcmIdisEmpty(300, "User ID is empty"),
    UserIdIsEmpty(301, "User ID is empty"),
    DisplayNameExists(302, "Display name is already taken"),
    DisplayNameTooLong(303, "Display name is too long"),
    DisplayNameTooShort(304, "Display name is too short"),
    DisplayNameBadChars(305, "Display name contains bad characters"),
    UserBanned(306, "This user has been banned"),
    UserMuted(307, "This user has been muted"),

    PlayerDoesNotExist(400, "Player does not exist"),
    MatchDoesNotExist(401, "Match does not exist"),
    MatchListEmpty(402, "Match list is empty"),
    MatchMessagesDoNotExist(403, "Match messages do not exist"),
    PlayerIsNotParticipantInMatch(404, "Player is not a participant in this match"),
    MatchTurnSlotIsFilled(405, "That turn slot is already filled"),
    MatchQueueListEmpty(406, "Match queue is empty"),
    PlayerDoesNotOwnQueue(407, "Player does not own the queue"),
    MatchIsLocked(408, "Match status does not allow turn updates"),
    OpponentLeftMatch(409, "Opponent is no longer a participant in this match"),
    UserNotAllowedChat(410, "Remote user has blocked source"),
    ChatDoesNotExist(411, "Chat entity does not exist on server"),
    ChatListEmpty(413, "Chat list is empty"),

    PlayerBlockedByRemote(500, "Other player has blocked you"),
    QueuedForTooMany(501, "You may only have 4 queue slots");

    public int code;
    public String message;

    /**
     * Callers read the public code and message fields directly.
     */
    ServiceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
