package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ChatResult.
 */
public final class ChatResult extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private Chat chat;

    /**
     * The value may be {@code null}.
     */
    @Key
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
    public GenericJson set(String fieldName, Object value) {
        // Forwards so callers get ChatResult back for chaining.
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public ChatResult setParameter(String fieldName, Object value) {
        // super.set, not set, or this would recurse through the override above.
        return (ChatResult) super.set(fieldName, value);
    }

    public ChatResult copy() {
        // super.clone, not clone, which returns copy() and would loop.
        return (ChatResult) super.clone();
    }

}
