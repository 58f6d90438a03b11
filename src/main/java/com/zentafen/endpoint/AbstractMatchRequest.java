/*
 * Base class for the match service requests: it binds each request to a MatchEndpoint and declares
 * the standard query parameters that every request shares. Subclasses pass method, path, body and
 * response type to the constructor, and the @Key fields below are sent as query parameters once
 * set, for example through set("quotaUser", value).
 */
package com.zentafen.endpoint;

import com.google.api.client.util.Key;

public abstract class AbstractMatchRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

    public AbstractMatchRequest(MatchEndpoint client, String method, String uriTemplate, Object content,
                                Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }


    public final MatchEndpoint getClient() {
        return (MatchEndpoint) super.getAbstractGoogleClient();
    }

    /**
     * Reaches the library's set through super, so it does not loop with the overridden set below.
     */
    public AbstractMatchRequest<T> setParam(String paramName, Object paramValue) {
        return (AbstractMatchRequest) super.set(paramName, paramValue);
    }

    @Override
    public com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient getAbstractGoogleClient() {
        return getClient();
    }

    @Override
    public AbstractMatchRequest<T> set(String paramName, Object paramValue) {
        return setParam(paramName, paramValue);
    }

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
