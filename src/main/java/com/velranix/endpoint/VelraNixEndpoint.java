/*
 * Builds a typed HTTP client for a JSON player service and hands out one request object per remote
 * call. The nested Builder fixes the transport, JSON factory, root URL and service path, and
 * build() passes the builder into the constructor. Each public factory method constructs a nested
 * request bound to this client, runs it through initialize and returns it unsent, so the caller
 * can add parameters before executing it. Each request constructor null-checks its required
 * arguments and stores them in Key fields, which the library sends as query parameters.
 * get_custom_token and create_account_with_custom_token also put the password in a JSON body.
 */
package com.velranix.endpoint;

import com.game.endpoint.model.PlayerResponse;
import com.game.endpoint.model.TokenResponse;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Service definition for VelraNixEndpoint (v1).
 */
@SuppressWarnings("javadoc")
public class VelraNixEndpoint extends AbstractGoogleJsonClient {

  // Rejects google-api-client versions older than 1.15 or of another major version.
  static {
    // Runs once, when the class is first loaded and before any client exists. A failed check
    // throws from the static initializer, so the class fails to initialize instead of failing on
    // the first request. For example, major 1 with minor 14 fails, 1.15 or 1.20 passes, and any
    // 2.x fails whatever its minor version.
    Preconditions.checkArgument(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the bwplayerendpoint library.", GoogleUtils.VERSION);
  }

  /** Root URL of the service. */
  private static final String DEFAULT_ROOT_URL = "https://game-api.example/_ah/api/";

  /** Service path of the service. */
  private static final String DEFAULT_SERVICE_PATH = "bwplayerendpoint/v1/";

  /**
   * @param builder builder
   */
  VelraNixEndpoint(Builder builder) {
    // The base client takes the transport, JSON factory, root URL, service path and batch path
    // from the builder. This class keeps no state of its own, so every nested request reaches that
    // shared configuration through its outer-instance reference.
    super(builder);
  }

  /**
   * Every factory method below calls this on a freshly constructed request, so overriding it is
   * the one place to apply setup to all calls.
   */
  @Override
  protected void initialize(
      AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // Keeps the base behaviour, which hands the request to any request initializer registered on
    // the builder; dropping this call would skip that initializer for every call.
    super.initialize(httpClientRequest);
  }

  /**
   * Creates and initializes a request for the method "add_friend".
   *
   * @return the request
   */
  public AddFriend addFriend(String accessToken, String friendId) throws java.io.IOException {
    // The request is constructed before initialize sees it, so the null checks have already run
    // and the Key fields are set. A null accessToken or friendId throws NullPointerException here,
    // and nothing is returned.
    AddFriend result = new AddFriend(accessToken, friendId);
    initialize(result);
    // The request is returned unsent; it goes out only when the caller executes it, possibly after
    // adding optional parameters through set.
    return result;
  }

  /** Request for the method "add_friend". */
  public class AddFriend extends PlayerRequest<PlayerResponse> {

    /**
     * Resolved against the service path, so the call goes to the root URL plus
     * "bwplayerendpoint/v1/add_friend" unless the builder's root URL or service path is changed.
     */
    private static final String REST_PATH = "add_friend";

    protected AddFriend(String accessToken, String friendId) {
      // POST with a null body. The path has no placeholders, so the library appends every non-null
      // Key field of this request, including the inherited standard ones, to the URL as name=value
      // query parameters.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // Arguments are checked in this order, so if both are null the exception message names
      // accessToken.
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
      this.friendId = Preconditions.checkNotNull(friendId, "Required parameter friendId must be specified.");
    }

    /**
     * The field name is the wire name. Renaming it changes the query parameter the server
     * receives, unless a name is given in the annotation the way oauth_token is in the base class.
     */
    @Key
    private String accessToken;

    @Key
    private String friendId;

    /**
     * Sends the base class's setOptional through setParameter, so every way of setting a parameter
     * ends in one method and returns this subclass's type.
     */
    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public AddFriend set(String parameterName, Object value) {
      // Narrows the return type so that further AddFriend calls can be chained without casts.
      return setParameter(parameterName, value);
    }

    /**
     * The explicit super call goes straight to the base class's setOptional and from there to the
     * library's set, not back into the override above; without super the two methods would recurse
     * until the stack overflows. The cast holds because the library returns this same request. A
     * name matching a Key field, such as friendId, overwrites that field; any other name is stored
     * as an extra parameter and sent in the query as well.
     */
    public AddFriend setParameter(String parameterName, Object value) {
      return (AddFriend) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "add_player_block".
   *
   * @return the request
   */
  public AddPlayerBlock addPlayerBlock(String playerId, String accessToken) throws java.io.IOException {
    // Takes playerId before accessToken, the reverse of add_friend. Both are Strings, so the
    // compiler cannot catch a caller swapping them by position.
    AddPlayerBlock result = new AddPlayerBlock(playerId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "add_player_block". */
  public class AddPlayerBlock extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "add_player_block";

    protected AddPlayerBlock(String playerId, String accessToken) {
      // POST with no body, like add_friend. remove_player_block is the DELETE counterpart and
      // takes the same two arguments.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.playerId = Preconditions.checkNotNull(playerId, "Required parameter playerId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String playerId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public AddPlayerBlock set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    /**
     * Uses the same super delegation as AddFriend.setParameter, and every request class below
     * repeats this pattern.
     */
    public AddPlayerBlock setParameter(String parameterName, Object value) {
      return (AddPlayerBlock) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "add_purchased_coins".
   *
   * @return the request
   */
  public AddPurchasedCoins addPurchasedCoins(Integer coins, String accessToken) throws java.io.IOException {
    // The Integer is boxed by the caller, so an explicit null reaches the constructor check and is
    // rejected there.
    AddPurchasedCoins result = new AddPurchasedCoins(coins, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "add_purchased_coins". */
  public class AddPurchasedCoins extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "add_purchased_coins";

    protected AddPurchasedCoins(Integer coins, String accessToken) {
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // coins is sent as decimal text in the query, so 250 becomes coins=250. No range check is
      // made, so zero or negative amounts reach the server unchanged.
      this.coins = Preconditions.checkNotNull(coins, "Required parameter coins must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer coins;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public AddPurchasedCoins set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public AddPurchasedCoins setParameter(String parameterName, Object value) {
      return (AddPurchasedCoins) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "create_account_with_custom_token".
   *
   * @return the request
   */
  public CreateAccountWithCustomToken createAccountWithCustomToken(String username, String password, String email) throws java.io.IOException {
    // Constructing the request builds the JSON body from the password, while username and email go
    // in the query.
    CreateAccountWithCustomToken result = new CreateAccountWithCustomToken(username, password, email);
    initialize(result);
    return result;
  }

  /** Request for the method "create_account_with_custom_token". */
  public class CreateAccountWithCustomToken extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "create_account_with_custom_token";

    protected CreateAccountWithCustomToken(String username, String password, String email) {
      // The body is a one-entry map that the client's JSON factory serializes as an object with a
      // single password member. The map is built from the raw argument before any check in this
      // constructor runs.
      super(VelraNixEndpoint.this, "POST", REST_PATH, java.util.Collections.singletonMap("password", password), PlayerResponse.class);
      this.username = Preconditions.checkNotNull(username, "Required parameter username must be specified.");
      // singletonMap accepts a null value, so this check is what rejects a null password. It still
      // runs after the username check, so a null username is reported first.
      this.password = Preconditions.checkNotNull(password, "Required parameter password must be specified.");
      this.email = Preconditions.checkNotNull(email, "Required parameter email must be specified.");
    }

    /**
     * The password field below has no Key annotation, so only username and email appear as query
     * parameters.
     */
    @Key
    private String username;

    /** Sent in the request body, not in the URL. */
    private String password;

    @Key
    private String email;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public CreateAccountWithCustomToken set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public CreateAccountWithCustomToken setParameter(String parameterName, Object value) {
      return (CreateAccountWithCustomToken) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "find_player".
   *
   * @return the request
   */
  public FindPlayer findPlayer(String userId, String accessToken) throws java.io.IOException {
    // Looks up a player by userId, but the request goes out as a POST.
    FindPlayer result = new FindPlayer(userId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "find_player". */
  public class FindPlayer extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "find_player";

    protected FindPlayer(String userId, String accessToken) {
      // The body is null, so userId and accessToken travel in the query string even though the
      // method is POST.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String userId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public FindPlayer set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public FindPlayer setParameter(String parameterName, Object value) {
      return (FindPlayer) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "get_custom_token".
   *
   * @return the request
   */
  public GetCustomToken getCustomToken(String username, String password) throws java.io.IOException {
    // The result is typed on TokenResponse, so execute() on it yields a token rather than a
    // PlayerResponse.
    GetCustomToken result = new GetCustomToken(username, password);
    initialize(result);
    return result;
  }

  /** Request for the method "get_custom_token". */
  public class GetCustomToken extends PlayerRequest<TokenResponse> {

    private static final String REST_PATH = "get_custom_token";

    protected GetCustomToken(String username, String password) {
      // This is the only call that parses its reply into TokenResponse. Like account creation, it
      // places the password in a one-entry JSON body and the username in the query.
      super(VelraNixEndpoint.this, "POST", REST_PATH, java.util.Collections.singletonMap("password", password), TokenResponse.class);
      this.username = Preconditions.checkNotNull(username, "Required parameter username must be specified.");
      // The body map was built before this check, so a null password is rejected here and never
      // sent.
      this.password = Preconditions.checkNotNull(password, "Required parameter password must be specified.");
    }

    @Key
    private String username;

    /** Sent in the request body, not in the URL. */
    private String password;

    @Override
    public PlayerRequest<TokenResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public GetCustomToken set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public GetCustomToken setParameter(String parameterName, Object value) {
      return (GetCustomToken) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "get_player_account".
   *
   * @return the request
   */
  public GetPlayerAccount getPlayerAccount(String token) throws java.io.IOException {
    // Takes a single argument and no accessToken.
    GetPlayerAccount result = new GetPlayerAccount(token);
    initialize(result);
    return result;
  }

  /** Request for the method "get_player_account". */
  public class GetPlayerAccount extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "get_player_account";

    protected GetPlayerAccount(String token) {
      // This is the only GET call. Its one parameter is named token rather than accessToken, so
      // the query carries token=... instead.
      super(VelraNixEndpoint.this, "GET", REST_PATH, null, PlayerResponse.class);
      this.token = Preconditions.checkNotNull(token, "Required parameter token must be specified.");
    }

    /**
     * Sent under the name token; a server expecting accessToken would not see it.
     */
    @Key
    private String token;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public GetPlayerAccount set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public GetPlayerAccount setParameter(String parameterName, Object value) {
      return (GetPlayerAccount) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "insert_player".
   *
   * @return the request
   */
  public InsertPlayer insertPlayer(String displayName, String accessToken) throws java.io.IOException {
    // Takes displayName and accessToken, the same arguments as searchPlayer; only the path
    // differs.
    InsertPlayer result = new InsertPlayer(displayName, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "insert_player". */
  public class InsertPlayer extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "insert_player";

    protected InsertPlayer(String displayName, String accessToken) {
      // POST with no body. The display name goes out as a query parameter, so the client does no
      // escaping beyond URL encoding.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String displayName;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public InsertPlayer set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public InsertPlayer setParameter(String parameterName, Object value) {
      return (InsertPlayer) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "remove_friend".
   *
   * @return the request
   */
  public RemoveFriend removeFriend(String accessToken, String friendId) throws java.io.IOException {
    // Same argument order as addFriend, accessToken first, so the two calls can be swapped by name
    // alone.
    RemoveFriend result = new RemoveFriend(accessToken, friendId);
    initialize(result);
    return result;
  }

  /** Request for the method "remove_friend". */
  public class RemoveFriend extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "remove_friend";

    protected RemoveFriend(String accessToken, String friendId) {
      // DELETE with a null body, so both parameters can only be carried in the query string.
      super(VelraNixEndpoint.this, "DELETE", REST_PATH, null, PlayerResponse.class);
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
      this.friendId = Preconditions.checkNotNull(friendId, "Required parameter friendId must be specified.");
    }

    @Key
    private String accessToken;

    @Key
    private String friendId;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public RemoveFriend set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public RemoveFriend setParameter(String parameterName, Object value) {
      return (RemoveFriend) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "remove_player_block".
   *
   * @return the request
   */
  public RemovePlayerBlock removePlayerBlock(String playerId, String accessToken) throws java.io.IOException {
    // Same argument order as addPlayerBlock: playerId, then accessToken.
    RemovePlayerBlock result = new RemovePlayerBlock(playerId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "remove_player_block". */
  public class RemovePlayerBlock extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "remove_player_block";

    protected RemovePlayerBlock(String playerId, String accessToken) {
      // The DELETE counterpart of add_player_block. Both of its Key fields are required and go in
      // the query.
      super(VelraNixEndpoint.this, "DELETE", REST_PATH, null, PlayerResponse.class);
      this.playerId = Preconditions.checkNotNull(playerId, "Required parameter playerId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String playerId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public RemovePlayerBlock set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public RemovePlayerBlock setParameter(String parameterName, Object value) {
      return (RemovePlayerBlock) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "search_player".
   *
   * @return the request
   */
  public SearchPlayer searchPlayer(String displayName, String accessToken) throws java.io.IOException {
    // Arguments match insertPlayer exactly, so a call site that picks the wrong factory still
    // compiles.
    SearchPlayer result = new SearchPlayer(displayName, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "search_player". */
  public class SearchPlayer extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "search_player";

    protected SearchPlayer(String displayName, String accessToken) {
      // Only REST_PATH tells this request apart from insert_player on the wire; the method,
      // parameters and response type are the same.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String displayName;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public SearchPlayer set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public SearchPlayer setParameter(String parameterName, Object value) {
      return (SearchPlayer) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "send_complaint".
   *
   * @return the request
   */
  public SendComplaint sendComplaint(String message, String accessToken) throws java.io.IOException {
    // The message text is sent as a query parameter, not in a body.
    SendComplaint result = new SendComplaint(message, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "send_complaint". */
  public class SendComplaint extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "send_complaint";

    protected SendComplaint(String message, String accessToken) {
      // POST with no body. The message is required and checked before the token, so a null message
      // is reported first.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String message;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public SendComplaint set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public SendComplaint setParameter(String parameterName, Object value) {
      return (SendComplaint) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "send_complaint_no_token".
   *
   * @return the request
   */
  public SendComplaintNoToken sendComplaintNoToken(String message, String emailReply) throws java.io.IOException {
    // Sends no accessToken; emailReply is required in its place.
    SendComplaintNoToken result = new SendComplaintNoToken(message, emailReply);
    initialize(result);
    return result;
  }

  /** Request for the method "send_complaint_no_token". */
  public class SendComplaintNoToken extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "send_complaint_no_token";

    protected SendComplaintNoToken(String message, String emailReply) {
      // Checks message first, then emailReply. Both go in the query string, so a long message
      // lengthens the URL.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
      this.emailReply = Preconditions.checkNotNull(emailReply, "Required parameter emailReply must be specified.");
    }

    @Key
    private String message;

    @Key
    private String emailReply;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public SendComplaintNoToken set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public SendComplaintNoToken setParameter(String parameterName, Object value) {
      return (SendComplaintNoToken) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "set_icon_id".
   *
   * @return the request
   */
  public SetIconId setIconId(Integer iconId, String accessToken) throws java.io.IOException {
    // Sets the icon by number; unlockIconId takes the same arguments.
    SetIconId result = new SetIconId(iconId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "set_icon_id". */
  public class SetIconId extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "set_icon_id";

    protected SetIconId(Integer iconId, String accessToken) {
      // iconId is sent as decimal text, for example iconId=3. No range check is made here, so the
      // server alone decides which values are valid.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.iconId = Preconditions.checkNotNull(iconId, "Required parameter iconId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer iconId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public SetIconId set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public SetIconId setParameter(String parameterName, Object value) {
      return (SetIconId) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "unlock_icon_id".
   *
   * @return the request
   */
  public UnlockIconId unlockIconId(Integer iconId, String accessToken) throws java.io.IOException {
    // Arguments match setIconId, and only the path differs.
    UnlockIconId result = new UnlockIconId(iconId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "unlock_icon_id". */
  public class UnlockIconId extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "unlock_icon_id";

    protected UnlockIconId(Integer iconId, String accessToken) {
      // POST with no body, like set_icon_id; REST_PATH is what routes the request to a different
      // server method.
      super(VelraNixEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.iconId = Preconditions.checkNotNull(iconId, "Required parameter iconId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer iconId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public UnlockIconId set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public UnlockIconId setParameter(String parameterName, Object value) {
      return (UnlockIconId) super.setOptional(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "update_player_gcm".
   *
   * @return the request
   */
  public UpdatePlayerGcm updatePlayerGcm(Integer gcmType, String gcmId, String accessToken) throws java.io.IOException {
    // Takes three required arguments, with the Integer first.
    UpdatePlayerGcm result = new UpdatePlayerGcm(gcmType, gcmId, accessToken);
    initialize(result);
    return result;
  }

  /** Request for the method "update_player_gcm". */
  public class UpdatePlayerGcm extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "update_player_gcm";

    protected UpdatePlayerGcm(Integer gcmType, String gcmId, String accessToken) {
      // This is the only PUT call. The checks run gcmType, then gcmId, then accessToken, so the
      // first null among them names the exception message.
      super(VelraNixEndpoint.this, "PUT", REST_PATH, null, PlayerResponse.class);
      this.gcmType = Preconditions.checkNotNull(gcmType, "Required parameter gcmType must be specified.");
      this.gcmId = Preconditions.checkNotNull(gcmId, "Required parameter gcmId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    /**
     * Sent as decimal text. A null is rejected by the constructor, but a later set("gcmType",
     * null) could still clear the field.
     */
    @Key
    private Integer gcmType;

    @Key
    private String gcmId;

    @Key
    private String accessToken;

    @Override
    public PlayerRequest<PlayerResponse> setOptional(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    @Override
    public UpdatePlayerGcm set(String parameterName, Object value) {
      return setParameter(parameterName, value);
    }

    public UpdatePlayerGcm setParameter(String parameterName, Object value) {
      return (UpdatePlayerGcm) super.setOptional(parameterName, value);
    }
  }

  /**
   * Builder for {@link VelraNixEndpoint}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The root URL is read from the battlewords.api.root system property when this constructor
      // runs, falling back to the default. The property must therefore be set before the builder
      // is created, and a later setRootUrl overrides either value. The final false is the JSON
      // client's legacy data-wrapper flag, so responses are parsed without a surrounding data
      // envelope.
      super(
          transport,
          jsonFactory,
          System.getProperty("battlewords.api.root", DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The batch path is resolved against the root URL, not against the service path.
      setBatchPath("batch");
    }

    /** Builds a new instance of {@link VelraNixEndpoint}. */
    public VelraNixEndpoint build() {
      // Each call creates a new client from the builder's current settings; the builder itself is
      // passed to the constructor.
      return new VelraNixEndpoint(this);
    }

    public Builder setRootUrl(String rootUrl) {
      // A covariant override keeps chained calls typed as Builder. The cast holds because the base
      // setter returns this same builder.
      return (Builder) super.setRootUrl(rootUrl);
    }

    public Builder setServicePath(String servicePath) {
      // Replaces DEFAULT_SERVICE_PATH, which changes the prefix that every request's REST_PATH is
      // resolved against.
      return (Builder) super.setServicePath(servicePath);
    }

    public Builder setBatchPath(String batchPath) {
      // The constructor already sets this to "batch", so calling it replaces that value.
      return (Builder) super.setBatchPath(batchPath);
    }
  }
}
