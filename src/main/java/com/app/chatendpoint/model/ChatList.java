package com.app.chatendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ChatList.
 */
public final class ChatList extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<Chat> chatList;

    /**
     * The value may be {@code null}.
     */
    @Key
    private ErrorInfo error;
    static {
        // References the Chat class used as the list element type
        Data.nullOf(Chat.class);
    }

    /**
     * @return value or {@code null} for none
     */
    public List<Chat> getChatList() {
        // Returns the stored list, not a copy; null when absent.
        return chatList;
    }

    /**
     * @return value or {@code null} for none
     */
    public ErrorInfo getError() {
        // Either this or getChatList may be null; nothing here requires one of them to be set.
        return error;
    }

    @Override
    public GenericJson set(String fieldName, Object value) {
        return setParameter(fieldName, value);
    }

    @Override
    public GenericJson clone() {
        return copy();
    }

    public ChatList setParameter(String fieldName, Object value) {
        // super.set avoids the loop through the overridden set above.
        return (ChatList) super.set(fieldName, value);
    }

    public ChatList copy() {
        // super.clone avoids the loop through clone(), which calls copy().
        return (ChatList) super.clone();
    }

}
