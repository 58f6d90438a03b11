package com.velravik.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for GetMatchQueuesResponse.
 */
public final class GetMatchQueuesResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<MatchQueue> queueList;

  static {
    // references the list element type
    Data.nullOf(MatchQueue.class);
  }

  /**
   * error may be null even when queueList is null as well.
   */
  public ErrorInfo getError() {
    return error;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<MatchQueue> getQueueList() {
    // This returns null, not an empty list, when the response carried no queueList. Callers must
    // check for null before iterating.
    return queueList;
  }

  @Override
  public GetMatchQueuesResponse set(String fieldName, Object value) {
    return (GetMatchQueuesResponse) super.set(fieldName, value);
  }

  @Override
  public GetMatchQueuesResponse clone() {
    return (GetMatchQueuesResponse) super.clone();
  }

}
