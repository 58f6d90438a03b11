/*
 * Wraps a list of Achievement entries under the key items, next to an achievements object of type
 * AchievementSet.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of a list of achievements.
 */
public final class AchievementList extends GenericJson {

    /**
     * No accessor is declared for achievements, so it is reached only through the inherited get
     * and set with the key "achievements".
     */
    @Key
    private AchievementSet achievements;

    @Key
    private List<Achievement> items;

    @Override
    public AchievementList set(String fieldName, Object value) {
        return (AchievementList) super.set(fieldName, value);
    }

    public List<Achievement> getItems() {
        return items;
    }

    public AchievementList setItems(List<Achievement> newItems) {
        items = newItems;
        return this;
    }

    @Override
    public AchievementList clone() {
        return (AchievementList) super.clone();
    }

}
