package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for ChatMessage.
 */
public final class ChatMessage extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private String message;

    /**
     * The value may be {@code null}.
     */
    @h
    @q
    private Long timestamp;

    /**
     * The value may be {@code null}.
     */
    @q
    private String userId;

    /**
     * @return value or {@code null} for none
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTimestamp() {
        // Boxed Long may be null; unboxing it to long without a check throws NullPointerException.
        return timestamp;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getUserId() {
        return userId;
    }

    /**
     * b, set and clone forward to setParameter and copy, which return ChatMessage instead of the
     * base type.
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

    public ChatMessage setParameter(String fieldName, Object value) {
        // super.b, not b, which would call back into setParameter endlessly.
        return (ChatMessage) super.b(fieldName, value);
    }

    public ChatMessage copy() {
        // super.clone, not clone, which calls copy() and would loop.
        return (ChatMessage) super.clone();
    }

}
