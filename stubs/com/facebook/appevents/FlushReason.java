// Stand-in for Facebook's FlushReason.
package com.facebook.appevents;

public enum FlushReason {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}
