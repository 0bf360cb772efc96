// Stand-in for Guava's SequentialExecutor.WorkerRunningState (named sequencing.RunState).
package sequencing;

public enum RunState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING
}
