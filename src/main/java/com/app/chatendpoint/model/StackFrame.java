package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private String className;

    /**
     * The value may be {@code null}.
     */
    @q
    private String fileName;

    /**
     * The value may be {@code null}.
     */
    @q
    private Integer lineNumber;

    /**
     * The value may be {@code null}.
     */
    @q
    private String methodName;

    /**
     * The value may be {@code null}.
     */
    @q
    private Boolean nativeMethod;

    /**
     * b, set and clone forward to typed methods returning StackFrame, so chained calls keep the
     * type.
     */
    @Override
    public b_2 b(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public o set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public b_2 clone() {
        return copy();
    }

    public StackFrame setParameter(String fieldName, Object value) {
        // super.b, not b, which would recurse through the override above.
        return (StackFrame) super.b(fieldName, value);
    }

    public StackFrame copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (StackFrame) super.clone();
    }

}
