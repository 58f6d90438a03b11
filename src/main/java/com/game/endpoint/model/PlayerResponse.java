package com.game.endpoint.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.q;

/**
 * JSON model of a backend response that carries a player or an error.
 */
public final class PlayerResponse extends b_2 {

    /**
     * Either error or player may be null. Nothing here makes them exclusive, so a response can
     * carry both or neither.
     */
    @q
    private GameError error;

    @q
    private Player player;

    @Override
    public PlayerResponse b(String fieldName, Object value) {
        return (PlayerResponse) super.b(fieldName, value);
    }

    public GameError getError() {
        return error;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public PlayerResponse set(String fieldName, Object value) {
        return b(fieldName, value);
    }

    @Override
    public PlayerResponse clone() {
        return (PlayerResponse) super.clone();
    }

}
