package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.q;

import java.util.List;

/**
 * JSON model of an error sent back with a response.
 */
public final class GameError extends b_2 {

    /**
     * The cause chain is typed NestedError, not GameError.
     */
    @q
    private NestedError cause;

    /**
     * Boxed, so a missing code reads as null, and comparing getErrorCode() with an int then throws
     * NullPointerException.
     */
    @q
    private Integer errorCode;

    @q
    private String localizedMessage;

    @q
    private String message;

    @q
    private List<StackFrame> stackTrace;

    @q
    private List<NestedError> suppressed;

    @Override
    public GameError b(String fieldName, Object value) {
        return (GameError) super.b(fieldName, value);
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    @Override
    public GameError set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public GameError clone() {
        return (GameError) super.clone();
    }

    static {
        // touches the element class of the stack trace list
        j.a(StackFrame.class);
    }

}
