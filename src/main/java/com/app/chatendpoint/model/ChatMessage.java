package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ChatMessage.
 */
public final class ChatMessage extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String message;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * The value may be {@code null}.
     */
    @Key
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
     * set and clone forward to setParameter and copy, which return ChatMessage instead of the
     * base type.
     */
    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public ChatMessage setParameter(String fieldName, Object value) {
        // super.set, not set, which would call back into setParameter endlessly.
        return (ChatMessage) super.set(fieldName, value);
    }

    public ChatMessage copy() {
        // super.clone, not clone, which calls copy() and would loop.
        return (ChatMessage) super.clone();
    }

}
