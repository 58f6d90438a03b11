package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ErrorDetail.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class ErrorDetail extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorCause cause;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer errorCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<StackFrame> stackTrace;

  static {
    // Keeps a reference to the list element type.
    Data.nullOf(StackFrame.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<ErrorCause> suppressed;

  @Override
  public ErrorDetail set(String fieldName, Object value) {
    return (ErrorDetail) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class. Nested cause and lists come
   * along with the copy.
   */
  @Override
  public ErrorDetail clone() {
    return (ErrorDetail) super.clone();
  }

}
