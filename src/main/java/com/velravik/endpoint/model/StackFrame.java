package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String className;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String fileName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.String methodName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.lang.Boolean nativeMethod;

  /**
   * StackFrame has no getters. Its fields are read through the generic field access of the parent,
   * and set is narrowed here.
   */
  @Override
  public StackFrame set(String fieldName, Object value) {
    return (StackFrame) super.set(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public StackFrame clone() {
    return (StackFrame) super.clone();
  }

}
