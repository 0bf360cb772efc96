// Stand-in for Guava's SequentialExecutor (named sequencing.AudioStreamCallback): its task queue, worker state and run counter.
package sequencing;

import java.util.ArrayDeque;

public class AudioStreamCallback {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public RunState state = RunState.IDLE;
    public long counter;
}
