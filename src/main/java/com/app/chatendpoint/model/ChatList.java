package com.app.chatendpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for ChatList.
 */
public final class ChatList extends b_2 {

    /**
     * The value may be {@code null}.
     */
    @q
    private List<Chat> chatList;

    /**
     * The value may be {@code null}.
     */
    @q
    private ErrorInfo error;
    static {
        // References the Chat class used as the list element type
        j.a(Chat.class);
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

    public ChatList setParameter(String fieldName, Object value) {
        // super.b avoids the loop through the overridden b above.
        return (ChatList) super.b(fieldName, value);
    }

    public ChatList copy() {
        // super.clone avoids the loop through clone(), which calls copy().
        return (ChatList) super.clone();
    }

}
