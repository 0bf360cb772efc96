/*
 * Lists the seven audio output routes a call can use, each with its wire string. The entry list is
 * captured once, at class initialisation.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum AudioRoute {
   RECEIVER("receiver"),
   SPEAKER("speaker"),
   WIRED("wired"),
   BLUETOOTH("bluetooth"),
   AIRPLAY("airplay"),
   /**
    * The wire text is camelCase and differs from the constant name, so look routes up through
    * getWire and not name().
    */
   CAR_AUDIO("carAudio"),
   OTHER("other");

   @NotNull
   public static final AudioRouteCompanion Companion = new AudioRouteCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private AudioRoute(String wire) {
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
