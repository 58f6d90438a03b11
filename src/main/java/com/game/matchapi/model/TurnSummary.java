package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Per-turn statistics. Only six fields have typed setters, and each returns this so calls can be
 * chained.
 */
public final class TurnSummary extends b_2 {
   @q
   private String accuracy;
   @q
   private Float accuracyF;
   @q
   private Integer amountOfWords;
   @q
   private String bestWord;
   @q
   private Integer bestWordScore;
   @q
   private Boolean bonusCardsAchievement;
   @q
   private String lettersPerWord;
   @q
   private Integer lettersUsed;
   @q
   private String longestWord;
   @q
   private Integer longestWordScore;
   @q
   private Integer numberOfAttempts;
   @q
   private Boolean petty;
   @q
   private String playerId;
   @q
   private Integer score;
   @q
   private Boolean speedyGonzales;
   @q
   private Integer timePlayed;
   @q
   private Integer turnId;
   @q
   private List<WordScore> wordList;

   static {
      // Runs once at class load, before the first TurnSummary is built.
      j.a(WordScore.class);
   }

   @Override
   public b_2 b(String s, Object obj) {
      return this.setField(s, obj);
   }

   @Override
   public o set(String s, Object obj) {
      return this.setField(s, obj);
   }

   @Override
   public b_2 clone() {
      return this.copy();
   }

   /**
    * Accepts null, which leaves the flag null rather than false.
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
    * Stores the given list reference itself, so later changes to that list show up here.
    */
   public TurnSummary setWordList(List<WordScore> wordList) {
      this.wordList = wordList;
      return this;
   }

   /**
    * b and set both route here; the cast needs super.b to return this object.
    */
   public TurnSummary setField(String s, Object obj) {
      return (TurnSummary)super.b(s, obj);
   }

   public TurnSummary copy() {
      return (TurnSummary)super.clone();
   }
}
