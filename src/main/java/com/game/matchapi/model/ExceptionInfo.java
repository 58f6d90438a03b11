/*
 * Holds one exception from an error payload. Because cause is itself an ExceptionInfo, a chain of
 * causes nests as deep as the JSON goes and ends where cause is absent and stays null. There are
 * no typed getters, so fields are read by key, e.g. get("message").
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ExceptionInfo extends GenericJson {
   @Key
   private ExceptionInfo cause;
   @Key
   private String localizedMessage;
   @Key
   private String message;
   @Key
   private List<StackFrame> stackTrace;
   @Key
   private List<ExceptionInfo> suppressed;

   @Override
   public GenericJson set(String fieldName, Object value) {
      return this.setField(fieldName, value);
   }

   @Override
   public GenericJson clone() {
      return this.copy();
   }

   /**
    * set ends here; the cast holds only while super.set returns this object.
    */
   public ExceptionInfo setField(String fieldName, Object value) {
      return (ExceptionInfo)super.set(fieldName, value);
   }

   public ExceptionInfo copy() {
      return (ExceptionInfo)super.clone();
   }

   static {
      // Runs once on class load; the Data.nullOf result is discarded.
      Data.nullOf(StackFrame.class);
   }
}
