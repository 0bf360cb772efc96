// Stand-in for Play services' TaskExecutors (named tasks.TaskRunners): the main-thread and immediate executors.
package tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class TaskRunners {
    private TaskRunners() {}

    public static final Executor immediate = Runnable::run;

    public static final Executor main = new Executor() {
        private Handler handler;

        @Override
        public synchronized void execute(Runnable command) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(command);
        }
    };
}
