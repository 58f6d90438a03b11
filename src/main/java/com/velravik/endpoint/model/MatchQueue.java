package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for MatchQueue.
 */
public final class MatchQueue extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String displayName;

  /**
   * The value may be {@code null}.
   */
  @JsonString @Key
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer matchLanguage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer matchType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String playerId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer playerRank;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer timeDeviation;

  /**
   * The value may be {@code null}.
   */
  @JsonString @Key
  private java.lang.Long timestamp;

  /**
   * Only id, matchLanguage, matchType and timestamp have getters. The other fields are reachable
   * only through the generic field access of the parent.
   */
  public java.lang.Long getId() {
    return id;
  }

  public java.lang.Integer getMatchLanguage() {
    return matchLanguage;
  }

  public java.lang.Integer getMatchType() {
    return matchType;
  }

  public java.lang.Long getTimestamp() {
    return timestamp;
  }

  /**
   * This narrows the return type, so set yields a MatchQueue.
   */
  @Override
  public MatchQueue set(String fieldName, Object value) {
    return (MatchQueue) super.set(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public MatchQueue clone() {
    return (MatchQueue) super.clone();
  }

}
