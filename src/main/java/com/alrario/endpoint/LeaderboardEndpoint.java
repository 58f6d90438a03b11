package com.alrario.endpoint;

import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Client for the leaderboard endpoint. Each request object is created through it and sent with
 * execute().
 */
public class LeaderboardEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // This check runs once, when the class loads. It throws IllegalArgumentException unless
    // google-api-client is 1.x with a minor version of at least 15, so a 2.x library also fails.
    Preconditions.checkArgument(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the leaderboardendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  LeaderboardEndpoint(Builder builder) {
    super(builder);
  }

  /**
   * Runs on every request before the request reaches the caller. It only delegates, so any
   * client-wide request setup would go here.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request for the leaderboard result of the given language.
   *
   * After setting any optional parameters, call the {@link GetLeaderboardResult#execute()} method
   * to invoke the remote operation.
   *
   * @param language
   * @return the request
   */
  public GetLeaderboardResult getLeaderboardResult(Integer language) throws java.io.IOException {
    GetLeaderboardResult result = new GetLeaderboardResult(language);
    // Applies any client-level request initializer before the caller sets optional parameters.
    initialize(result);
    return result;
  }

  /**
   * GET request whose response parses into LeaderboardResult. A null language throws
   * NullPointerException when the request is built, not on execute().
   */
  public class GetLeaderboardResult extends com.alrario.endpoint.LeaderboardRequest<com.alrario.endpoint.model.LeaderboardResult> {

    private static final String REST_PATH = "leaderboardresult/{language}";

    /**
     * Creates a request for the leaderboard result of the given language.
     *
     * @param language
     */
    protected GetLeaderboardResult(Integer language) {
      super(LeaderboardEndpoint.this, "GET", REST_PATH, null, com.alrario.endpoint.model.LeaderboardResult.class);
      this.language = Preconditions.checkNotNull(language, "Required parameter language must be specified.");
    }

    /**
     * Narrows the return type so chained set() calls keep this request type.
     */
    @Override
    public GetLeaderboardResult set(String parameterName, Object value) {
      return (GetLeaderboardResult) super.set(parameterName, value);
    }

    @Key
    private Integer language;

  }

  /**
   * Creates a request for the leaderboard of the given friends.
   *
   * After setting any optional parameters, call the {@link GetLeaderboardFriends#execute()} method
   * to invoke the remote operation.
   *
   * @param language
   * @param friendIds
   * @return the request
   */
  public GetLeaderboardFriends getLeaderboardFriends(Integer language, java.util.List<String> friendIds) throws java.io.IOException {
    GetLeaderboardFriends result = new GetLeaderboardFriends(language, friendIds);
    initialize(result);
    return result;
  }

  /**
   * GET request whose response parses into FriendsLeaderboardResult.
   */
  public class GetLeaderboardFriends extends com.alrario.endpoint.LeaderboardRequest<com.alrario.endpoint.model.FriendsLeaderboardResult> {

    /**
     * There is no placeholder, so language and friendIds go out as query parameters and each list
     * element becomes its own repeated friendIds value.
     */
    private static final String REST_PATH = "get_leaderboard_friends";

    /**
     * Creates a request for the leaderboard of the given friends.
     *
     * @param language
     * @param friendIds
     */
    protected GetLeaderboardFriends(Integer language, java.util.List<String> friendIds) {
      super(LeaderboardEndpoint.this, "GET", REST_PATH, null, com.alrario.endpoint.model.FriendsLeaderboardResult.class);
      this.language = Preconditions.checkNotNull(language, "Required parameter language must be specified.");
      // An empty list passes this check and adds no friendIds parameter.
      this.friendIds = Preconditions.checkNotNull(friendIds, "Required parameter friendIds must be specified.");
    }

    @Override
    public GetLeaderboardFriends set(String parameterName, Object value) {
      return (GetLeaderboardFriends) super.set(parameterName, value);
    }

    @Key
    private Integer language;

    @Key
    private java.util.List<String> friendIds;

  }

  /**
   * Builder for {@link LeaderboardEndpoint}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off the legacy data wrapper, so responses parse as the bare JSON
      // object.
      super(
          transport,
          jsonFactory,
          System.getProperty("battlewords.api.root", "https://leaderboard-api.example/_ah/api/"),
          "leaderboardendpoint/v1/",
          httpRequestInitializer,
          false);
      // Resolved against the root URL, not the service path.
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link LeaderboardEndpoint}. */
    public LeaderboardEndpoint build() {
      return new LeaderboardEndpoint(this);
    }

    /**
     * Each setter override returns Builder so a chain can still end in build().
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setBatchPath(String batchPath) {
      return (Builder) super.setBatchPath(batchPath);
    }

  }
}
