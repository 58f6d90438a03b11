/*
 * Holds one player's id, set once in the constructor, together with a nickname and online flag
 * that setters may change; toString joins id and nickname with a space.
 */
package se.dornemex.battlewords.game;

/**
 * Represents a player's user id, nickname and online status.
 */
public class PlayerInfo {
    private final String userId;
    private String nickname;
    /**
     * Boxed, so setOnline can store null, while the constructor always stores a non-null value
     * taken from a primitive.
     */
    private Boolean online;

    public String getUserId(){
        return userId;
    }

    public void setNickname(final String nickname){
        this.nickname = nickname;
    }

    public String getNickname(){
        return nickname;
    }

    public void setOnline(final Boolean online){
        this.online = online;
    }

    public Boolean getOnline(){
        return online;
    }

    public PlayerInfo(final String userId, final String nickname, final boolean onlineStatus){
        this.userId = userId;
        this.nickname = nickname;
        this.online = onlineStatus;
    }

    @Override
    public String toString(){
        return userId + " " + nickname;
    }
}
