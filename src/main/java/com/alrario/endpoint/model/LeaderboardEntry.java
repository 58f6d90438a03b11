package com.alrario.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for LeaderboardEntry.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the leaderboardendpoint.
 * </p>
 */
public final class LeaderboardEntry extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String compoundId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String displayName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer iconId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer language;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer matchType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer score;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer type;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userId;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getIconId() {
    // Integer, not int, so that a missing key reads as null. Unboxing the result throws
    // NullPointerException in that case.
    return iconId;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getMatchType() {
    return matchType;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getScore() {
    // Null when the entry has no score. Compare or sum the result only after a null check, because
    // auto-unboxing a null throws.
    return score;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    // Null when the key was absent from the response. Entries arrive in whatever order the server
    // sends them.
    return userId;
  }

  /**
   * Narrows the return type for chaining. Fields without a getter, such as compoundId, are still
   * readable through get(String).
   */
  @Override
  public LeaderboardEntry set(String fieldName, Object value) {
    return (LeaderboardEntry) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone keeps the runtime class.
   */
  @Override
  public LeaderboardEntry clone() {
    return (LeaderboardEntry) super.clone();
  }

}
