// Stand-in for AndroidX DataStore's migration transform (named tasks.CollectLambda): applies each migration that
// wants to run and collects its clean-up.
package tasks

class CollectLambda(
    val migrations: List<Any?>,
    val cleanUps: MutableList<suspend () -> Unit>,
    val continuation: Any?,
) {
    suspend fun invoke(startingData: Any?): Any? {
        var data = startingData
        for (migration in migrations.filterIsInstance<DataMigration>()) {
            if (migration.shouldMigrate(data)) {
                cleanUps.add { migration.cleanUp() }
                data = migration.migrate(data)
            }
        }
        return data
    }
}
