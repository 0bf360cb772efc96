/*
 * Models the three stages of a call, ringing, answered and ended, each tied to a lowercase wire
 * string.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum CallState {
   RINGING("ringing"),
   ANSWERED("answered"),
   ENDED("ended");

   @NotNull
   public static final CallStateCompanion Companion = new CallStateCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private CallState(String wire) {
      this.wire = wire;
   }

   /**
    * Returns the same list built once from values(), so callers share one instance instead of a
    * fresh array each time.
    */
   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   @NotNull
   public final String getWire() {
      return this.wire;
   }
}
