package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.b.h;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for RemoveMatchQueueResponse.
 */
public final class RemoveMatchQueueResponse extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @h @q
  private java.lang.Long queue;

  /**
   * error and queue may both be null, so check each before use.
   */
  public ErrorInfo getError() {
    return error;
  }

  public java.lang.Long getQueue() {
    return queue;
  }

  @Override
  public RemoveMatchQueueResponse b(String fieldName, Object value) {
    return (RemoveMatchQueueResponse) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  @Override
  public RemoveMatchQueueResponse clone() {
    return (RemoveMatchQueueResponse) super.clone();
  }

}
