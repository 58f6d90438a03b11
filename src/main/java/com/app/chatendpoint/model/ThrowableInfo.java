package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ThrowableInfo.
 */
public final class ThrowableInfo extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private ThrowableInfo cause;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String localizedMessage;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String message;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<StackFrame> stackTrace;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<ThrowableInfo> suppressed;
    static {
        // References the StackFrame class used as the list element type
        Data.nullOf(StackFrame.class);
    }

    /**
     * cause and suppressed hold ThrowableInfo again, so one value can nest to any depth. set
     * and clone forward to the typed methods below.
     */
    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public ThrowableInfo setParameter(String fieldName, Object value) {
        // super.set, not set, which would recurse through the override above.
        return (ThrowableInfo) super.set(fieldName, value);
    }

    public ThrowableInfo copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (ThrowableInfo) super.clone();
    }

}
