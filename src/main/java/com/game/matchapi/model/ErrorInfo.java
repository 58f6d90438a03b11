/*
 * Maps an error JSON object onto typed fields by @Key: cause and suppressed hold nested
 * ExceptionInfo objects and stackTrace holds StackFrame entries. getErrorCode is the only typed
 * reader, so the other fields are read by key, e.g. get("message").
 */
package com.game.matchapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ErrorInfo extends GenericJson {
   @Key
   private ExceptionInfo cause;
   @Key
   private Integer errorCode;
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

   public Integer getErrorCode() {
      return this.errorCode;
   }

   public ErrorInfo setField(String fieldName, Object value) {
      return (ErrorInfo)super.set(fieldName, value);
   }

   public ErrorInfo copy() {
      return (ErrorInfo)super.clone();
   }

   static {
      // Runs once on class load and discards the Data.nullOf result; the call builds the library's
      // JSON-null placeholder for StackFrame.
      Data.nullOf(StackFrame.class);
   }
}
