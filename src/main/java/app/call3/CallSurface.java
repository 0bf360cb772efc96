/*
 * Enumerates five surfaces through which a call can be presented, each with a camelCase wire
 * string such as "callKit" that differs from its constant name.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum CallSurface {
   CALL_KIT("callKit"),
   RING_SCREEN("ringScreen"),
   NOTIFICATION("notification"),
   TELECOM("telecom"),
   IN_APP("inApp");

   @NotNull
   public static final CallSurfaceCompanion Companion = new CallSurfaceCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private CallSurface(String wire) {
      this.wire = wire;
   }

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   /**
    * Returns the string fixed at construction; compare against this text, not against name().
    */
   @NotNull
   public final String getWire() {
      return this.wire;
   }
}
