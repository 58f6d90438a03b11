/*
 * Holds one player's profile as JSON, with each @Key field mapped to the JSON key of the same name
 * and nested objects parsed into AchievementList, PlayerContacts and UnlockedAvatars. Every field
 * is a boxed type, so a key absent from the input stays null rather than zero. Setters return this
 * so updates chain, as in new Player().setTotalWins(3).setTotalLosses(1). No method checks or
 * relates values, so totals, bests and badges stay as the JSON or the caller gave them. Keys not
 * declared here are kept as extra entries of the inherited map instead of being dropped.
 */
package com.game.endpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a player.
 */
public final class Player extends GenericJson {

    /**
     * accessToken is parsed and serialized but exposed only through getAccessToken; writing it
     * takes set("accessToken", value).
     */
    @Key
    private String accessToken;
    
    /**
     * Parsed from a JSON object, not an array; the individual Achievement entries sit in its items
     * list.
     */
    @Key
    private AchievementList achievements;

    @Key
    private Boolean badgeAchiever;

    @Key
    private Boolean badgeLeveller;

    @Key
    private Boolean badgeMonsterWord;

    @Key
    private Boolean badgeSpeedster;

    @Key
    private Boolean badgeTimeOut;

    @Key
    private Boolean badgeTopNotch;

    @Key
    private Boolean badgeWinning;

    /**
     * banned has no getter or setter, and neither do gcmType, legacyConverted and refreshToken;
     * each is reached only through the inherited get and set with its key name.
     */
    @Key
    private Boolean banned;

    @Key
    private Integer bestMatch;

    @Key
    private Integer bestTurn;

    @Key
    private Integer bestWinsInARow;

    @Key
    private String bestWord;

    @Key
    private Integer bestWordScore;

    @Key
    private Integer computerMatches;

    /**
     * computerRank has a setter but no getter, as do currentExperience, filterDisplayName, gcmId,
     * lastUpdated, rank19, rank20 and ratingDeviation; reading any of them back takes get with the
     * key name, which returns Object.
     */
    @Key
    private Integer computerRank;

    @Key
    private Integer currentExperience;

    @Key
    private Integer currentWinsInARow;

    @Key
    private String displayName;

    @Key
    private Integer experienceLevel;

    @Key
    private String filterDisplayName;

    @Key
    private String gcmId;

    @Key
    private Integer gcmType;

    @Key
    private Integer iconId;

    @Key
    private Integer inGameCurrency;

    @JsonString @Key
    private Long lastUpdated;

    @Key
    private Boolean legacyConverted;

    @Key
    private String longestWord;

    @Key
    private Integer longestWordScore;

    /**
     * The JSON key is the singular playerContact, while its type PlayerContacts holds three lists
     * of PlayerSummary.
     */
    @Key
    private PlayerContacts playerContact;

    /**
     * The eleven fields rank10 through rank20 are separate keys rather than an array, so code that
     * handles all of them must name each one.
     */
    @Key
    private Integer rank10;

    @Key
    private Integer rank11;

    @Key
    private Integer rank12;

    @Key
    private Integer rank13;

    @Key
    private Integer rank14;

    @Key
    private Integer rank15;

    @Key
    private Integer rank16;

    @Key
    private Integer rank17;

    @Key
    private Integer rank18;

    @Key
    private Integer rank19;

    @Key
    private Integer rank20;

    /**
     * ratingDeviation is the only floating-point field; a JSON number with a fraction, such as
     * 35.5, parses into this Double.
     */
    @Key
    private Double ratingDeviation;

    @Key
    private String refreshToken;

    @Key
    private Integer timePlayedSeconds;

    @Key
    private Integer totalDraws;

    @Key
    private Integer totalLosses;

    @Key
    private Integer totalMatches;

    @Key
    private Integer totalWins;

    /**
     * Parsed from a JSON object whose unlockedAvatarsArray key holds the integer list, not from a
     * bare array.
     */
    @Key
    private UnlockedAvatars unlockedAvatars;

    @Key
    private String userId;

    @Override
    public Player set(String fieldName, Object value) {
        // A name matching a declared @Key field writes that field, and any other name becomes an
        // extra key; the cast holds because the superclass returns this instance.
        return (Player) super.set(fieldName, value);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AchievementList getAchievements() {
        return achievements;
    }

    /**
     * Stores the reference given, so later changes made to that AchievementList show through this
     * Player.
     */
    public Player setAchievements(AchievementList newAchievements) {
        achievements = newAchievements;
        return this;
    }

    public Boolean getBadgeAchiever() {
        return badgeAchiever;
    }

    public Player setBadgeAchiever(Boolean newBadgeAchiever) {
        badgeAchiever = newBadgeAchiever;
        return this;
    }

    public Boolean getBadgeLeveller() {
        return badgeLeveller;
    }

    public Player setBadgeLeveller(Boolean newBadgeLeveller) {
        badgeLeveller = newBadgeLeveller;
        return this;
    }

    public Boolean getBadgeMonsterWord() {
        return badgeMonsterWord;
    }

    public Player setBadgeMonsterWord(Boolean newBadgeMonsterWord) {
        badgeMonsterWord = newBadgeMonsterWord;
        return this;
    }

    public Boolean getBadgeSpeedster() {
        return badgeSpeedster;
    }

    public Player setBadgeSpeedster(Boolean newBadgeSpeedster) {
        badgeSpeedster = newBadgeSpeedster;
        return this;
    }

    public Boolean getBadgeTimeOut() {
        return badgeTimeOut;
    }

    public Player setBadgeTimeOut(Boolean newBadgeTimeOut) {
        badgeTimeOut = newBadgeTimeOut;
        return this;
    }

    public Boolean getBadgeTopNotch() {
        return badgeTopNotch;
    }

    public Player setBadgeTopNotch(Boolean newBadgeTopNotch) {
        badgeTopNotch = newBadgeTopNotch;
        return this;
    }

    public Boolean getBadgeWinning() {
        return badgeWinning;
    }

    public Player setBadgeWinning(Boolean newBadgeWinning) {
        badgeWinning = newBadgeWinning;
        return this;
    }

    public Integer getBestMatch() {
        return bestMatch;
    }

    public Player setBestMatch(Integer newBestMatch) {
        bestMatch = newBestMatch;
        return this;
    }

    public Integer getBestTurn() {
        return bestTurn;
    }

    public Player setBestTurn(Integer newBestTurn) {
        bestTurn = newBestTurn;
        return this;
    }

    /**
     * Returns null when the key was absent; unboxing that into an int throws NullPointerException,
     * which holds for every Integer getter here.
     */
    public Integer getBestWinsInARow() {
        return bestWinsInARow;
    }

    public Player setBestWinsInARow(Integer newBestWinsInARow) {
        bestWinsInARow = newBestWinsInARow;
        return this;
    }

    public String getBestWord() {
        return bestWord;
    }

    public Player setBestWord(String newBestWord) {
        bestWord = newBestWord;
        return this;
    }

    public Integer getBestWordScore() {
        return bestWordScore;
    }

    public Player setBestWordScore(Integer newBestWordScore) {
        bestWordScore = newBestWordScore;
        return this;
    }

    public Integer getComputerMatches() {
        return computerMatches;
    }

    public Player setComputerMatches(Integer newComputerMatches) {
        computerMatches = newComputerMatches;
        return this;
    }

    public Player setComputerRank(Integer newComputerRank) {
        computerRank = newComputerRank;
        return this;
    }

    public Player setCurrentExperience(Integer newCurrentExperience) {
        currentExperience = newCurrentExperience;
        return this;
    }

    public Integer getCurrentWinsInARow() {
        return currentWinsInARow;
    }

    public Player setCurrentWinsInARow(Integer newCurrentWinsInARow) {
        currentWinsInARow = newCurrentWinsInARow;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Player setDisplayName(String newDisplayName) {
        displayName = newDisplayName;
        return this;
    }

    public Integer getExperienceLevel() {
        return experienceLevel;
    }

    public Player setExperienceLevel(Integer newExperienceLevel) {
        experienceLevel = newExperienceLevel;
        return this;
    }

    public Player setFilterDisplayName(String newFilterDisplayName) {
        filterDisplayName = newFilterDisplayName;
        return this;
    }

    public Player setGcmId(String newGcmId) {
        gcmId = newGcmId;
        return this;
    }

    public Integer getIconId() {
        return iconId;
    }

    public Player setIconId(Integer newIconId) {
        iconId = newIconId;
        return this;
    }

    public Integer getInGameCurrency() {
        return inGameCurrency;
    }

    public Player setInGameCurrency(Integer newInGameCurrency) {
        inGameCurrency = newInGameCurrency;
        return this;
    }

    public Player setLastUpdated(Long newLastUpdated) {
        lastUpdated = newLastUpdated;
        return this;
    }

    public String getLongestWord() {
        return longestWord;
    }

    public Player setLongestWord(String newLongestWord) {
        longestWord = newLongestWord;
        return this;
    }

    public Integer getLongestWordScore() {
        return longestWordScore;
    }

    public Player setLongestWordScore(Integer newLongestWordScore) {
        longestWordScore = newLongestWordScore;
        return this;
    }

    public PlayerContacts getPlayerContact() {
        return playerContact;
    }

    /**
     * Passing null clears the nested object, and on serialization the playerContact key is then
     * left out.
     */
    public Player setPlayerContact(PlayerContacts newPlayerContact) {
        playerContact = newPlayerContact;
        return this;
    }

    public Integer getRank10() {
        return rank10;
    }

    public Player setRank10(Integer newRank10) {
        rank10 = newRank10;
        return this;
    }

    public Integer getRank11() {
        return rank11;
    }

    public Player setRank11(Integer newRank11) {
        rank11 = newRank11;
        return this;
    }

    public Integer getRank12() {
        return rank12;
    }

    public Player setRank12(Integer newRank12) {
        rank12 = newRank12;
        return this;
    }

    public Integer getRank13() {
        return rank13;
    }

    public Player setRank13(Integer newRank13) {
        rank13 = newRank13;
        return this;
    }

    public Integer getRank14() {
        return rank14;
    }

    public Player setRank14(Integer newRank14) {
        rank14 = newRank14;
        return this;
    }

    public Integer getRank15() {
        return rank15;
    }

    public Player setRank15(Integer newRank15) {
        rank15 = newRank15;
        return this;
    }

    public Integer getRank16() {
        return rank16;
    }

    public Player setRank16(Integer newRank16) {
        rank16 = newRank16;
        return this;
    }

    public Integer getRank17() {
        return rank17;
    }

    public Player setRank17(Integer newRank17) {
        rank17 = newRank17;
        return this;
    }

    public Integer getRank18() {
        return rank18;
    }

    public Player setRank18(Integer newRank18) {
        rank18 = newRank18;
        return this;
    }

    public Player setRank19(Integer newRank19) {
        rank19 = newRank19;
        return this;
    }

    public Player setRank20(Integer newRank20) {
        rank20 = newRank20;
        return this;
    }

    public Player setRatingDeviation(Double newRatingDeviation) {
        ratingDeviation = newRatingDeviation;
        return this;
    }

    public Integer getTimePlayedSeconds() {
        return timePlayedSeconds;
    }

    public Player setTimePlayedSeconds(Integer newTimePlayedSeconds) {
        timePlayedSeconds = newTimePlayedSeconds;
        return this;
    }

    public Integer getTotalDraws() {
        return totalDraws;
    }

    public Player setTotalDraws(Integer newTotalDraws) {
        totalDraws = newTotalDraws;
        return this;
    }

    public Integer getTotalLosses() {
        return totalLosses;
    }

    public Player setTotalLosses(Integer newTotalLosses) {
        totalLosses = newTotalLosses;
        return this;
    }

    /**
     * Nothing here keeps totalMatches equal to totalWins plus totalLosses plus totalDraws; each
     * total is stored on its own.
     */
    public Integer getTotalMatches() {
        return totalMatches;
    }

    public Player setTotalMatches(Integer newTotalMatches) {
        totalMatches = newTotalMatches;
        return this;
    }

    public Integer getTotalWins() {
        return totalWins;
    }

    public Player setTotalWins(Integer newTotalWins) {
        totalWins = newTotalWins;
        return this;
    }

    public UnlockedAvatars getUnlockedAvatars() {
        return unlockedAvatars;
    }

    public Player setUnlockedAvatars(UnlockedAvatars newUnlockedAvatars) {
        unlockedAvatars = newUnlockedAvatars;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Player setUserId(String newUserId) {
        userId = newUserId;
        return this;
    }

    @Override
    public Player clone() {
        // The cast holds because the inherited clone builds an instance of the runtime class, here
        // Player.
        return (Player) super.clone();
    }

}
