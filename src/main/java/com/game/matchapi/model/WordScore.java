/*
 * Pairs a word with its integer value and serves as one entry of TurnSummary's wordList. The
 * fluent setters return this for chaining, e.g. new WordScore().setWord(w).setValue(14).
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class WordScore extends GenericJson {
   @Key
   private Integer value;
   @Key
   private String word;

   @Override
   public GenericJson set(String fieldName, Object value) {
      return this.setField(fieldName, value);
   }

   @Override
   public GenericJson clone() {
      return this.copy();
   }

   public Integer getValue() {
      return this.value;
   }

   /**
    * setValue(Integer) assigns the field directly, while the inherited set(String, Object)
    * overload goes by key name, e.g. set("value", 14).
    */
   public WordScore setValue(Integer value) {
      this.value = value;
      return this;
   }

   public String getWord() {
      return this.word;
   }

   public WordScore setWord(String word) {
      this.word = word;
      return this;
   }

   /**
    * set ends here; the cast requires super.set to return this object.
    */
   public WordScore setField(String fieldName, Object value) {
      return (WordScore)super.set(fieldName, value);
   }

   public WordScore copy() {
      return (WordScore)super.clone();
   }
}
