package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Wraps one Match plus an error; both stay null until set.
 */
public final class MatchResponse extends b_2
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
     * Returns the same Match object held here, not a copy.
     */
    public Match getMatch()
    {
        return match;
    }

    public MatchResponse setField(String s, Object obj)
    {
        return (MatchResponse)super.b(s, obj);
    }

    /**
     * The cast needs super.clone to yield a MatchResponse.
     */
    public MatchResponse copy()
    {
        return (MatchResponse)super.clone();
    }

    public MatchResponse()
    {
    }

    @q
    private ErrorInfo error;
    @q
    private Match match;
}
