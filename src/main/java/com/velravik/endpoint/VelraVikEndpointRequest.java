package com.velravik.endpoint;

import com.google.api.client.util.Key;

/**
 * VelraVikEndpoint request base class.
 */
public abstract class VelraVikEndpointRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public VelraVikEndpointRequest(VelraVikEndpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Returns the Google Client that this request is executed against. */
  public final VelraVikEndpoint getClient() {
    // The constructor accepts only a VelraVikEndpoint. The cast holds as long as
    // super.getAbstractGoogleClient() returns that same client.
    return (VelraVikEndpoint) super.getAbstractGoogleClient();
  }

  @Override
  public com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient getAbstractGoogleClient() {
    return getClient();
  }

  /**
   * set ends in setParameter, which the request subclasses override to return their
   * own type.
   */
  @Override
  public VelraVikEndpointRequest<T> set(String parameterName, Object value) {
    return setParameter(parameterName, value);
  }

  public VelraVikEndpointRequest<T> setParameter(String parameterName, Object value) {
    // This calls super.set, not set, because set is overridden above to call setParameter and would
    // loop forever.
    return (VelraVikEndpointRequest<T>) super.set(parameterName, value);
  }

  // Query parameters shared by every request.
  @Key
  private java.lang.String alt;

  @Key
  private java.lang.String fields;

  @Key
  private java.lang.String key;

  @Key("oauth_token")
  private java.lang.String oauthToken;

  @Key
  private Boolean prettyPrint;

  @Key
  private java.lang.String quotaUser;

  @Key
  private java.lang.String userIp;
}
