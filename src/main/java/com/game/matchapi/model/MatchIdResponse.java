/*
 * Wraps the reply to a call that returns one match id: id arrives as a JSON string and is parsed
 * to Long, while error, when present, carries the failure as an ErrorInfo.
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class MatchIdResponse extends GenericJson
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

    public Long getId()
    {
        return id;
    }

    /**
     * set ends here; the cast needs super.set to return this object.
     */
    public MatchIdResponse setField(String fieldName, Object value)
    {
        return (MatchIdResponse)super.set(fieldName, value);
    }

    public MatchIdResponse copy()
    {
        return (MatchIdResponse)super.clone();
    }

    public MatchIdResponse()
    {
    }

    @Key
    private ErrorInfo error;
    @JsonString
    @Key
    private Long id;
}
