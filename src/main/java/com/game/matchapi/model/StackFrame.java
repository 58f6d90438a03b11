package com.game.matchapi.model;

import com.google.api.client.b.b_2;
import com.google.api.client.c.o;
import com.google.api.client.c.q;

/**
 * One stack frame as held by ErrorInfo and ExceptionInfo. There are no typed accessors, so field
 * writes go through setField.
 */
public final class StackFrame extends b_2 {
   @q
   private String className;
   @q
   private String fileName;
   @q
   private Integer lineNumber;
   @q
   private String methodName;
   @q
   private Boolean nativeMethod;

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
    * The cast holds only while super.b returns this object.
    */
   public StackFrame setField(String s, Object obj) {
      return (StackFrame)super.b(s, obj);
   }

   public StackFrame copy() {
      return (StackFrame)super.clone();
   }
}
