package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for ChatResult.
 */
public final class ChatResult extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private Chat chat;

    /**
     * The value may be {@code null}.
     */
    @q
    private ErrorInfo error;

    /**
     * @return value or {@code null} for none
     */
    public Chat getChat() {
        // Null when absent; the same holds for getError, and nothing here requires exactly one of
        // them to be set.
        return chat;
    }

    /**
     * @return value or {@code null} for none
     */
    public ErrorInfo getError() {
        return error;
    }

    @Override
    public b_2 b(String fieldName, Object value) {
        // Forwards so callers get ChatResult back for chaining.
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

    public ChatResult setParameter(String fieldName, Object value) {
        // super.b, not b, or this would recurse through the override above.
        return (ChatResult) super.b(fieldName, value);
    }

    public ChatResult copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (ChatResult) super.clone();
    }

}
