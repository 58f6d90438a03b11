/*
 * Typed view of one match object from the JSON API, returned by MatchResponse and listed in
 * MatchesResponse. Each @Key field binds to the JSON key of the same name, and JSON keys with no
 * field are kept in GenericJson's own map. Player data comes in parallel p1 and p2 fields. Fields
 * with no getter, such as loserId or p1ScoreArray, are read by name, e.g. get("loserId").
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

public final class Match extends GenericJson
{

    /**
     * The field-setting entry point, set, routes through setField, so setting logic only
     * needs changing in one place.
     */
    @Override
    public GenericJson set(String fieldName, Object value)
    {
        return setField(fieldName, value);
    }

    /**
     * Delegates to copy, so the typed Match result and the inherited GenericJson signature share
     * one super.clone call.
     */
    @Override
    public GenericJson clone()
    {
        return copy();
    }

    /**
     * Returns the stored list itself, so changes made through it change this match; it is null
     * when the JSON had no deckSeed.
     */
    public List<Long> getDeckSeed()
    {
        return deckSeed;
    }

    public Long getId()
    {
        return id;
    }

    public Integer getMatchLanguage()
    {
        return matchLanguage;
    }

    public Integer getMatchType()
    {
        return matchType;
    }

    public String getNextTurnPlayer()
    {
        return nextTurnPlayer;
    }

    public Integer getP1CurrentTurn()
    {
        return p1CurrentTurn;
    }

    public String getP1DisplayName()
    {
        return p1DisplayName;
    }

    public Integer getP1IconId()
    {
        return p1IconId;
    }

    public String getP1PersistentId()
    {
        return p1PersistentId;
    }

    /**
     * Same live-list return as getDeckSeed; null when p1TurnArray was absent.
     */
    public List<String> getP1TurnArray()
    {
        return p1TurnArray;
    }

    public Integer getP2CurrentTurn()
    {
        return p2CurrentTurn;
    }

    public String getP2DisplayName()
    {
        return p2DisplayName;
    }

    public Integer getP2IconId()
    {
        return p2IconId;
    }

    public String getP2PersistentId()
    {
        return p2PersistentId;
    }

    public List<String> getP2TurnArray()
    {
        return p2TurnArray;
    }

    public Integer getRankDifferenceP1()
    {
        return rankDifferenceP1;
    }

    public Integer getRankDifferenceP2()
    {
        return rankDifferenceP2;
    }

    public Long getRemoveQueueP1()
    {
        return removeQueueP1;
    }

    public Long getRemoveQueueP2()
    {
        return removeQueueP2;
    }

    public Integer getStatus()
    {
        return status;
    }

    public Long getTimestamp()
    {
        return timestamp;
    }

    public String getWinnerDisplayName()
    {
        return winnerDisplayName;
    }

    public String getWinnerId()
    {
        return winnerId;
    }

    /**
     * The cast holds only while super.set returns this object; any other type raises
     * ClassCastException.
     */
    public Match setField(String fieldName, Object value)
    {
        return (Match)super.set(fieldName, value);
    }

    public Match copy()
    {
        return (Match)super.clone();
    }

    /**
     * The library creates instances reflectively while parsing, so this no-argument constructor
     * must remain.
     */
    public Match()
    {
    }

    @JsonString
    @Key
    private List<Long> deckSeed;
    /**
     * Encoded as a JSON string like deckSeed, so an id of 42 appears as "42".
     */
    @JsonString
    @Key
    private Long id;
    @Key
    private String loserDisplayName;
    @Key
    private String loserId;
    @Key
    private Integer matchLanguage;
    @Key
    private Integer matchType;
    @Key
    private String nextTurnPlayer;
    @Key
    private Integer p1CurrentTurn;
    @Key
    private String p1DisplayName;
    @Key
    private String p1GcmId;
    @Key
    private Integer p1IconId;
    @Key
    private String p1Id;
    @Key
    private String p1PersistentId;
    @Key
    private List<Integer> p1ScoreArray;
    @Key
    private List<String> p1TurnArray;
    @Key
    private Integer p2CurrentTurn;
    @Key
    private String p2DisplayName;
    @Key
    private String p2GcmId;
    @Key
    private Integer p2IconId;
    @Key
    private String p2Id;
    @Key
    private String p2PersistentId;
    @Key
    private List<Integer> p2ScoreArray;
    @Key
    private List<String> p2TurnArray;
    @Key
    private Integer rankDifferenceP1;
    @Key
    private Integer rankDifferenceP2;
    /**
     * removeQueueP1, removeQueueP2 and timestamp also use the string encoding; plain Integer
     * fields such as status stay JSON numbers.
     */
    @JsonString
    @Key
    private Long removeQueueP1;
    @JsonString
    @Key
    private Long removeQueueP2;
    @Key
    private Integer status;
    @JsonString
    @Key
    private Long timestamp;
    @Key
    private String winnerDisplayName;
    @Key
    private String winnerId;
}
