/*
 * Kind 0 returns whatever worker.C() returns. Any other kind throws IllegalStateException about a
 * missing getForegroundInfo.
 */
package app.work;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerInvoker implements Function0 {
    public final int kind;
    public final Worker worker;

    public WorkerInvoker(Worker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return worker.C();
            default:
                // Calling getClass() makes a null worker throw NullPointerException before the
                // state error is thrown.
                worker.getClass();
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
        }
    }
}
