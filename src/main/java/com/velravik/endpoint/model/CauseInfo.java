package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for CauseInfo.
 */
public final class CauseInfo extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private CauseInfo cause;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<CauseInfo> suppressed;

  static {
    // references the list element type
    j.a(StackFrame.class);
  }

  /**
   * cause is itself a CauseInfo, so a chain of causes can nest to any depth. Code that walks it
   * should stop at a null cause.
   */
  @Override
  public CauseInfo b(String fieldName, Object value) {
    return (CauseInfo) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public CauseInfo clone() {
    return (CauseInfo) super.clone();
  }

}
