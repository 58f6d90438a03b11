package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

public final class MatchesResponse extends b_2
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

    /**
     * Returns the stored list itself, so edits through it change this response.
     */
    public List<Match> getMatchList()
    {
        return matchList;
    }

    /**
     * b and set route here; the cast fails if super.b returns another type.
     */
    public MatchesResponse setField(String s, Object obj)
    {
        return (MatchesResponse)super.b(s, obj);
    }

    public MatchesResponse copy()
    {
        return (MatchesResponse)super.clone();
    }

    public MatchesResponse()
    {
    }

    @q
    private ErrorInfo error;
    @q
    private List<Match> matchList;
}
