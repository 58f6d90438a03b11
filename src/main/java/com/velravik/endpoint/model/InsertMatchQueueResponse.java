package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for InsertMatchQueueResponse.
 */
public final class InsertMatchQueueResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @Key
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
  public InsertMatchQueueResponse set(String fieldName, Object value) {
    return (InsertMatchQueueResponse) super.set(fieldName, value);
  }

  @Override
  public InsertMatchQueueResponse clone() {
    return (InsertMatchQueueResponse) super.clone();
  }

}
