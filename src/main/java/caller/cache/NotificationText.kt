/*
 * Looks up notification strings, preferring a written value and falling back to built-in English
 * defaults.
 */
package caller.cache

class NotificationText(private val written: Map<String, String?>) {
    /**
     * A key that is missing from written, or mapped to null, uses the default. A key found in
     * neither map throws NoSuchElementException from getValue.
     */
    fun getString(key: String): String = written[key] ?: defaultStrings.getValue(key)
    companion object {
        private val defaultStrings = linkedMapOf(
            "incoming_audio" to "Incoming call",
            "incoming_video" to "Incoming video call",
            "answer" to "Answer",
            "decline" to "Decline",
            "unknown_caller" to "ARX call",
            "ongoing_call" to "Ongoing call",
            "calling" to "Calling",
            "ending_call" to "Ending call…",
            "hang_up" to "Hang up",
            "missed_call" to "Missed call",
            "channel_ring" to "Incoming calls",
            "channel_ring_audible" to "Incoming calls with ringtone",
            "channel_ongoing" to "Ongoing calls",
            "channel_missed" to "Missed calls"
        )
        // Exposes the default keys in insertion order, because the backing map is linked.
        val defaultKeys: Set<String> = defaultStrings.keys
    }
}
