package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.q;

import java.util.List;

/**
 * JSON model of a nested error inside an error response.
 */
public final class NestedError extends b_2 {

    /**
     * Typed as NestedError itself, so causes nest to any depth. This class sets no limit and
     * detects no cycle.
     */
    @q
    private NestedError cause;

    @q
    private String localizedMessage;

    @q
    private String message;

    @q
    private List<StackFrame> stackTrace;

    /**
     * Holds the same element type, so suppressed errors nest like causes.
     */
    @q
    private List<NestedError> suppressed;

    @Override
    public NestedError b(String fieldName, Object value) {
        return (NestedError) super.b(fieldName, value);
    }

    @Override
    public NestedError set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public NestedError clone() {
        return (NestedError) super.clone();
    }

    static {
        // touches the element class of the stack trace list
        j.a(StackFrame.class);
    }

}
