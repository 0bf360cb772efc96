/*
 * Enumerates revocation states (none, active and revoked) with a cached entries list.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

public enum RevocationState {
  NONE,
  ACTIVE,
  REVOKED;

  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  RevocationState() {}
}
