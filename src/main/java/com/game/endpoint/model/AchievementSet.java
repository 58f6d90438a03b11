package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;

/**
 * JSON model of an achievement set without declared fields.
 */
public final class AchievementSet extends GenericJson {

    @Override
    public AchievementSet set(String fieldName, Object value) {
        return (AchievementSet) super.set(fieldName, value);
    }

    @Override
    public AchievementSet clone() {
        return (AchievementSet) super.clone();
    }

}
