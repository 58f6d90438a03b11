/*
 * Wraps a reply listing match ids, plus an optional ErrorInfo. @JsonString applies to each element
 * of matchList, so ["3","9"] parses to [3, 9].
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

public final class MatchIdsResponse extends GenericJson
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
     * Returns the stored list, not a copy; null when the JSON omitted matchList.
     */
    public List<Long> getMatchList()
    {
        return matchList;
    }

    /**
     * set ends here; the cast holds only while super.set returns this object.
     */
    public MatchIdsResponse setField(String fieldName, Object value)
    {
        return (MatchIdsResponse)super.set(fieldName, value);
    }

    public MatchIdsResponse copy()
    {
        return (MatchIdsResponse)super.clone();
    }

    /**
     * Kept for the reflective parsing that creates instances.
     */
    public MatchIdsResponse()
    {
    }

    @Key
    private ErrorInfo error;
    @JsonString
    @Key
    private List<Long> matchList;
}
