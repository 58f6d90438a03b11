package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for FriendsLeaderboardResult.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class FriendsLeaderboardResult extends GenericJson {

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
    // Null, not empty, when the response lacks this key, so check for null before iterating.
    return alltime;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LeaderboardEntry> getDaily() {
    // Null when the key is absent. Entries are neither sorted nor filtered here.
    return daily;
  }

  /**
   * @return value or {@code null} for none
   */
  public ErrorDetail getError() {
    // When the response carries error, the lists may also be present, so inspect it rather than
    // inferring failure from null lists.
    return error;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<LeaderboardEntry> getWeekly() {
    return weekly;
  }

  /**
   * Narrows the return type for chaining. Unknown names become extra JSON keys.
   */
  @Override
  public FriendsLeaderboardResult set(String fieldName, Object value) {
    return (FriendsLeaderboardResult) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class.
   */
  @Override
  public FriendsLeaderboardResult clone() {
    return (FriendsLeaderboardResult) super.clone();
  }

}
