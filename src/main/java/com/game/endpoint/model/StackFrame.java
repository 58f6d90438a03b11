package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.q;

/**
 * JSON model of a stack frame.
 */
public final class StackFrame extends b_2 {

    @q
    private String className;

    @q
    private String fileName;

    /**
     * Boxed, so a frame without a line number stays null instead of 0.
     */
    @q
    private Integer lineNumber;

    @q
    private String methodName;

    /**
     * Null when unknown, which is distinct from false.
     */
    @q
    private Boolean nativeMethod;

    @Override
    public StackFrame b(String fieldName, Object value) {
        return (StackFrame) super.b(fieldName, value);
    }

    @Override
    public StackFrame set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public StackFrame clone() {
        return (StackFrame) super.clone();
    }

}
