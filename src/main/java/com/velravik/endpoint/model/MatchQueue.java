package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for MatchQueue.
 */
public final class MatchQueue extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String displayName;

  /**
   * The value may be {@code null}.
   */
  @h @q
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer matchLanguage;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer matchType;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String playerId;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer playerRank;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer timeDeviation;

  /**
   * The value may be {@code null}.
   */
  @h @q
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
   * This narrows the return type. set routes here, so both calls yield a MatchQueue.
   */
  @Override
  public MatchQueue b(String fieldName, Object value) {
    return (MatchQueue) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public MatchQueue clone() {
    return (MatchQueue) super.clone();
  }

}
