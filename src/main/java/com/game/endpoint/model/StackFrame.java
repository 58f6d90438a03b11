/*
 * Describes one frame in the stackTrace lists of GameError and NestedError, with no accessors of
 * its own.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model of a stack frame.
 */
public final class StackFrame extends GenericJson {

    @Key
    private String className;

    @Key
    private String fileName;

    /**
     * Boxed, so a frame whose lineNumber key is absent reads back as null rather than zero.
     */
    @Key
    private Integer lineNumber;

    @Key
    private String methodName;

    @Key
    private Boolean nativeMethod;

    @Override
    public StackFrame set(String fieldName, Object value) {
        return (StackFrame) super.set(fieldName, value);
    }

    @Override
    public StackFrame clone() {
        return (StackFrame) super.clone();
    }

}
