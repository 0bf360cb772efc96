/*
 * Defines five alert kinds. At class load it passes them in declaration order to
 * EnumEntriesFactory.entriesOf and keeps the result in a private static list.
 */
package app.dashboard;

import enums.EnumEntryList;

import app.core2.EnumEntriesFactory;

public enum AlertType {
    DEFAULT,
    ALERT,
    CONNECTED,
    BLOCKED,
    NEUTRAL;
    private static final EnumEntryList $ENTRIES;
    static {
        AlertType[] arr = new AlertType[]{
            AlertType.DEFAULT, 
            AlertType.ALERT, 
            AlertType.CONNECTED, 
            AlertType.BLOCKED, 
            AlertType.NEUTRAL};
        $ENTRIES = EnumEntriesFactory.entriesOf(arr);
    }
}
