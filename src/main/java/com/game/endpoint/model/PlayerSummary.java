/*
 * Holds the short form of a player, carrying only displayName, iconId and userId, the same three
 * keys that Player also declares. It is the element type of the three lists in PlayerContacts.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model of a short player summary.
 */
public final class PlayerSummary extends GenericJson {

    /**
     * A null displayName, from a missing key or a setter call, is left out when the object is
     * serialized.
     */
    @Key
    private String displayName;

    @Key
    private Integer iconId;

    @Key
    private String userId;

    @Override
    public PlayerSummary set(String fieldName, Object value) {
        return (PlayerSummary) super.set(fieldName, value);
    }

    public String getDisplayName() {
        return displayName;
    }

    public PlayerSummary setDisplayName(String newDisplayName) {
        displayName = newDisplayName;
        return this;
    }

    public Integer getIconId() {
        return iconId;
    }

    public PlayerSummary setIconId(Integer newIconId) {
        iconId = newIconId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public PlayerSummary setUserId(String newUserId) {
        userId = newUserId;
        return this;
    }

    /**
     * The cast holds because the inherited clone builds an instance of the runtime class.
     */
    @Override
    public PlayerSummary clone() {
        return (PlayerSummary) super.clone();
    }

}
