/*
 * Enumerates recovery error categories, from placement and device limits through conflicts, rate
 * limiting and authentication failures to validation, transient and unknown.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

public enum ErrorCode {
  PLACEMENT_UNAVAILABLE,
  DEVICE_IDENTITY_REQUIRED,
  NO_SERVER_AVAILABLE,
  DEVICE_LIMIT_REACHED,
  PROTOCOL_CONFLICT,
  CLIENT_KEY_IN_USE,
  GENERATION_CONFLICT,
  MOVE_IN_PROGRESS,
  RECOVER_RATE_LIMITED,
  IDENTITY_INELIGIBLE,
  AUTH_INVALID_CREDENTIALS,
  AUTH_INSTALLATION_CONFLICT,
  AUTH_ACCOUNT_SUSPENDED,
  AUTH_ACCOUNT_PENDING_DELETE,
  VALIDATION,
  TRANSIENT,
  UNKNOWN;

  /**
   * Entries list built once from values() when the class loads.
   */
  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  ErrorCode() {}
}
