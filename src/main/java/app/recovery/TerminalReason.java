/*
 * Terminal reasons, each paired with a lowercase wire name; the field is private with no getter,
 * so only code inside the enum can read it.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum TerminalReason {
  IDENTITY_INELIGIBLE("identity_ineligible"),
  AUTH_TERMINAL("auth_terminal"),
  GRANT_REVOKED("grant_revoked"),
  GRANT_NONE("grant_none");

  @NotNull private final String wireName;

  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  TerminalReason(String wireName) {
    this.wireName = wireName;
  }
}
