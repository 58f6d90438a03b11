package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Wraps one Match plus an error; both stay null until set.
 */
public final class MatchResponse extends GenericJson
{

    @Override
    public GenericJson set(String s, Object obj)
    {
        return setField(s, obj);
    }

    @Override
    public GenericJson clone()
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
        return (MatchResponse)super.set(s, obj);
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

    @Key
    private ErrorInfo error;
    @Key
    private Match match;
}
