/*
 * Builds a JSON client for a match service on top of google-api-client, with one factory method
 * per remote call. A caller makes a Builder from a transport, a JSON factory and an initializer,
 * calls build, then calls a factory such as getMatch. Each factory constructs an inner request
 * bound to this client, passes it to initialize and returns it to be executed. Each request class
 * fixes its HTTP method, path, body and response model in its constructor and stores its required
 * arguments in @Key fields. A static check stops the class from loading against an incompatible
 * google-api-client.
 */
package com.zentafen.endpoint;

import com.game.matchapi.model.MatchIdResponse;
import com.game.matchapi.model.MatchIdsResponse;
import com.game.matchapi.model.MatchResponse;
import com.game.matchapi.model.MatchesResponse;
import com.game.matchapi.model.TurnSummary;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

public class MatchEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

    static {
        Preconditions.checkArgument(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1
                        && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15,
                "You are currently running with version %s of google-api-client. "
                        + "You need at least version 1.15 of google-api-client to run version "
                        + "1.25.0 of the bwmatchendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
    }

    /**
     * Package-private, so clients are made through Builder.build, which passes itself here.
     */
    MatchEndpoint(Builder builder) {
        super(builder);
    }

    /**
     * Only forwards to the superclass. Every factory calls it, so per-request setup added here
     * would reach all nine request types.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Every factory below follows the same order. It builds the request, hands it to initialize,
     * then returns it. Whatever initialize applies is therefore in place before the caller adds
     * parameters or executes.
     */
    public GetMatch getMatch(Long id, String accessToken) throws java.io.IOException {
        GetMatch result = new GetMatch(id, accessToken);
        this.initialize(result);
        return result;
    }

    public GetMatchList getMatchList(String accessToken) throws java.io.IOException {
        GetMatchList result = new GetMatchList(accessToken);
        this.initialize(result);
        return result;
    }

    /**
     * Needs only the token, and the answer is parsed as a MatchIdsResponse rather than a
     * MatchResponse.
     */
    public HideFinishedMatches hideFinishedMatches(String accessToken) throws java.io.IOException {
        HideFinishedMatches result = new HideFinishedMatches(accessToken);
        this.initialize(result);
        return result;
    }

    public RemoveInvitation removeInvitation(Long id, String accessToken) throws java.io.IOException {
        RemoveInvitation result = new RemoveInvitation(id, accessToken);
        this.initialize(result);
        return result;
    }

    /**
     * The matchId argument is stored in the request's id field, so it goes to the server under the
     * name id, not matchId.
     */
    public RespondInvitation respondInvitation(Boolean status, Long matchId, String accessToken) throws java.io.IOException {
        RespondInvitation result = new RespondInvitation(status, matchId, accessToken);
        this.initialize(result);
        return result;
    }

    public InviteComputer inviteComputer(Integer matchLanguage, Integer matchType, String accessToken) throws java.io.IOException {
        InviteComputer result = new InviteComputer(matchLanguage, matchType, accessToken);
        this.initialize(result);
        return result;
    }

    /**
     * All four arguments are required. A null in any of them makes the constructor throw
     * NullPointerException, so initialize never runs and nothing is returned.
     */
    public CreateMatch createMatch(Integer matchLanguage, Integer matchType, String accessToken, String opponent) throws java.io.IOException {
        CreateMatch result = new CreateMatch(matchLanguage, matchType, accessToken, opponent);
        this.initialize(result);
        return result;
    }

    public LeaveMatch leaveMatch(Long id, String accessToken) throws java.io.IOException {
        LeaveMatch result = new LeaveMatch(id, accessToken);
        this.initialize(result);
        return result;
    }

    /**
     * Only this request carries a body, the TurnSummary. Unlike id and accessToken, content is not
     * passed through Preconditions.checkNotNull.
     */
    public UpdateMatch updateMatch(Long id, String accessToken, TurnSummary content) throws java.io.IOException {
        UpdateMatch result = new UpdateMatch(id, accessToken, content);
        this.initialize(result);
        return result;
    }

    /**
     * GET get_match, answered with a MatchResponse. Both id and accessToken are passed through
     * Preconditions.checkNotNull before being stored.
     */
    public class GetMatch extends AbstractMatchRequest<MatchResponse> {
        protected GetMatch(Long id, String accessToken) {
            super(MatchEndpoint.this, "GET", "get_match", null, MatchResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");

        }

        @Key
        private Long id;

        @Key
        private String accessToken;

        /**
         * Lets callers chain extra query parameters with the concrete type kept. For example,
         * set("fields", "x") runs setParameter, then AbstractMatchRequest.setParam, then the
         * library's set, which stores the value and returns this same object, cast back to
         * GetMatch.
         */
        public GetMatch setParameter(String paramName, Object paramValue) {
            return (GetMatch) super.setParam(paramName, paramValue);
        }

        /**
         * Overridden so that a call through an AbstractMatchRequest reference still ends in
         * setParameter. setParameter reaches the base version through super, so the two methods do
         * not call each other endlessly.
         */
        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        /**
         * Narrows the return type of the library's set to GetMatch by going through the same
         * chain.
         */
        @Override
        public GetMatch set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * GET get_match_list, answered with a MatchesResponse. The token is its only required
     * parameter and is null-checked.
     */
    public class GetMatchList extends AbstractMatchRequest<MatchesResponse> {

        protected GetMatchList(String accessToken) {
            super(MatchEndpoint.this, "GET", "get_match_list", null, MatchesResponse.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private String accessToken;

        public GetMatchList setParameter(String paramName, Object paramValue) {
            return (GetMatchList) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public GetMatchList set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST hide_finished_matches with no body. The token is its only parameter.
     */
    public class HideFinishedMatches extends AbstractMatchRequest<MatchIdsResponse> {

        protected HideFinishedMatches(String accessToken) {
            super(MatchEndpoint.this, "POST", "hide_finished_matches", null, MatchIdsResponse.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private String accessToken;

        public HideFinishedMatches setParameter(String paramName, Object paramValue) {
            return (HideFinishedMatches) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public HideFinishedMatches set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invitation_remove with id and token as query parameters, answered with a
     * MatchIdResponse.
     */
    public class RemoveInvitation extends AbstractMatchRequest<MatchIdResponse> {

        protected RemoveInvitation(Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "invitation_remove", null, MatchIdResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private Long id;

        @Key
        private String accessToken;

        public RemoveInvitation setParameter(String paramName, Object paramValue) {
            return (RemoveInvitation) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public RemoveInvitation set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invitation_match. The status, id and accessToken are each passed through
     * Preconditions.checkNotNull before being stored.
     */
    public class RespondInvitation extends AbstractMatchRequest<MatchResponse> {

        /**
         * The checks run in order: status, then id, then token. If status and id are both null,
         * the exception message names status, since the check on status throws first.
         */
        protected RespondInvitation(Boolean status, Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "invitation_match", null, MatchResponse.class);
            this.status = Preconditions.checkNotNull(status, "Required parameter status must be specified.");
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private Boolean status;

        @Key
        private Long id;

        @Key
        private String accessToken;

        public RespondInvitation setParameter(String paramName, Object paramValue) {
            return (RespondInvitation) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public RespondInvitation set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invite_computer_to_match with no body. matchLanguage and matchType are Integer values
     * passed on unchanged, with no range check here.
     */
    public class InviteComputer extends AbstractMatchRequest<MatchResponse> {

        protected InviteComputer(Integer matchLanguage, Integer matchType, String accessToken) {
            super(MatchEndpoint.this, "POST", "invite_computer_to_match", null, MatchResponse.class);
            this.matchLanguage = Preconditions.checkNotNull(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = Preconditions.checkNotNull(matchType, "Required parameter matchType must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private Integer matchLanguage;


        @Key
        private Integer matchType;


        @Key
        private String accessToken;


        public InviteComputer setParameter(String paramName, Object paramValue) {
            return (InviteComputer) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public InviteComputer set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST to update_match with no body and four required query parameters, answered with a
     * MatchResponse. UpdateMatch uses PUT on the same path and sends a TurnSummary body.
     */
    public class CreateMatch extends AbstractMatchRequest<MatchResponse> {

        protected CreateMatch(Integer matchLanguage, Integer matchType, String accessToken, String opponent) {
            super(MatchEndpoint.this, "POST", "update_match", null, MatchResponse.class);
            this.matchLanguage = Preconditions.checkNotNull(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = Preconditions.checkNotNull(matchType, "Required parameter matchType must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
            this.opponent = Preconditions.checkNotNull(opponent, "Required parameter opponent must be specified.");
        }

        @Key
        private Integer matchLanguage;


        @Key
        private Integer matchType;


        @Key
        private String accessToken;

        @Key
        private String opponent;

        public CreateMatch setParameter(String paramName, Object paramValue) {
            return (CreateMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public CreateMatch set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }


    /**
     * POST leave_match with id and token, answered with a MatchResponse.
     */
    public class LeaveMatch extends AbstractMatchRequest<MatchResponse> {

        protected LeaveMatch(Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "leave_match", null, MatchResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private Long id;

        @Key
        private String accessToken;

        public LeaveMatch setParameter(String paramName, Object paramValue) {
            return (LeaveMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public LeaveMatch set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    public class UpdateMatch extends AbstractMatchRequest<MatchResponse> {

        /**
         * content becomes the request body and is serialized by the client's JSON factory. id and
         * token still travel as query parameters, because the template has no placeholders.
         */
        protected UpdateMatch(Long id, String accessToken, TurnSummary content) {
            super(MatchEndpoint.this, "PUT", "update_match", content, MatchResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Key
        private Long id;

        @Key
        private String accessToken;

        /**
         * Same chain as in GetMatch: the value ends in the library's set and this request is
         * returned as UpdateMatch.
         */
        public UpdateMatch setParameter(String paramName, Object paramValue) {
            return (UpdateMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public UpdateMatch set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * Holds the settings every client built from it shares: transport, JSON factory, initializer,
     * root URL, service path and batch path.
     */
    public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            // The root URL comes from the system property battlewords.api.root when that is set,
            // otherwise from the built-in default. The service path and then each request's
            // template are appended to it, for example root + bwmatchendpoint/v1/ + get_match.
            super(
                    transport,
                    jsonFactory,
                    System.getProperty("battlewords.api.root", "https://match-service.example/_ah/api/"),
                    "bwmatchendpoint/v1/",
                    httpRequestInitializer,
                    false);
            // Set in the constructor, so every client has this batch path unless setBatchPath is
            // called again before build.
            this.setBatchPath("batch");
        }


        /**
         * Each call makes a new MatchEndpoint from the builder's settings at that moment.
         */
        public MatchEndpoint build() {
            return new MatchEndpoint(this);
        }


        /**
         * Each typed setter calls the superclass method through super. setRootUrl, setServicePath
         * and setBatchPath override it, and the super call keeps that from looping.
         */
        public Builder setRootUrl(String rootUrl) {
            return (Builder) super.setRootUrl(rootUrl);
        }


        /**
         * The typed return lets calls chain, for example new Builder(t, f,
         * i).setServicePath(p).build().
         */
        public Builder setServicePath(String servicePath) {
            return (Builder) super.setServicePath(servicePath);
        }


        public Builder setBatchPath(String batchPath) {
            return (Builder) super.setBatchPath(batchPath);
        }

    }
}
