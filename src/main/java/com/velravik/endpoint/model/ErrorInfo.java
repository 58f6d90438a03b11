package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private CauseInfo cause;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer errorCode;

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
   * errorCode is the only field with a getter. cause, messages, stackTrace and suppressed are
   * reachable only through the generic field access of the parent.
   */
  public java.lang.Integer getErrorCode() {
    return errorCode;
  }

  /**
   * This narrows the return type, so every write returns this ErrorInfo.
   */
  @Override
  public ErrorInfo set(String fieldName, Object value) {
    return (ErrorInfo) super.set(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public ErrorInfo clone() {
    return (ErrorInfo) super.clone();
  }

}
