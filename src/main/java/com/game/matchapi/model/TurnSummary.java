/*
 * Builds the record of one player's turn, with per-word results held in wordList as WordScore
 * entries. The typed setters return this, so calls chain, e.g. new
 * TurnSummary().setTurnId(3).setTimePlayed(60). Fields with no typed setter, such as score or
 * bestWord, are filled by key, e.g. set("score", 120). No typed getters exist, so values are read
 * back by key.
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class TurnSummary extends GenericJson {
   @Key
   private String accuracy;
   @Key
   private Float accuracyF;
   @Key
   private Integer amountOfWords;
   @Key
   private String bestWord;
   @Key
   private Integer bestWordScore;
   @Key
   private Boolean bonusCardsAchievement;
   @Key
   private String lettersPerWord;
   @Key
   private Integer lettersUsed;
   @Key
   private String longestWord;
   @Key
   private Integer longestWordScore;
   @Key
   private Integer numberOfAttempts;
   @Key
   private Boolean petty;
   @Key
   private String playerId;
   @Key
   private Integer score;
   @Key
   private Boolean speedyGonzales;
   @Key
   private Integer timePlayed;
   @Key
   private Integer turnId;
   @Key
   private List<WordScore> wordList;

   static {
      // Runs once on class load and discards the Data.nullOf result; the call builds the library's
      // JSON-null placeholder for WordScore.
      Data.nullOf(WordScore.class);
   }

   @Override
   public GenericJson set(String fieldName, Object value) {
      return this.setField(fieldName, value);
   }

   @Override
   public GenericJson clone() {
      return this.copy();
   }

   /**
    * A null argument clears the flag, and a null field is left out when the object is written as
    * JSON.
    */
   public TurnSummary setBonusCardsAchievement(Boolean bonusCardsAchievement) {
      this.bonusCardsAchievement = bonusCardsAchievement;
      return this;
   }

   public TurnSummary setNumberOfAttempts(Integer numberOfAttempts) {
      this.numberOfAttempts = numberOfAttempts;
      return this;
   }

   public TurnSummary setSpeedyGonzales(Boolean speedyGonzales) {
      this.speedyGonzales = speedyGonzales;
      return this;
   }

   public TurnSummary setTimePlayed(Integer timePlayed) {
      this.timePlayed = timePlayed;
      return this;
   }

   public TurnSummary setTurnId(Integer turnId) {
      this.turnId = turnId;
      return this;
   }

   /**
    * Stores the caller's list itself, so later changes to that list show up in this summary.
    */
   public TurnSummary setWordList(List<WordScore> wordList) {
      this.wordList = wordList;
      return this;
   }

   /**
    * set routes here; the cast needs super.set to return this object.
    */
   public TurnSummary setField(String fieldName, Object value) {
      return (TurnSummary)super.set(fieldName, value);
   }

   public TurnSummary copy() {
      return (TurnSummary)super.clone();
   }
}
