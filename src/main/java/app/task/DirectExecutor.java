package app.task;

import java.util.concurrent.Executor;

/** Executor that runs each task right away on the calling thread. */
public final class DirectExecutor implements Executor {
    /**
     * Both instances run each task inline. kind does not change behaviour, and exceptions reach
     * the caller.
     */
    public static final DirectExecutor INSTANCE = new DirectExecutor(0);
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(1);
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
