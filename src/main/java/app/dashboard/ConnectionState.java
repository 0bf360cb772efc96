/*
 * Lists seven connection states from OFF to UNKNOWN and collects them in declaration order into a
 * private entries list at class load. Reordering the constants changes the ordinals that the
 * switch-map tables index by.
 */
package app.dashboard;

import enums.EnumEntryList;

import app.core2.EnumEntriesFactory;

public enum ConnectionState {
    OFF,
    CONNECTING,
    CONNECTED,
    MOVING,
    RECOVERING,
    BLOCKED,
    UNKNOWN;
    private static final EnumEntryList $ENTRIES;
    static {
        ConnectionState[] arr = new ConnectionState[]{
            ConnectionState.OFF, 
            ConnectionState.CONNECTING, 
            ConnectionState.CONNECTED, 
            ConnectionState.MOVING, 
            ConnectionState.RECOVERING, 
            ConnectionState.BLOCKED, 
            ConnectionState.UNKNOWN};
        $ENTRIES = EnumEntriesFactory.entriesOf(arr);
    }
}
