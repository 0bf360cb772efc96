package app.download.task

/** The multipart generations reserved so far: a name can be reserved once. */
object MultipartReservations {
    private val reserved = HashSet<String>()

    /** Throws IllegalStateException when [taskName] is already reserved. */
    @Synchronized
    fun reserve(taskName: String) {
        check(reserved.add(taskName)) { "multipart generation $taskName already reserved" }
    }
}
