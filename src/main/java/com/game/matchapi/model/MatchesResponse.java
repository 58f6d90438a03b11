/*
 * Wraps a reply carrying several matches as full Match objects, unlike MatchIdsResponse, which
 * carries only ids, together with an optional ErrorInfo.
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class MatchesResponse extends GenericJson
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

    /**
     * Returns the stored list itself; editing it edits this response, and it is null when
     * matchList was absent.
     */
    public List<Match> getMatchList()
    {
        return matchList;
    }

    /**
     * set routes here; the cast fails if super.set returns another type.
     */
    public MatchesResponse setField(String fieldName, Object value)
    {
        return (MatchesResponse)super.set(fieldName, value);
    }

    public MatchesResponse copy()
    {
        return (MatchesResponse)super.clone();
    }

    public MatchesResponse()
    {
    }

    @Key
    private ErrorInfo error;
    @Key
    private List<Match> matchList;
}
