/*
 * Lists seven reasons an incoming push can be rejected, among them a bad id, a duplicate, a stale
 * push or one of unknown shape, each tied to a camelCase wire string.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum PushRejectReason {
   BAD_ID("badId"),
   NOT_VOIP("notVoip"),
   DUPLICATE("duplicate"),
   ENDED_BEFORE_OFFER("endedBeforeOffer"),
   STALE("stale"),
   NOT_ADMITTED("notAdmitted"),
   UNKNOWN_SHAPE("unknownShape");

   @NotNull
   public static final PushRejectReasonCompanion Companion = new PushRejectReasonCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   /**
    * The wire string is set once here and read back unchanged through getWire.
    */
   private PushRejectReason(String wire) {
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
