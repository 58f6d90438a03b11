package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for RemoveMatchQueueResponse.
 */
public final class RemoveMatchQueueResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @JsonString @Key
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
  public RemoveMatchQueueResponse set(String fieldName, Object value) {
    return (RemoveMatchQueueResponse) super.set(fieldName, value);
  }

  @Override
  public RemoveMatchQueueResponse clone() {
    return (RemoveMatchQueueResponse) super.clone();
  }

}
