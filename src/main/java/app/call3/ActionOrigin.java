/*
 * Enumerates the two origins an action can have, each paired with the string used on the wire.
 * getEntries hands back one list built a single time from values().
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum ActionOrigin {
   AUTO("auto"),
   USER("user");

   @NotNull
   public static final ActionOriginCompanion Companion = new ActionOriginCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   /**
    * Each constant fixes its wire string here, and getWire returns it unchanged.
    */
   private ActionOrigin(String wire) {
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
