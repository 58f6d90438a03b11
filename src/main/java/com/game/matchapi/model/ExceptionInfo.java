package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Self-referencing: cause and suppressed hold further ExceptionInfo objects, nested to any depth.
 */
public final class ExceptionInfo extends b_2 {
   @q
   private ExceptionInfo cause;
   @q
   private String localizedMessage;
   @q
   private String message;
   @q
   private List<StackFrame> stackTrace;
   @q
   private List<ExceptionInfo> suppressed;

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
    * b and set end here; the cast holds only while super.b returns this object.
    */
   public ExceptionInfo setField(String s, Object obj) {
      return (ExceptionInfo)super.b(s, obj);
   }

   public ExceptionInfo copy() {
      return (ExceptionInfo)super.clone();
   }

   static {
      // Runs once when the class loads, as the same call does in ErrorInfo.
      j.a(StackFrame.class);
   }
}
