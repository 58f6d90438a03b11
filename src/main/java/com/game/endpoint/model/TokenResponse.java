package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model of a backend response that carries a token or an error.
 */
public final class TokenResponse extends GenericJson {

    @Key
    private GameError error;

    /**
     * Null when absent, and not tied to error: both can be set, or both null.
     */
    @Key
    private String token;

    @Override
    public TokenResponse set(String fieldName, Object value) {
        return (TokenResponse) super.set(fieldName, value);
    }

    public GameError getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    @Override
    public TokenResponse clone() {
        return (TokenResponse) super.clone();
    }

}
