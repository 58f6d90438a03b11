/*
 * Holds one achievement as JSON, with each @Key field read from and written to the JSON key of the
 * same name. Every field is a boxed type, so a key missing from the input stays null rather than
 * becoming zero or false. Setters return this so calls chain, as in new
 * Achievement().setId(4).setPoints(10). No method checks currentProgress against targetProgress or
 * ties achieved to either, so values stay exactly as parsed or set.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a single achievement.
 */
public final class Achievement extends GenericJson {

    @Key
    private Boolean achieved;

    @Key
    private Integer currentProgress;

    @Key
    private Boolean hasProgress;

    @Key
    private Integer id;

    @Key
    private Integer points;

    @Key
    private Integer targetProgress;
    
    @JsonString @Key
    private Long timeAchieved;

    @Override
    public Achievement set(String fieldName, Object value) {
        // A name matching a declared @Key field writes that field, and any other name is stored as
        // an extra key; the cast holds because the superclass returns this same instance.
        return (Achievement) super.set(fieldName, value);
    }

    public Boolean getAchieved() {
        return achieved;
    }

    public Achievement setAchieved(Boolean newAchieved) {
        achieved = newAchieved;
        return this;
    }

    public Integer getCurrentProgress() {
        return currentProgress;
    }

    public Achievement setCurrentProgress(Integer newCurrentProgress) {
        currentProgress = newCurrentProgress;
        return this;
    }

    public Boolean getHasProgress() {
        return hasProgress;
    }

    public Achievement setHasProgress(Boolean newHasProgress) {
        hasProgress = newHasProgress;
        return this;
    }

    public Integer getId() {
        return id;
    }

    public Achievement setId(Integer newId) {
        id = newId;
        return this;
    }

    public Integer getPoints() {
        return points;
    }

    public Achievement setPoints(Integer newPoints) {
        points = newPoints;
        return this;
    }

    public Integer getTargetProgress() {
        return targetProgress;
    }

    public Achievement setTargetProgress(Integer newTargetProgress) {
        targetProgress = newTargetProgress;
        return this;
    }

    /**
     * timeAchieved has a setter but no getter here; reading it back takes the inherited
     * get("timeAchieved").
     */
    public Achievement setTimeAchieved(Long newTimeAchieved) {
        timeAchieved = newTimeAchieved;
        return this;
    }

    @Override
    public Achievement clone() {
        return (Achievement) super.clone();
    }

}
