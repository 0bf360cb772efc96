/*
 * Exposes the current availability snapshot through a single getter.
 */
package app.recovery;

import app.tunnel.AvailabilitySnapshot;

public interface StateHolder {

  /** Snapshot текущего state'а. */
  AvailabilitySnapshot getState();
}
