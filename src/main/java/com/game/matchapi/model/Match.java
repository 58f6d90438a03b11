package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Two-player match record. Every field is a boxed type, so any field never set reads back as null.
 */
public final class Match extends b_2
{

    /**
     * Both field-setting entry points, b and set, route through setField, so setting logic only
     * needs changing in one place.
     */
    @Override
    public b_2 b(String s, Object obj)
    {
        return setField(s, obj);
    }

    @Override
    public o set(String s, Object obj)
    {
        return setField(s, obj);
    }

    @Override
    public b_2 clone()
    {
        return copy();
    }

    /**
     * Returns the stored list itself, not a copy; changes made through it alter this match.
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

    /**
     * Boxed Integer: unboxing a null result into an int throws NullPointerException.
     */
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
     * The cast holds only while super.b returns this object; any other type raises
     * ClassCastException.
     */
    public Match setField(String s, Object obj)
    {
        return (Match)super.b(s, obj);
    }

    /**
     * Same rule as setField: the cast requires super.clone to return a Match.
     */
    public Match copy()
    {
        return (Match)super.clone();
    }

    public Match()
    {
    }

    @h
    @q
    private List<Long> deckSeed;
    @h
    @q
    private Long id;
    @q
    private String loserDisplayName;
    @q
    private String loserId;
    @q
    private Integer matchLanguage;
    @q
    private Integer matchType;
    @q
    private String nextTurnPlayer;
    @q
    private Integer p1CurrentTurn;
    @q
    private String p1DisplayName;
    @q
    private String p1GcmId;
    @q
    private Integer p1IconId;
    @q
    private String p1Id;
    @q
    private String p1PersistentId;
    @q
    private List<Integer> p1ScoreArray;
    @q
    private List<String> p1TurnArray;
    @q
    private Integer p2CurrentTurn;
    @q
    private String p2DisplayName;
    @q
    private String p2GcmId;
    @q
    private Integer p2IconId;
    @q
    private String p2Id;
    @q
    private String p2PersistentId;
    @q
    private List<Integer> p2ScoreArray;
    @q
    private List<String> p2TurnArray;
    @q
    private Integer rankDifferenceP1;
    @q
    private Integer rankDifferenceP2;
    @h
    @q
    private Long removeQueueP1;
    @h
    @q
    private Long removeQueueP2;
    @q
    private Integer status;
    @h
    @q
    private Long timestamp;
    @q
    private String winnerDisplayName;
    @q
    private String winnerId;
}
