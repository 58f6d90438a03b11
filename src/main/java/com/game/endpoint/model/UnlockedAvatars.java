/*
 * Wraps a single list of integers under the key unlockedAvatarsArray, and Player reaches it
 * through its unlockedAvatars field.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of the avatars a player has unlocked.
 */
public final class UnlockedAvatars extends GenericJson {

    /**
     * A JSON array such as [1, 4, 7] parses into this list in the same order; duplicates are kept
     * as given.
     */
    @Key
    private List<Integer> unlockedAvatarsArray;

    @Override
    public UnlockedAvatars set(String fieldName, Object value) {
        return (UnlockedAvatars) super.set(fieldName, value);
    }

    public List<Integer> getUnlockedAvatarsArray() {
        return unlockedAvatarsArray;
    }

    public UnlockedAvatars setUnlockedAvatarsArray(List<Integer> newUnlockedAvatarsArray) {
        unlockedAvatarsArray = newUnlockedAvatarsArray;
        return this;
    }

    @Override
    public UnlockedAvatars clone() {
        return (UnlockedAvatars) super.clone();
    }

}
