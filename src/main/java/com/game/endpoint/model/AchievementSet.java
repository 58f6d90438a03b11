package com.game.endpoint.model;

import com.google.api.client.b.b_2;

/**
 * JSON model of an achievement set without declared fields.
 */
public final class AchievementSet extends b_2 {

    @Override
    public AchievementSet b(String fieldName, Object value) {
        return (AchievementSet) super.b(fieldName, value);
    }

    /**
     * With no declared fields, any values stored here arrive by name through set or b.
     */
    @Override
    public AchievementSet set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public AchievementSet clone() {
        return (AchievementSet) super.clone();
    }

}
