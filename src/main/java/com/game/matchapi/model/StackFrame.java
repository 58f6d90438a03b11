package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * One stack frame as held by ErrorInfo and ExceptionInfo. There are no typed accessors, so field
 * writes go through setField.
 */
public final class StackFrame extends GenericJson {
   @Key
   private String className;
   @Key
   private String fileName;
   @Key
   private Integer lineNumber;
   @Key
   private String methodName;
   @Key
   private Boolean nativeMethod;

   @Override
   public GenericJson set(String s, Object obj) {
      return this.setField(s, obj);
   }

   @Override
   public GenericJson clone() {
      return this.copy();
   }

   /**
    * The cast holds only while super.set returns this object.
    */
   public StackFrame setField(String s, Object obj) {
      return (StackFrame)super.set(s, obj);
   }

   public StackFrame copy() {
      return (StackFrame)super.clone();
   }
}
