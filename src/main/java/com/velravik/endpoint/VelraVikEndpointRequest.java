package com.velravik.endpoint;

import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * VelraVikEndpoint request base class.
 */
public abstract class VelraVikEndpointRequest<T> extends com.google.api.client.googleapis.b.a.b<T> {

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
    // The constructor accepts only a VelraVikEndpoint. The cast holds as long as super.b() returns
    // that same client.
    return (VelraVikEndpoint) super.b();
  }

  @Override
  public com.google.api.client.googleapis.b.a.a_2 b() {
    return getClient();
  }

  /**
   * c, d and set all end in setParameter, which the request subclasses override to return their
   * own type.
   */
  @Override
  public com.google.api.client.googleapis.b.a.b c(String parameterName, Object value) {
    return setParameter(parameterName, value);
  }

  @Override
  public com.google.api.client.googleapis.b.a_2 c() {
    return getClient();
  }

  @Override
  public com.google.api.client.googleapis.b.b d(String parameterName, Object value) {
    return setParameter(parameterName, value);
  }

  public VelraVikEndpointRequest<T> setParameter(String parameterName, Object value) {
    // This calls super.c, not c, because c is overridden above to call setParameter and would loop
    // forever.
    return (VelraVikEndpointRequest<T>) super.c(parameterName, value);
  }

  @Override
  public o set(String parameterName, Object value) {
    return setParameter(parameterName, value);
  }

  // Query parameters shared by every request.
  @q
  private java.lang.String alt;

  @q
  private java.lang.String fields;

  @q
  private java.lang.String key;

  @q(a = "oauth_token")
  private java.lang.String oauthToken;

  @q
  private Boolean prettyPrint;

  @q
  private java.lang.String quotaUser;

  @q
  private java.lang.String userIp;
}
