package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private ThrowableInfo cause;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer errorCode;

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
     * @return value or {@code null} for none
     */
    public Integer getErrorCode() {
        // Boxed Integer may be null; unboxing to int without a check throws NullPointerException.
        return errorCode;
    }

    /**
     * set and clone forward to setParameter and copy, which return ErrorInfo.
     */
    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public ErrorInfo setParameter(String fieldName, Object value) {
        // super.set, not set; the override above calls setParameter, so set here would recurse
        // endlessly.
        return (ErrorInfo) super.set(fieldName, value);
    }

    public ErrorInfo copy() {
        // super.clone, not clone; clone() calls copy(), so clone here would loop.
        return (ErrorInfo) super.clone();
    }

}
