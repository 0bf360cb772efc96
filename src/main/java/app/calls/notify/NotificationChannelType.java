/*
 * Four notification channels, each pairing a channel id string with a name key; ONGOING's id is
 * the only one not ending in _v1.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum NotificationChannelType {
    RING("arx_call_ring_v1", "channel_ring"),

    RING_AUDIBLE("arx_call_ring_audible_v1", "channel_ring_audible"),

    ONGOING("arx_call_ongoing", "channel_ongoing"),

    MISSED("arx_call_missed_v1", "channel_missed");

    @NotNull
    private final String id;

    @NotNull
    private final String nameKey;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(values());

    /**
     * Both strings are set once per constant and never change after construction.
     */
    NotificationChannelType(String id, String nameKey) {
        this.id = id;
        this.nameKey = nameKey;
    }

    public static EnumEntries getEntries() {
        return ENTRIES$0;
    }

    public final String getNameKey() {
        return this.nameKey;
    }

    /**
     * Returns the id given in the declaration, for example arx_call_ring_v1 for RING.
     */
    public final String getId() {
        return this.id;
    }
}
