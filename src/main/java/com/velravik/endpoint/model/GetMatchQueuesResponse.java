package com.velravik.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Model definition for GetMatchQueuesResponse.
 */
public final class GetMatchQueuesResponse extends b_2 {

  /**
   * The value may be {@code null}.
   */
  @q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<MatchQueue> queueList;

  static {
    // references the list element type
    j.a(MatchQueue.class);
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
  public GetMatchQueuesResponse b(String fieldName, Object value) {
    return (GetMatchQueuesResponse) super.b(fieldName, value);
  }

  @Override
  public o set(String fieldName, Object value) {
    return b(fieldName, value);
  }

  @Override
  public GetMatchQueuesResponse clone() {
    return (GetMatchQueuesResponse) super.clone();
  }

}
