// Stand-in for Firebase's RemoteMessage: a push message read from its bundle.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    /** When the sender's server sent the message (ms since the epoch); 0 when unknown. */
    public long getSentTime() {
        Object value = bundle.get("google.sent_time");
        if (value instanceof Long) return (Long) value;
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /** The priority the message was delivered with (it may have been lowered). */
    public int getPriority() {
        String value = bundle.getString("google.delivered_priority");
        return value != null ? priorityOf(value) : priorityOf(bundle.getString("google.priority"));
    }

    /** The priority the sender asked for. */
    public int getOriginalPriority() {
        String value = bundle.getString("google.original_priority");
        return value != null ? priorityOf(value) : priorityOf(bundle.getString("google.priority"));
    }

    private static int priorityOf(String value) {
        if ("high".equals(value)) return PRIORITY_HIGH;
        if ("normal".equals(value)) return PRIORITY_NORMAL;
        return PRIORITY_UNKNOWN;
    }

    /** The data payload: every string entry that is not a transport key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
