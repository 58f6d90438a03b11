package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.q;

/**
 * JSON model of a backend response that carries a token or an error.
 */
public final class TokenResponse extends b_2 {

    @q
    private GameError error;

    /**
     * Null when absent, and not tied to error: both can be set, or both null.
     */
    @q
    private String token;

    @Override
    public TokenResponse b(String fieldName, Object value) {
        return (TokenResponse) super.b(fieldName, value);
    }

    public GameError getError() {
        return error;
    }

    public String getToken() {
        return token;
    }

    @Override
    public TokenResponse set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public TokenResponse clone() {
        return (TokenResponse) super.clone();
    }

}
