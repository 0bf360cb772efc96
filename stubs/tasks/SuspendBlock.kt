// Stand-in for AndroidX DataStore's InitializerApi (named tasks.SuspendBlock): runs a transform over the stored data.
package tasks

interface SuspendBlock {
    suspend fun run(transform: CollectLambda): Any?
}
