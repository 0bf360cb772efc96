/*
 * Enumerates twenty-two events recorded over a push-driven call's life. They run from incoming and
 * cancelled pushes through system answer, end, mute and hold actions, audio session changes,
 * backstop and ring timing, to resume results. Each constant carries the string written on the
 * wire.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum PushEvent {
   CALL_PUSH("callPush"),
   CANCEL_PUSH("cancelPush"),
   PUSH_REJECTED("pushRejected"),
   REPORT_RESULT("reportResult"),
   SYSTEM_ANSWER("systemAnswer"),
   SYSTEM_DECLINE("systemDecline"),
   SYSTEM_END("systemEnd"),
   SYSTEM_END_ACK("systemEndAck"),
   START_INTENT("startIntent"),
   START_RESULT("startResult"),
   SYSTEM_MUTE("systemMute"),
   SYSTEM_HOLD("systemHold"),
   AUDIO_SESSION_ON("audioSessionOn"),
   AUDIO_SESSION_OFF("audioSessionOff"),
   AUDIO_ENDPOINTS_CHANGED("audioEndpointsChanged"),
   BACKSTOP_RING("backstopRing"),
   BACKSTOP_ANSWER("backstopAnswer"),
   RING_OVERRUN("ringOverrun"),
   RING_REMOVED_EARLY("ringRemovedEarly"),
   RING_DISMISSED("ringDismissed"),
   /**
    * This constant's wire string does not follow its name, so find it by getWire instead of
    * deriving it from the name.
    */
   RING_FACTS("zenraBex"),
   RESUME_RESULT("resumeResult");

   @NotNull
   public static final PushEventCompanion Companion = new PushEventCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private PushEvent(String wire) {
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
