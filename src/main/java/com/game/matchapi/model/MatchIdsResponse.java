package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Holds a list of match ids and an error; either field stays null when not set.
 */
public final class MatchIdsResponse extends b_2
{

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

    public ErrorInfo getError()
    {
        return error;
    }

    public List<Long> getMatchList()
    {
        return matchList;
    }

    /**
     * b and set both end here; the cast holds only while super.b returns this object.
     */
    public MatchIdsResponse setField(String s, Object obj)
    {
        return (MatchIdsResponse)super.b(s, obj);
    }

    public MatchIdsResponse copy()
    {
        return (MatchIdsResponse)super.clone();
    }

    public MatchIdsResponse()
    {
    }

    @q
    private ErrorInfo error;
    @h
    @q
    private List<Long> matchList;
}
