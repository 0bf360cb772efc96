/*
 * Grant statuses, each paired with the lowercase string that getWireName returns.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum GrantStatus {
  NEEDS_APP("needs_app"),
  REVOKED("revoked");

  /**
   * Fixed per constant: NEEDS_APP maps to needs_app and REVOKED to revoked.
   */
  @NotNull private final String wireName;

  private static final EnumEntries entries =
      EnumEntriesFactory.entriesOf(values());

  public static EnumEntries getEntries() {
    return entries;
  }

  GrantStatus(String wireName) {
    this.wireName = wireName;
  }

  public final String getWireName() {
    return wireName;
  }
}
