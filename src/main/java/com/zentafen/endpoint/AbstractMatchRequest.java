package com.zentafen.endpoint;

import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * Common base for every match request. It keeps the client typed as MatchEndpoint and the
 * parameter setters typed as AbstractMatchRequest.
 */
public abstract class AbstractMatchRequest<T> extends com.google.api.client.googleapis.b.a.b<T> {

    public AbstractMatchRequest(MatchEndpoint client, String method, String uriTemplate, Object content,
                                Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }


    /**
     * The constructor accepts only a MatchEndpoint as client, and this cast relies on that.
     */
    public final MatchEndpoint getClient() {
        return (MatchEndpoint) super.b();
    }

    public AbstractMatchRequest<T> setParam(String paramName, Object paramValue) {
        // A super call, so it ends the setter chain instead of re-entering the overrides.
        return (AbstractMatchRequest) super.c(paramName, paramValue);
    }

    @Override
    public com.google.api.client.googleapis.b.a.b c(String paramName, Object paramValue) {
        return setParam(paramName, paramValue);
    }

    @Override
    public com.google.api.client.googleapis.b.a_2 c() {
        return getClient();
    }

    @Override
    public com.google.api.client.googleapis.b.a.a_2 b() {
        return getClient();
    }

    @Override
    public o set(String paramName, Object paramValue) {
        return setParam(paramName, paramValue);
    }

    @Override
    public com.google.api.client.googleapis.b.b d(String paramName, Object paramValue) {
        return setParam(paramName, paramValue);
    }

    @q
    private String alt;

    @q
    private String fields;


    @q
    private String key;

    /**
     * Only this field gives an explicit name, "oauth_token", which differs from the Java field
     * name.
     */
    @q(a = "oauth_token")
    private String oauthToken;

    @q
    private Boolean prettyPrint;

    @q
    private String quotaUser;


    @q
    private String userIp;

}
