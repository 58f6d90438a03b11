package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Single-id response. id and error both start null, so callers check each before use.
 */
public final class MatchIdResponse extends b_2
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
     * Boxed Long: unboxing a null id throws NullPointerException.
     */
    public Long getId()
    {
        return id;
    }

    /**
     * b and set both end here; the cast needs super.b to return this object.
     */
    public MatchIdResponse setField(String s, Object obj)
    {
        return (MatchIdResponse)super.b(s, obj);
    }

    public MatchIdResponse copy()
    {
        return (MatchIdResponse)super.clone();
    }

    public MatchIdResponse()
    {
    }

    @q
    private ErrorInfo error;
    @h
    @q
    private Long id;
}
