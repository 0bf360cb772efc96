/*
 * Gives three results of a hold request, accepted, refused or not held, each with a camelCase wire
 * string read through getWire.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum HoldResult {
   ACCEPTED("accepted"),
   REFUSED("refused"),
   NOT_HELD("notHeld");

   @NotNull
   public static final HoldResultCompanion Companion = new HoldResultCompanion();
   @NotNull
   private final String wire;
   /**
    * Built from values() during class initialisation, after the constants exist, so it holds all
    * three in declaration order.
    */
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private HoldResult(String wire) {
      this.wire = wire;
   }

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   @NotNull
   public final String getWire() {
      return this.wire;
   }
}
