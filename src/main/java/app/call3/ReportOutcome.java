/*
 * Enumerates ten outcomes of reporting a call: a success, a failure, an already-held call, four
 * placeholder cases, a telecom failure, a service refusal and no surface. Each maps to a camelCase
 * wire string.
 */
package app.call3;

import kotlin.enums.EnumEntries;

import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum ReportOutcome {
   REPORTED("reported"),
   REPORT_FAILED("reportFailed"),
   ALREADY_HELD("alreadyHeld"),
   /**
    * All four PLACEHOLDER_ constants share the same prefix in both their names and their wire
    * strings.
    */
   PLACEHOLDER_BAD_UUID("placeholderBadUuid"),
   PLACEHOLDER_BLOCKED("placeholderBlocked"),
   PLACEHOLDER_AFTER_FAILURE("placeholderAfterFailure"),
   PLACEHOLDER_REPEAT("placeholderRepeat"),
   TELECOM_FAILED("telecomFailed"),
   SERVICE_REFUSED("serviceRefused"),
   NO_SURFACE("noSurface");

   @NotNull
   public static final ReportOutcomeCompanion Companion = new ReportOutcomeCompanion();
   @NotNull
   private final String wire;
   @NotNull
   private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

   private ReportOutcome(String wire) {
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
