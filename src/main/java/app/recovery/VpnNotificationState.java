/*
 * Notification states for the VPN, from no network through healthy, suspect, stale and recovering
 * to needs-app and revoked, each tied to a key string.
 */
package app.recovery;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum VpnNotificationState {
  NO_NETWORK("vpn_notification_no_network"),
  HEALTHY("vpn_notification_healthy"),
  SUSPECT("vpn_notification_suspect"),
  STALE("vpn_notification_stale"),
  RECOVERING("vpn_notification_recovering"),
  NEEDS_APP("vpn_notification_needs_app"),
  REVOKED("vpn_notification_revoked");

  /**
   * Each key is vpn_notification_ followed by the constant's name in lowercase.
   */
  @NotNull private final String key;

  private static final EnumEntries entries = EnumEntriesFactory.entriesOf(values());

  VpnNotificationState(String key) {
    this.key = key;
  }
}
