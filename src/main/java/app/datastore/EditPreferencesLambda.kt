/*
 * Runs the caller's block inside ioContext.edit, with the editing flag set while it runs. A call
 * made while the flag is already set throws instead of nesting a second edit.
 */
package app.datastore

import app.core2.edit

internal suspend fun DataStoreHolder.editPreferences(
    block: (P2.b_2) -> Unit,
): P2.b_2 = if (editing.get() == true) {
    throw IllegalStateException(
        "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
            "This causes deadlocks, and is generally indicative of a code smell.\n" +
            "Instead, either pass around the initial `MutablePreferences` instance, or don't do " +
            "everything in a single callback. "
    )
} else {
    editing.set(true)
    try {
        ioContext.edit { block(it) }
    } finally {
        // Resetting in finally means a block that throws does not leave the flag set, which would
        // make every later edit throw.
        editing.set(false)
    }
}
