/*
 * Enumerates connection phases: pending, active, parked and failed, with cached entries.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

public enum ConnectionPhase {
  PENDING,
  ACTIVE,
  PARKED,
  FAILED;

  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  ConnectionPhase() {}
}
