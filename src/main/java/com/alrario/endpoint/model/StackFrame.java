package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for StackFrame.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class StackFrame extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String className;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fileName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String methodName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean nativeMethod;

  /**
   * Narrows the return type for chaining. Every field here may stay null when the frame omits it.
   */
  @Override
  public StackFrame set(String fieldName, Object value) {
    return (StackFrame) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class of the frame.
   */
  @Override
  public StackFrame clone() {
    return (StackFrame) super.clone();
  }

}
