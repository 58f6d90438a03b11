package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private ThrowableInfo cause;

    /**
     * The value may be {@code null}.
     */
    @q
    private Integer errorCode;

    /**
     * The value may be {@code null}.
     */
    @q
    private String localizedMessage;

    /**
     * The value may be {@code null}.
     */
    @q
    private String message;

    /**
     * The value may be {@code null}.
     */
    @q
    private List<StackFrame> stackTrace;

    /**
     * The value may be {@code null}.
     */
    @q
    private List<ThrowableInfo> suppressed;
    static {
        // References the StackFrame class used as the list element type
        j.a(StackFrame.class);
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getErrorCode() {
        // Boxed Integer may be null; unboxing to int without a check throws NullPointerException.
        return errorCode;
    }

    /**
     * b, set and clone forward to setParameter and copy, which return ErrorInfo.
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

    public ErrorInfo setParameter(String fieldName, Object value) {
        // super.b, not b; the override above calls setParameter, so b here would recurse
        // endlessly.
        return (ErrorInfo) super.b(fieldName, value);
    }

    public ErrorInfo copy() {
        // super.clone, not clone; clone() calls copy(), so clone here would loop.
        return (ErrorInfo) super.clone();
    }

}
