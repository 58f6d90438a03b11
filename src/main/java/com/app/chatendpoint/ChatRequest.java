package com.app.chatendpoint;

import com.google.api.client.util.Key;

/**
 * ChatApi request base class.
 *
 * @param <T> type of response data
 */
public abstract class ChatRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ChatRequest(ChatApi client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  @Override
  public final ChatApi getAbstractGoogleClient() {
    return (ChatApi) super.getAbstractGoogleClient();
  }

  public ChatRequest<T> setRequestParameter(String parameterName, Object value) {
    // super.set, not set: set below routes here through the subclasses' overrides.
    return (ChatRequest<T>) super.set(parameterName, value);
  }

  @Override
  public ChatRequest<T> set(String parameterName, Object value) {
    return setRequestParameter(parameterName, value);
  }

  // Query parameters shared by every request.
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
}
