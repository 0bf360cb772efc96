/*
 * Runnable that computes a value through a Function0 and completes a Completer with it, unless a
 * shared stop flag is already set. Any Throwable from the function goes to setException instead of
 * escaping run.
 */
package app.work;

import java.util.concurrent.atomic.AtomicBoolean;

import app.futures.Completer;

import kotlin.jvm.functions.Function0;

public final class FutureRunnable implements Runnable {
    public final Completer completer;
    public final Function0 function;
    public final int kind;
    public final AtomicBoolean stopped;

    public FutureRunnable(AtomicBoolean stopped, Completer completer, Function0 function, int kind) {
        this.kind = kind;
        this.stopped = stopped;
        this.completer = completer;
        this.function = function;
    }

    @Override
    public final void run() {
        // Both kind branches behave the same. The stop flag is checked only once, before the call,
        // so a stop set while the function runs still lets the completer be set. When the flag is
        // already set, the completer is left untouched.
        switch (this.kind) {
            case 0:
                Completer completer = this.completer;
                Function0 function = this.function;
                if (!this.stopped.get()) {
                    try {
                        completer.set(function.invoke());
                        return;
                    } catch (Throwable t) {
                        completer.setException(t);
                        return;
                    }
                }
                return;
            default:
                Completer completer2 = this.completer;
                Function0 function2 = this.function;
                if (!this.stopped.get()) {
                    try {
                        completer2.set(function2.invoke());
                        return;
                    } catch (Throwable t2) {
                        completer2.setException(t2);
                        return;
                    }
                }
                return;
        }
    }
}
