package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String className;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String fileName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer lineNumber;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String methodName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean nativeMethod;

    /**
     * set and clone forward to typed methods returning StackFrame, so chained calls keep the
     * type.
     */
    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public StackFrame setParameter(String fieldName, Object value) {
        // super.set, not set, which would recurse through the override above.
        return (StackFrame) super.set(fieldName, value);
    }

    public StackFrame copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (StackFrame) super.clone();
    }

}
