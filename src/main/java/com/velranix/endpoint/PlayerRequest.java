package com.velranix.endpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base request of {@link VelraNixEndpoint} carrying the standard query parameters.
 *
 * @param <T> the type of response data
 */
public abstract class PlayerRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client client that sends the request
   * @param method HTTP method
   * @param uriTemplate path of the method
   * @param content request content or {@code null} for none
   * @param responseClass response class to parse into
   */
  public PlayerRequest(VelraNixEndpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  public final VelraNixEndpoint getEndpoint() {
    return (VelraNixEndpoint) super.getAbstractGoogleClient();
  }

  public PlayerRequest<T> setOptional(String parameterName, Object value)
      {
    return (PlayerRequest<T>) super.set(parameterName, value);
  }

  @Key
  private String alt;

  @Key
  private String fields;

  @Key
  private String key;

  @Key("oauth_token")
  private String oauthToken;

  @Key
  private Boolean prettyPrint;

  @Key
  private String quotaUser;

  @Key
  private String userIp;

  @Override
  public AbstractGoogleJsonClient getAbstractGoogleClient() {
    return getEndpoint();
  }

  @Override
  public PlayerRequest<T> set(String parameterName, Object value) {
    return setOptional(parameterName, value);
  }
}
