package events

/** Told when the raw contact it watches ([id]) changes; the argument names the change. */
interface ContactListener {
    val id: Long

    fun onContactChanged(type: String)
}
