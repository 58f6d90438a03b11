package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Model definition for InsertMatchQueueResponse.
 */
public final class InsertMatchQueueResponse extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @q
  private MatchQueue queue;

  /**
   * This returns null when the response carried no error object.
   */
  public ErrorInfo getError() {
    return error;
  }

  /**
   * queue is a MatchQueue object, unlike the Long queue in RemoveMatchQueueResponse. Either it or
   * error may be null.
   */
  public MatchQueue getQueue() {
    return queue;
  }

  @Override
  public InsertMatchQueueResponse b(String fieldName, Object value) {
    return (InsertMatchQueueResponse) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  @Override
  public InsertMatchQueueResponse clone() {
    return (InsertMatchQueueResponse) super.clone();
  }

}
