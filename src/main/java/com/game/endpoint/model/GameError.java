package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of an error sent back with a response.
 */
public final class GameError extends GenericJson {

    /**
     * The cause chain is typed NestedError, not GameError.
     */
    @Key
    private NestedError cause;

    /**
     * Boxed, so a missing code reads as null, and comparing getErrorCode() with an int then throws
     * NullPointerException.
     */
    @Key
    private Integer errorCode;

    @Key
    private String localizedMessage;

    @Key
    private String message;

    @Key
    private List<StackFrame> stackTrace;

    @Key
    private List<NestedError> suppressed;

    @Override
    public GameError set(String fieldName, Object value) {
        return (GameError) super.set(fieldName, value);
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public GameError clone() {
        return (GameError) super.clone();
    }

    static {
        // touches the element class of the stack trace list
        Data.nullOf(StackFrame.class);
    }

}
