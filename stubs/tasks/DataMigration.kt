// Stand-in for AndroidX DataStore's DataMigration: the calls the migration runner makes.
package tasks

interface DataMigration {
    suspend fun shouldMigrate(currentData: Any?): Boolean
    suspend fun migrate(currentData: Any?): Any?
    suspend fun cleanUp()
}
