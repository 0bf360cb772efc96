package app.database

/** Makes the open helper for a database configuration (the sqlite open-helper factory role). */
interface DatabaseOpenHelperFactory {
    fun createOpenHelper(configuration: DatabaseConfiguration): DatabaseOpenHelper
}
