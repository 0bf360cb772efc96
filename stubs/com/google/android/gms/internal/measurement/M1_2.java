// Stand-in for a Play services internal value holder (obfuscated measurement.M1_2): two values and a flag, used by callers as a request or a builder.
package com.google.android.gms.internal.measurement;

public class M1_2 {
    public Object e;
    public Object i;
    public boolean d;

    public M1_2() {}

    public M1_2(Object e, Object i, boolean d) {
        this.e = e;
        this.i = i;
        this.d = d;
    }

    /**
     * A queued task finished: only the first result counts. It is kept in the holder, the queue is
     * marked idle (d) and the task with its result goes to the queue's handler (e).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void d(M1_2 queue, app.core2.ResultHolder holder, Object task, app.ref.CompletionFlag flag, Object result) {
        if (flag.done) return;
        flag.done = true;
        holder.value = result;
        synchronized (queue) {
            queue.d = false;
        }
        if (queue.e instanceof kotlin.jvm.functions.Function2) {
            ((kotlin.jvm.functions.Function2) queue.e).invoke(task, result);
        }
    }
}
