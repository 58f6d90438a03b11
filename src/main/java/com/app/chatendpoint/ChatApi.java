package com.app.chatendpoint;

import com.app.chatendpoint.model.ChatList;
import com.app.chatendpoint.model.ChatResult;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Client for the chatendpoint service (v1).
 */
public class ChatApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

    static {
        // Runs once, when ChatApi is first loaded, so this condition is evaluated before any
        // client or request can be created. Its message names the google-api-client version the
        // condition expects.
        Preconditions.checkArgument(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the chatendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
    }

    /**
     * The root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://chat-backend.example/_ah/api/";

    /**
     * The service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "chatendpoint/v1/";

    /**
     * @param builder builder
     */
    ChatApi(Builder builder) {
        // Receives the builder after its root URL, service path and batch path are set; build() is
        // the only caller shown.
        super(builder);
    }

    /**
     * Overridden only to delegate. Each factory method below passes its new request through here
     * before returning it, so code added here reaches every request.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Creates a request for the method "get_chat".
     *
     * @return the request
     */
    public GetChatRequest getChat(String id, String accessToken) throws java.io.IOException {
        // Builds the request, then hands it to initialize(...) before the caller sees it.
        GetChatRequest result = new GetChatRequest(id, accessToken);
        initialize(result);
        return result;
    }

    public class GetChatRequest extends ChatRequest<ChatResult> {

        private static final String REST_PATH = "get_chat";

        /**
         * Creates a request for the method "get_chat".
         */
        protected GetChatRequest(String id, String accessToken) {
            // GET with a null content argument; ChatResult.class must match the type argument of
            // ChatRequest<ChatResult>.
            super(ChatApi.this, "GET", REST_PATH, null, ChatResult.class);
            // Each required argument passes through Preconditions.checkNotNull with a message naming
            // the parameter, and the value it returns is what gets stored.
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        /**
         * Both generic setters below route into setParameter, so each returns GetChatRequest
         * and chained calls keep the specific type.
         */
        @Override
        public ChatRequest setRequestParameter(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        @Override
        public GetChatRequest set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        public GetChatRequest setParameter(String parameterName, Object value) {
            // The cast holds only while the superclass returns this same object; anything else
            // throws ClassCastException.
            return (GetChatRequest) super.setRequestParameter(parameterName, value);
        }

        /**
         * Assigned only in the constructor; the class has no setter for it.
         */
        @Key
        private String id;

        @Key
        private String accessToken;

    }

    /**
     * Creates a request for the method "get_chat_messages".
     *
     * @return the request
     */
    public GetChatMessagesRequest getChatMessages(String accessToken) throws java.io.IOException {
        GetChatMessagesRequest result = new GetChatMessagesRequest(accessToken);
        initialize(result);
        return result;
    }

    public class GetChatMessagesRequest extends ChatRequest<ChatList> {

        private static final String REST_PATH = "get_chat_messages";

        /**
         * Creates a request for the method "get_chat_messages".
         */
        protected GetChatMessagesRequest(String accessToken) {
            // Only accessToken is required here; ChatList.class must match the
            // ChatRequest<ChatList> type argument.
            super(ChatApi.this, "GET", REST_PATH, null, ChatList.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public ChatRequest setRequestParameter(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        @Override
        public GetChatMessagesRequest set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        public GetChatMessagesRequest setParameter(String parameterName, Object value) {
            return (GetChatMessagesRequest) super.setRequestParameter(parameterName, value);
        }

        @Key
        private String accessToken;

    }

    /**
     * Creates a request for the method "insert_chat_message".
     *
     * @return the request
     */
    public InsertChatMessageRequest insertChatMessage(String remoteId, String message, String accessToken) throws java.io.IOException {
        InsertChatMessageRequest result = new InsertChatMessageRequest(remoteId, message, accessToken);
        initialize(result);
        return result;
    }

    public class InsertChatMessageRequest extends ChatRequest<ChatResult> {

        private static final String REST_PATH = "insert_chat_message";

        /**
         * Creates a request for the method "insert_chat_message".
         */
        protected InsertChatMessageRequest(String remoteId, String message, String accessToken) {
            // A POST that still passes null as content; remoteId, message and accessToken are kept
            // as fields, as in the GET requests.
            super(ChatApi.this, "POST", REST_PATH, null, ChatResult.class);
            this.remoteId = Preconditions.checkNotNull(remoteId, "Required parameter remoteId must be specified.");
            this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public ChatRequest setRequestParameter(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        @Override
        public InsertChatMessageRequest set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }

        public InsertChatMessageRequest setParameter(String parameterName, Object value) {
            return (InsertChatMessageRequest) super.setRequestParameter(parameterName, value);
        }

        @Key
        private String remoteId;

        @Key
        private String message;

        @Key
        private String accessToken;

    }

    /**
     * Builder for {@link ChatApi}.
     */
    public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

        public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
                       com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
            // Every client starts from DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH; change them with
            // setRootUrl and setServicePath before build().
            super(transport, jsonFactory, System.getProperty("battlewords.api.root", DEFAULT_ROOT_URL), DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
            // The batch path is fixed to "batch" here; calling setBatchPath afterwards replaces
            // it.
            setBatchPath("batch");
        }

        /** Builds a new instance of {@link ChatApi}. */
        public ChatApi build() {
            return new ChatApi(this);
        }

        public Builder setRootUrl(String rootUrl) {
            // Must call super.setRootUrl: this method overrides it, so dropping super would
            // recurse until the stack overflows.
            return (Builder) super.setRootUrl(rootUrl);
        }

        public Builder setServicePath(String servicePath) {
            // Calls super.setServicePath for the same reason.
            return (Builder) super.setServicePath(servicePath);
        }

        public Builder setBatchPath(String batchPath) {
            // Calls super.setBatchPath for the same reason.
            return (Builder) super.setBatchPath(batchPath);
        }

    }
}
