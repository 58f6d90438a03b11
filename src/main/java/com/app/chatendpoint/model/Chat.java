package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Chat.
 */
public final class Chat extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String chatId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<ChatMessage> matchMessageList;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p1DisplayName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer p1IconId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p1Id;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p2DisplayName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer p2IconId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p2Id;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * @return value or {@code null} for none
     */
    public List<ChatMessage> getMatchMessageList() {
        // Returns the stored list itself, not a copy, so changes by the caller show up in this
        // Chat; null when absent.
        return matchMessageList;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getP1DisplayName() {
        return p1DisplayName;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getP1IconId() {
        // Boxed Integer may be null; unboxing to int without a check throws NullPointerException.
        // The same holds for getP2IconId.
        return p1IconId;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getP1Id() {
        return p1Id;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getP2DisplayName() {
        return p2DisplayName;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getP2IconId() {
        return p2IconId;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getP2Id() {
        return p2Id;
    }

    /**
     * @return value or {@code null} for none
     */
    public Long getTimestamp() {
        // Boxed Long may be null; unboxing to long without a null check throws
        // NullPointerException.
        return timestamp;
    }

    /**
     * set routes into setParameter, which returns Chat so chained calls keep the type.
     */
    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public Chat setParameter(String fieldName, Object value) {
        // Calls super.set, not set: set is overridden above to call setParameter, so dropping super
        // would recurse without end.
        return (Chat) super.set(fieldName, value);
    }

    public Chat copy() {
        // super.clone, not clone: clone() returns copy(), so calling it here would loop.
        return (Chat) super.clone();
    }

}
