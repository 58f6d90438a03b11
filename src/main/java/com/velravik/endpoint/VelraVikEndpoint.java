package com.velravik.endpoint;

import com.velravik.endpoint.model.GetMatchQueuesResponse;
import com.velravik.endpoint.model.InsertMatchQueueResponse;
import com.velravik.endpoint.model.RemoveMatchQueueResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Service definition for VelraVikEndpoint (v1).
 */
public class VelraVikEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  // Fails early when the bundled google-api-client is older than 1.15.
  static {
    // The check passes only when MAJOR_VERSION equals 1 and MINOR_VERSION is at least 15. A minor
    // of 14 fails, while 15 or 40 passes. Any major other than 1 fails whatever the minor is. The
    // class then fails to initialize, so no client can be built.
    Preconditions.checkArgument(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the bwqueueendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://service.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "bwqueueendpoint/v1/";

  /**
   * @param builder builder
   */
  VelraVikEndpoint(Builder builder) {
    // This constructor is package-private, so code outside this package gets a client only through
    // Builder.build().
    super(builder);
  }

  /**
   * Each factory method below passes its new request through this override before returning it.
   * Logic added here therefore reaches all three calls; for now it only delegates.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "get_match_queues".
   *
   * @param accessToken
   * @return the request
   */
  public GetMatchQueues getMatchQueues(String accessToken) throws java.io.IOException {
    // The request is constructed with its required argument first and passed to initialize(...)
    // second.
    // Nothing here sends it; the caller gets it back unsent.
    GetMatchQueues result = new GetMatchQueues(accessToken);
    initialize(result);
    return result;
  }

  /**
   * Class to hold parameters for method "get_match_queues".
   *
   * @see #getMatchQueues(String)
   */
  public class GetMatchQueues extends VelraVikEndpointRequest<GetMatchQueuesResponse> {

    /** Create a request for the method "get_match_queues".
     *
     * @param accessToken
     */
    protected GetMatchQueues(String accessToken) {
      // The content is null, so the request has no body object, and the access token is held only
      // in the field below.
      super(VelraVikEndpoint.this, "GET", "get_match_queues", null, GetMatchQueuesResponse.class);
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    /**
     * set, setParameter and setRequestParameter all end in setRequestParameter. This keeps
     * the concrete request type and puts the storing logic in one place per class.
     */
    @Override
    public GetMatchQueues set(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    public GetMatchQueues setRequestParameter(String parameterName, Object value) {
      // This must call super.setParameter, not setParameter. The override below routes
      // setParameter back here, so the plain call would recurse forever. The cast holds only while
      // the inherited call returns this request itself.
      return (GetMatchQueues) super.setParameter(parameterName, value);
    }

    @Override
    public VelraVikEndpointRequest setParameter(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    @Key
    private String accessToken;

  }

  /**
   * Create a request for the method "insert_match_queue_type".
   *
   * @param matchLanguage
   * @param matchType
   * @param accessToken
   * @return the request
   */
  public InsertMatchQueueType insertMatchQueueType(Integer matchLanguage, Integer matchType,
      String accessToken) throws java.io.IOException {
    InsertMatchQueueType result = new InsertMatchQueueType(matchLanguage, matchType, accessToken);
    initialize(result);
    return result;
  }

  /**
   * Class to hold parameters for method "insert_match_queue_type".
   *
   * @see #insertMatchQueueType(Integer, Integer, String)
   */
  public class InsertMatchQueueType extends VelraVikEndpointRequest<InsertMatchQueueResponse> {

    /** Create a request for the method "insert_match_queue_type".
     *
     * @param matchLanguage
     * @param matchType
     * @param accessToken
     */
    protected InsertMatchQueueType(Integer matchLanguage, Integer matchType, String accessToken) {
      // POST is used with null content, so matchLanguage and matchType are held only in the fields
      // below, not in a body.
      super(VelraVikEndpoint.this, "POST", "insert_match_queue_type", null, InsertMatchQueueResponse.class);
      this.matchLanguage = Preconditions.checkNotNull(matchLanguage, "Required parameter matchLanguage must be specified.");
      this.matchType = Preconditions.checkNotNull(matchType, "Required parameter matchType must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Override
    public InsertMatchQueueType set(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    public InsertMatchQueueType setRequestParameter(String parameterName, Object value) {
      return (InsertMatchQueueType) super.setParameter(parameterName, value);
    }

    @Override
    public VelraVikEndpointRequest setParameter(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    @Key
    private Integer matchLanguage;

    @Key
    private Integer matchType;

    @Key
    private String accessToken;

  }

  /**
   * Create a request for the method "remove_match_queue".
   *
   * @param id
   * @param accessToken
   * @return the request
   */
  public RemoveMatchQueue removeMatchQueue(Long id, String accessToken) throws java.io.IOException {
    RemoveMatchQueue result = new RemoveMatchQueue(id, accessToken);
    initialize(result);
    return result;
  }

  /**
   * Class to hold parameters for method "remove_match_queue".
   *
   * @see #removeMatchQueue(Long, String)
   */
  public class RemoveMatchQueue extends VelraVikEndpointRequest<RemoveMatchQueueResponse> {

    /** Create a request for the method "remove_match_queue".
     *
     * @param id
     * @param accessToken
     */
    protected RemoveMatchQueue(Long id, String accessToken) {
      // DELETE is used with null content, and the queue is identified only by the Long id.
      super(VelraVikEndpoint.this, "DELETE", "remove_match_queue", null, RemoveMatchQueueResponse.class);
      this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Override
    public RemoveMatchQueue set(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    public RemoveMatchQueue setRequestParameter(String parameterName, Object value) {
      return (RemoveMatchQueue) super.setParameter(parameterName, value);
    }

    @Override
    public VelraVikEndpointRequest setParameter(String parameterName, Object value) {
      return setRequestParameter(parameterName, value);
    }

    @Key
    private Long id;

    @Key
    private String accessToken;

  }

  /**
   * Builder for {@link VelraVikEndpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(
          transport,
          jsonFactory,
          System.getProperty("battlewords.api.root", DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // This runs after super(...), so every new builder starts with batch path "batch". A later
      // setBatchPath call replaces it.
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link VelraVikEndpoint}. */
    public VelraVikEndpoint build() {
      return new VelraVikEndpoint(this);
    }

    public Builder setRootUrl(String rootUrl) {
      // This calls super.setRootUrl, not setRootUrl, which would recurse. The same holds for
      // setBatchPath and setApplicationName in the next two setters.
      return (Builder) super.setRootUrl(rootUrl);
    }

    public Builder setBatchPath(String batchPath) {
      return (Builder) super.setBatchPath(batchPath);
    }

    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

  }
}
