package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for ThrowableInfo.
 */
public final class ThrowableInfo extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private ThrowableInfo cause;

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
     * cause and suppressed hold ThrowableInfo again, so one value can nest to any depth. b, set
     * and clone forward to the typed methods below.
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

    public ThrowableInfo setParameter(String fieldName, Object value) {
        // super.b, not b, which would recurse through the override above.
        return (ThrowableInfo) super.b(fieldName, value);
    }

    public ThrowableInfo copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (ThrowableInfo) super.clone();
    }

}
