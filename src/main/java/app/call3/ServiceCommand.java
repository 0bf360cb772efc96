/*
 * Lists fourteen commands as bare constants with no wire string, so only name() and ordinal tell
 * them apart.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum ServiceCommand {
   CALL_PUSH,
   CANCEL_PUSH,
   PUSH_REJECTED,
   REPORT_RESULT,
   SYSTEM_ANSWER,
   SYSTEM_END,
   START_INTENT,
   START_RESULT,
   SYSTEM_MUTE,
   SYSTEM_HOLD,
   AUDIO_ENDPOINTS,
   BACKSTOP,
   RING_OVERRUN,
   RESUME_RESULT;

   @NotNull
   public static final ServiceCommandCompanion Companion = new ServiceCommandCompanion();
   /**
    * Captured once from values() at class initialisation, in declaration order.
    */
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
