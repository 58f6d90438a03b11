package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.j;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

import java.util.List;

/**
 * Mirrors the fields of ExceptionInfo and adds errorCode, the only field with a getter.
 */
public final class ErrorInfo extends b_2 {
   @q
   private ExceptionInfo cause;
   @q
   private Integer errorCode;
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
    * May be null; unboxing it into an int throws NullPointerException.
    */
   public Integer getErrorCode() {
      return this.errorCode;
   }

   public ErrorInfo setField(String s, Object obj) {
      return (ErrorInfo)super.b(s, obj);
   }

   public ErrorInfo copy() {
      return (ErrorInfo)super.clone();
   }

   static {
      // Runs once when the class loads, before any ErrorInfo is used.
      j.a(StackFrame.class);
   }
}
