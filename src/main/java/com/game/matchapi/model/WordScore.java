package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * A word paired with its value. Both are boxed, so each is null until set.
 */
public final class WordScore extends b_2 {
   @q
   private Integer value;
   @q
   private String word;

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

   public Integer getValue() {
      return this.value;
   }

   /**
    * Returns this so setValue and setWord can chain. A null argument is stored as is.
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
    * b and set end here; the cast requires super.b to return this object.
    */
   public WordScore setField(String s, Object obj) {
      return (WordScore)super.b(s, obj);
   }

   public WordScore copy() {
      return (WordScore)super.clone();
   }
}
