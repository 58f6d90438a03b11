package com.alrario.endpoint;

import com.google.api.client.util.Key;

/**
 * Base class for leaderboardendpoint requests.
 *
 * @param <T> type of response data
 */
public abstract class LeaderboardRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param leaderboardendpoint leaderboardendpoint stub
   * @param httpMethod HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public LeaderboardRequest(LeaderboardEndpoint leaderboardendpoint, String httpMethod, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(leaderboardendpoint, httpMethod, uriTemplate, content, responseClass);
  }

  /**
   * The cast always holds because the constructor accepts only a LeaderboardEndpoint.
   */
  @Override
  public final LeaderboardEndpoint getAbstractGoogleClient() {
    return (LeaderboardEndpoint) super.getAbstractGoogleClient();
  }

  @Override
  public LeaderboardRequest<T> set(String parameterName, Object value) {
    return (LeaderboardRequest<T>) super.set(parameterName, value);
  }

  /**
   * Standard query parameters shared by every request. Each is sent only once it has been set.
   */
  @Key
  private String alt;

  @Key
  private String fields;

  @Key
  private String key;

  /**
   * The wire name oauth_token differs from the Java field name.
   */
  @Key("oauth_token")
  private String oauthToken;

  @Key
  private Boolean prettyPrint;

  @Key
  private String quotaUser;

  @Key
  private String userIp;

}
