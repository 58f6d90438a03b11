package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String className;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String fileName;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.String methodName;

  /**
   * The value may be {@code null}.
   */
  @q
  private java.lang.Boolean nativeMethod;

  /**
   * StackFrame has no getters. Its fields are read through the generic field access of the parent,
   * and set routes writes here.
   */
  @Override
  public StackFrame b(String fieldName, Object value) {
    return (StackFrame) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  /**
   * The cast holds as long as the inherited clone keeps the runtime class.
   */
  @Override
  public StackFrame clone() {
    return (StackFrame) super.clone();
  }

}
