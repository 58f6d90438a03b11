package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for ErrorCause.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class ErrorCause extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorCause cause;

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
  private java.util.List<StackFrame> stackTrace;

  static {
    // Keeps a reference to the list element type.
    Data.nullOf(StackFrame.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<ErrorCause> suppressed;

  /**
   * Narrows the return type for chaining. Because cause is itself an ErrorCause, nesting depth
   * follows the JSON.
   */
  @Override
  public ErrorCause set(String fieldName, Object value) {
    return (ErrorCause) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class. Nested causes are part of
   * the copy.
   */
  @Override
  public ErrorCause clone() {
    return (ErrorCause) super.clone();
  }

}
