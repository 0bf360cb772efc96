/*
 * Three permission kinds: PHONE_CALL, MICROPHONE and CAMERA, declared in that order.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum PermissionType {
    PHONE_CALL,
    MICROPHONE,
    CAMERA;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(PermissionType.values());
}
