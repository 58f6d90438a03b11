/*
 * Holds one stack-trace entry from an error payload and is an element of the stackTrace lists in
 * ErrorInfo and ExceptionInfo. It has no typed getters, so fields are read by key, e.g.
 * get("lineNumber").
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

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
   public GenericJson set(String fieldName, Object value) {
      return this.setField(fieldName, value);
   }

   /**
    * Delegates to copy, so one cast covers both clone signatures.
    */
   @Override
   public GenericJson clone() {
      return this.copy();
   }

   /**
    * The cast holds only while super.set returns this object.
    */
   public StackFrame setField(String fieldName, Object value) {
      return (StackFrame)super.set(fieldName, value);
   }

   public StackFrame copy() {
      return (StackFrame)super.clone();
   }
}
