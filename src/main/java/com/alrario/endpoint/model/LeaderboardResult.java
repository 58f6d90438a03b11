package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for LeaderboardResult.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class LeaderboardResult extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<LeaderboardEntry> alltime;

  static {
    // Keeps a reference to the list element type.
    Data.nullOf(LeaderboardEntry.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<LeaderboardEntry> daily;

  static {
    // Keeps a reference to the list element type.
    Data.nullOf(LeaderboardEntry.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorDetail error;

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<LeaderboardEntry> weekly;

  static {
    // Keeps a reference to the list element type.
    Data.nullOf(LeaderboardEntry.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LeaderboardEntry> getAlltime() {
    // Null when the response has no alltime key. Callers must treat null and empty as separate
    // cases.
    return alltime;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LeaderboardEntry> getDaily() {
    // Null when absent. The element type is registered by the static block above the field.
    return daily;
  }

  /**
   * @return value or {@code null} for none
   */
  public ErrorDetail getError() {
    // Set when the response reports an error. The leaderboard lists are still parsed independently
    // of it.
    return error;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LeaderboardEntry> getWeekly() {
    return weekly;
  }

  /**
   * Narrows the return type for chaining. Unknown names are kept as extra JSON keys.
   */
  @Override
  public LeaderboardResult set(String fieldName, Object value) {
    return (LeaderboardResult) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class.
   */
  @Override
  public LeaderboardResult clone() {
    return (LeaderboardResult) super.clone();
  }

}
