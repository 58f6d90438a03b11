package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CauseInfo.
 */
public final class CauseInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private CauseInfo cause;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<CauseInfo> suppressed;

  static {
    // references the list element type
    Data.nullOf(StackFrame.class);
  }

  /**
   * cause is itself a CauseInfo, so a chain of causes can nest to any depth. Code that walks it
   * should stop at a null cause.
   */
  @Override
  public CauseInfo set(String fieldName, Object value) {
    return (CauseInfo) super.set(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public CauseInfo clone() {
    return (CauseInfo) super.clone();
  }

}
