package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a nested error inside an error response.
 */
public final class NestedError extends GenericJson {

    /**
     * Typed as NestedError itself, so causes nest to any depth. This class sets no limit and
     * detects no cycle.
     */
    @Key
    private NestedError cause;

    @Key
    private String localizedMessage;

    @Key
    private String message;

    @Key
    private List<StackFrame> stackTrace;

    /**
     * Holds the same element type, so suppressed errors nest like causes.
     */
    @Key
    private List<NestedError> suppressed;

    @Override
    public NestedError set(String fieldName, Object value) {
        return (NestedError) super.set(fieldName, value);
    }

    @Override
    public NestedError clone() {
        return (NestedError) super.clone();
    }

    static {
        // touches the element class of the stack trace list
        Data.nullOf(StackFrame.class);
    }

}
