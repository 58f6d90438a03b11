package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.q;

import java.util.List;

/**
 * JSON model of a list of achievements.
 */
public final class AchievementList extends b_2 {

    @q
    private AchievementSet achievements;

    /**
     * getItems returns this same list reference, so changes through it change this object. Null
     * when unset.
     */
    @q
    private List<Achievement> items;

    @Override
    public AchievementList b(String fieldName, Object value) {
        return (AchievementList) super.b(fieldName, value);
    }

    public List<Achievement> getItems() {
        return items;
    }

    public AchievementList setItems(List<Achievement> newItems) {
        items = newItems;
        return this;
    }

    @Override
    public AchievementList set(String fieldName, Object value) {
        // Delegates to b so both names return AchievementList for chaining.
        return b(fieldName, value);
    }

    @Override
    public AchievementList clone() {
        return (AchievementList) super.clone();
    }

}
