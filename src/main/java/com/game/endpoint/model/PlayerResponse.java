package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * JSON model of a backend response that carries a player or an error.
 */
public final class PlayerResponse extends GenericJson {

    /**
     * Either error or player may be null. Nothing here makes them exclusive, so a response can
     * carry both or neither.
     */
    @Key
    private GameError error;

    @Key
    private Player player;

    @Override
    public PlayerResponse set(String fieldName, Object value) {
        return (PlayerResponse) super.set(fieldName, value);
    }

    public GameError getError() {
        return error;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public PlayerResponse clone() {
        return (PlayerResponse) super.clone();
    }

}
