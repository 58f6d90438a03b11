/*
 * Groups three lists of PlayerSummary entries under the keys bannedPlayers, friends and
 * recentPlayers. Each list is stored and returned as the reference given, and the static block
 * touches the list element class once the class loads.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * JSON model of the banned players, friends and recent players of a player.
 */
public final class PlayerContacts extends GenericJson {

    @Key
    private List<PlayerSummary> bannedPlayers;

    @Key
    private List<PlayerSummary> friends;

    @Key
    private List<PlayerSummary> recentPlayers;

    @Override
    public PlayerContacts set(String fieldName, Object value) {
        return (PlayerContacts) super.set(fieldName, value);
    }

    public List<PlayerSummary> getBannedPlayers() {
        return bannedPlayers;
    }

    /**
     * Replaces the whole list reference; entries are not merged with the earlier list, and null
     * clears the key.
     */
    public PlayerContacts setBannedPlayers(List<PlayerSummary> newBannedPlayers) {
        bannedPlayers = newBannedPlayers;
        return this;
    }

    public List<PlayerSummary> getFriends() {
        return friends;
    }

    public PlayerContacts setFriends(List<PlayerSummary> newFriends) {
        friends = newFriends;
        return this;
    }

    public List<PlayerSummary> getRecentPlayers() {
        return recentPlayers;
    }

    public PlayerContacts setRecentPlayers(List<PlayerSummary> newRecentPlayers) {
        recentPlayers = newRecentPlayers;
        return this;
    }

    @Override
    public PlayerContacts clone() {
        return (PlayerContacts) super.clone();
    }

    static {
        // touches the element class of each of the three list fields
        Data.nullOf(PlayerSummary.class);
        // All three list fields share PlayerSummary as element type, so this call and the next
        // name the same class again.
        Data.nullOf(PlayerSummary.class);
        Data.nullOf(PlayerSummary.class);
    }

}
