/*
 * Names three reasons a held call can end, remote ended, answered elsewhere or declined elsewhere,
 * each mapped to a camelCase wire string.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum HoldEndReason {
   REMOTE_ENDED("remoteEnded"),
   ANSWERED_ELSEWHERE("answeredElsewhere"),
   DECLINED_ELSEWHERE("declinedElsewhere");

   @NotNull
   public static final HoldEndReasonCompanion Companion = new HoldEndReasonCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   /**
    * The wire string is stored once in a final field, so it never changes after the constant is
    * created.
    */
   private HoldEndReason(String wire) {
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
