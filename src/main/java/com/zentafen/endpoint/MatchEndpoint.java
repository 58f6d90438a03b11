package com.zentafen.endpoint;

import com.game.matchapi.model.MatchIdResponse;
import com.game.matchapi.model.MatchIdsResponse;
import com.game.matchapi.model.MatchResponse;
import com.game.matchapi.model.MatchesResponse;
import com.game.matchapi.model.TurnSummary;
import com.google.api.client.c.o;
import com.google.api.client.c.q;
import com.google.api.client.c.z;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

/**
 * Client for the match endpoint service. Each public method builds one request object and returns
 * it unsent, so the caller can add parameters before executing it.
 */
public class MatchEndpoint extends com.google.api.client.googleapis.b.a.a_2 {

    static {
        // Runs once when the class loads, before any client exists. The condition passes only when
        // the first version number equals 1 and the second is at least 15: 1.15 and 1.30 pass,
        // 1.14 and 2.0 do not.
        z.b(com.google.api.client.googleapis.a_2.a.intValue() == 1
                        && com.google.api.client.googleapis.a_2.b.intValue() >= 15,
                "You are currently running with version %s of google-api-client. "
                        + "You need at least version 1.15 of google-api-client to run version "
                        + "1.25.0 of the bwmatchendpoint library.", com.google.api.client.googleapis.a_2.d);
    }

    /**
     * Package-private, so clients come from Builder.build or from code in this package.
     */
    MatchEndpoint(Builder builder) {
        super(builder);
    }

    @Override
    protected void a(com.google.api.client.googleapis.b.b<?> httpClientRequest) {
        super.a(httpClientRequest);
    }

    /**
     * Every factory below follows the same order. It builds the request, hands it to a, then
     * returns it. Whatever a applies is therefore in place before the caller adds parameters or
     * executes.
     */
    public GetMatch getMatch(Long id, String accessToken) {
        GetMatch result = new GetMatch(id, accessToken);
        this.a(result);
        return result;
    }

    public GetMatchList getMatchList(String accessToken) {
        GetMatchList result = new GetMatchList(accessToken);
        this.a(result);
        return result;
    }

    public HideFinishedMatches hideFinishedMatches(String accessToken) {
        HideFinishedMatches result = new HideFinishedMatches(accessToken);
        this.a(result);
        return result;
    }

    public RemoveInvitation removeInvitation(Long id, String accessToken) {
        RemoveInvitation result = new RemoveInvitation(id, accessToken);
        this.a(result);
        return result;
    }

    /**
     * The caller's matchId is stored in the request's id field.
     */
    public RespondInvitation respondInvitation(Boolean status, Long matchId, String accessToken) {
        RespondInvitation result = new RespondInvitation(status, matchId, accessToken);
        this.a(result);
        return result;
    }

    public InviteComputer inviteComputer(Integer matchLanguage, Integer matchType, String accessToken) {
        InviteComputer result = new InviteComputer(matchLanguage, matchType, accessToken);
        this.a(result);
        return result;
    }

    public CreateMatch createMatch(Integer matchLanguage, Integer matchType, String accessToken, String opponent) {
        CreateMatch result = new CreateMatch(matchLanguage, matchType, accessToken, opponent);
        this.a(result);
        return result;
    }

    public LeaveMatch leaveMatch(Long id, String accessToken) {
        LeaveMatch result = new LeaveMatch(id, accessToken);
        this.a(result);
        return result;
    }

    /**
     * Only this request carries a body, the TurnSummary. Unlike id and accessToken, content is not
     * passed through z.a.
     */
    public UpdateMatch updateMatch(Long id, String accessToken, TurnSummary content) {
        UpdateMatch result = new UpdateMatch(id, accessToken, content);
        this.a(result);
        return result;
    }

    /**
     * GET get_match, answered with a MatchResponse. Both id and accessToken are passed through z.a
     * before being stored.
     */
    public class GetMatch extends AbstractMatchRequest<MatchResponse> {
        protected GetMatch(Long id, String accessToken) {
            super(MatchEndpoint.this, "GET", "get_match", null, MatchResponse.class);
            this.id = z.a(id, "Required parameter id must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");

        }

        @q
        private Long id;

        @q
        private String accessToken;

        /**
         * The entry point for adding parameters with the concrete type kept. The inherited setters
         * below all route here, so chained calls keep returning GetMatch.
         */
        public GetMatch setParameter(String paramName, Object paramValue) {
            return (GetMatch) super.setParam(paramName, paramValue);
        }

        /**
         * These overrides exist only to narrow return types. Each one ends in super.setParam,
         * which does not call back into this class, so the routing cannot loop.
         */
        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * GET get_match_list, answered with a MatchesResponse. The only required value is accessToken.
     */
    public class GetMatchList extends AbstractMatchRequest<MatchesResponse> {

        protected GetMatchList(String accessToken) {
            super(MatchEndpoint.this, "GET", "get_match_list", null, MatchesResponse.class);
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the GetMatchList type.
         */
        public GetMatchList setParameter(String paramName, Object paramValue) {
            return (GetMatchList) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST hide_finished_matches with no body, answered with the ids in a MatchIdsResponse.
     */
    public class HideFinishedMatches extends AbstractMatchRequest<MatchIdsResponse> {

        protected HideFinishedMatches(String accessToken) {
            super(MatchEndpoint.this, "POST", "hide_finished_matches", null, MatchIdsResponse.class);
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the HideFinishedMatches type.
         */
        public HideFinishedMatches setParameter(String paramName, Object paramValue) {
            return (HideFinishedMatches) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invitation_remove for one id, answered with a MatchIdResponse.
     */
    public class RemoveInvitation extends AbstractMatchRequest<MatchIdResponse> {

        protected RemoveInvitation(Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "invitation_remove", null, MatchIdResponse.class);
            this.id = z.a(id, "Required parameter id must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private Long id;

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the RemoveInvitation type.
         */
        public RemoveInvitation setParameter(String paramName, Object paramValue) {
            return (RemoveInvitation) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invitation_match. The status, id and accessToken are each passed through z.a before
     * being stored.
     */
    public class RespondInvitation extends AbstractMatchRequest<MatchResponse> {

        protected RespondInvitation(Boolean status, Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "invitation_match", null, MatchResponse.class);
            this.status = z.a(status, "Required parameter status must be specified.");
            this.id = z.a(id, "Required parameter id must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private Boolean status;

        @q
        private Long id;

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the RespondInvitation type.
         */
        public RespondInvitation setParameter(String paramName, Object paramValue) {
            return (RespondInvitation) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * POST invite_computer_to_match. It takes language and type codes but no opponent, and is
     * answered with a MatchResponse.
     */
    public class InviteComputer extends AbstractMatchRequest<MatchResponse> {

        protected InviteComputer(Integer matchLanguage, Integer matchType, String accessToken) {
            super(MatchEndpoint.this, "POST", "invite_computer_to_match", null, MatchResponse.class);
            this.matchLanguage = z.a(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = z.a(matchType, "Required parameter matchType must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private Integer matchLanguage;


        @q
        private Integer matchType;


        @q
        private String accessToken;


        /**
         * The inherited setters route here so chaining keeps the InviteComputer type.
         */
        public InviteComputer setParameter(String paramName, Object paramValue) {
            return (InviteComputer) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * Shares the update_match path with UpdateMatch. This request sends POST with no body and
     * carries language, type and opponent instead of an id.
     */
    public class CreateMatch extends AbstractMatchRequest<MatchResponse> {

        protected CreateMatch(Integer matchLanguage, Integer matchType, String accessToken, String opponent) {
            super(MatchEndpoint.this, "POST", "update_match", null, MatchResponse.class);
            this.matchLanguage = z.a(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = z.a(matchType, "Required parameter matchType must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
            this.opponent = z.a(opponent, "Required parameter opponent must be specified.");
        }

        @q
        private Integer matchLanguage;


        @q
        private Integer matchType;


        @q
        private String accessToken;

        @q
        private String opponent;

        /**
         * The inherited setters route here so chaining keeps the CreateMatch type.
         */
        public CreateMatch setParameter(String paramName, Object paramValue) {
            return (CreateMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }


    /**
     * POST leave_match for one id, answered with a MatchResponse.
     */
    public class LeaveMatch extends AbstractMatchRequest<MatchResponse> {

        protected LeaveMatch(Long id, String accessToken) {
            super(MatchEndpoint.this, "POST", "leave_match", null, MatchResponse.class);
            this.id = z.a(id, "Required parameter id must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private Long id;

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the LeaveMatch type.
         */
        public LeaveMatch setParameter(String paramName, Object paramValue) {
            return (LeaveMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * PUT update_match for one id, sending the TurnSummary as the body.
     */
    public class UpdateMatch extends AbstractMatchRequest<MatchResponse> {

        protected UpdateMatch(Long id, String accessToken, TurnSummary content) {
            // Passing content to the superclass is what makes this the one request with a body.
            // The other requests pass null here.
            super(MatchEndpoint.this, "PUT", "update_match", content, MatchResponse.class);
            this.id = z.a(id, "Required parameter id must be specified.");
            this.accessToken = z.a(accessToken, "Required parameter accessToken must be specified.");
        }

        @q
        private Long id;

        @q
        private String accessToken;

        /**
         * The inherited setters route here so chaining keeps the UpdateMatch type.
         */
        public UpdateMatch setParameter(String paramName, Object paramValue) {
            return (UpdateMatch) super.setParam(paramName, paramValue);
        }

        @Override
        public AbstractMatchRequest setParam(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

        @Override
        public o set(String paramName, Object paramValue) {
            return setParameter(paramName, paramValue);
        }

    }

    /**
     * Builder for MatchEndpoint. The class is final, so the setter calls made from its constructor
     * cannot reach a subclass override.
     */
    public static final class Builder extends com.google.api.client.googleapis.b.a.a_2.a_3 {
        public Builder(HttpTransport transport, com.google.api.client.b.c jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            // Requests resolve against the root path followed by the service path
            // "bwmatchendpoint/v1/". Each request then appends its own path, such as get_match.
            super(
                    transport,
                    jsonFactory,
                    "https://match-service.example/_ah/api/",
                    "bwmatchendpoint/v1/",
                    httpRequestInitializer,
                    false);
            // Every builder starts with the batch path "batch". Calling setBatchPath later
            // replaces it.
            this.setBatchPath("batch");
        }


        /**
         * Builds a new client on each call. Later changes to this builder do not reach clients
         * that were already built.
         */
        public MatchEndpoint build() {
            return new MatchEndpoint(this);
        }


        /**
         * Each typed setter calls the superclass method through super. The overrides below call
         * these setters, and the super call keeps that from looping.
         */
        public Builder setRootPath(String rootPath) {
            return (Builder) super.e(rootPath);
        }


        public Builder setServicePath(String servicePath) {
            return (Builder) super.d(servicePath);
        }


        public Builder setBatchPath(String batchPath) {
            return (Builder) super.f(batchPath);
        }

        /**
         * These overrides send the superclass's setter names to the typed setters, so every path
         * returns Builder.
         */
        @Override
        public com.google.api.client.googleapis.b.a.a_2.a_3 d(String servicePath) {
            return setServicePath(servicePath);
        }

        @Override
        public com.google.api.client.googleapis.b.a.a_2.a_3 e(String rootPath) {
            return setRootPath(rootPath);
        }

        @Override
        public com.google.api.client.googleapis.b.a_2.a_3 f(String batchPath) {
            return setBatchPath(batchPath);
        }

        /**
         * g and h come from a different supertype, but they route to the same setters as d and e.
         */
        @Override
        public com.google.api.client.googleapis.b.a_2.a_3 g(String servicePath) {
            return setServicePath(servicePath);
        }

        @Override
        public com.google.api.client.googleapis.b.a_2.a_3 h(String rootPath) {
            return setRootPath(rootPath);
        }

    }
}
