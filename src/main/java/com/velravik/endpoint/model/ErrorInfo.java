package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private CauseInfo cause;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer errorCode;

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
   * errorCode is the only field with a getter. cause, messages, stackTrace and suppressed are
   * reachable only through the generic field access of the parent.
   */
  public java.lang.Integer getErrorCode() {
    return errorCode;
  }

  /**
   * This narrows the return type. set routes here, so every write returns this ErrorInfo.
   */
  @Override
  public ErrorInfo b(String fieldName, Object value) {
    return (ErrorInfo) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public ErrorInfo clone() {
    return (ErrorInfo) super.clone();
  }

}
