package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.q;

/**
 * JSON model of a single achievement.
 */
public final class Achievement extends b_2 {

    @q
    private Boolean achieved;

    /**
     * Nothing checks currentProgress against targetProgress, so 12 with a target of 10 is stored
     * as given; hasProgress is set separately from both.
     */
    @q
    private Integer currentProgress;

    @q
    private Boolean hasProgress;

    @q
    private Integer id;

    @q
    private Integer points;

    @q
    private Integer targetProgress;
    
    /**
     * Long rather than Integer, so values above 2,147,483,647 fit.
     */
    @h @q
    private Long timeAchieved;

    @Override
    public Achievement b(String fieldName, Object value) {
        return (Achievement) super.b(fieldName, value);
    }

    /**
     * Returns null when unset, and unboxing that into a boolean throws NullPointerException.
     */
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

    public Achievement setTimeAchieved(Long newTimeAchieved) {
        timeAchieved = newTimeAchieved;
        return this;
    }

    /**
     * Delegates to b so both names store the value the same way and return Achievement.
     */
    @Override
    public Achievement set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public Achievement clone() {
        return (Achievement) super.clone();
    }

}
