/*
 * Wraps the reply to a single-match request: match holds the parsed Match object and error an
 * ErrorInfo. Each getter returns null when its key was absent from the JSON.
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class MatchResponse extends GenericJson
{

    @Override
    public GenericJson set(String fieldName, Object value)
    {
        return setField(fieldName, value);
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

    public Match getMatch()
    {
        return match;
    }

    /**
     * Same cast as in the other models; it is valid because super.set returns this.
     */
    public MatchResponse setField(String fieldName, Object value)
    {
        return (MatchResponse)super.set(fieldName, value);
    }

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
