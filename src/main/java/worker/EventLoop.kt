package worker

/** A placement service's control loop, as the jobs deferred to it reach it: [schedule] hands it a job's two values. */
interface EventLoop {
    fun schedule(first: Long, second: Long?)
}
