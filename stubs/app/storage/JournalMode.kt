// Stand-in for Room's RoomDatabase.JournalMode (named app.storage.JournalMode).
package app.storage

enum class JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING,
}
