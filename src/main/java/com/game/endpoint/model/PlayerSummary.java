package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.q;

/**
 * JSON model of a short player summary.
 */
public final class PlayerSummary extends b_2 {

    /**
     * Uses the same names and types as displayName, iconId and userId in Player, so a summary can
     * be filled from a player field by field.
     */
    @q
    private String displayName;

    @q
    private Integer iconId;

    @q
    private String userId;

    @Override
    public PlayerSummary b(String fieldName, Object value) {
        return (PlayerSummary) super.b(fieldName, value);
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

    @Override
    public PlayerSummary set(String fieldName, Object value) {
        // Delegates to b so both names return PlayerSummary.
        return b(fieldName, value);
    }

    @Override
    public PlayerSummary clone() {
        return (PlayerSummary) super.clone();
    }

}
