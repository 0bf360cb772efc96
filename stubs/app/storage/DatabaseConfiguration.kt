// Stand-in for Room's DatabaseConfiguration (named app.storage.DatabaseConfiguration): the journal mode connections are set to.
package app.storage

class DatabaseConfiguration(@JvmField val journalMode: JournalMode)
