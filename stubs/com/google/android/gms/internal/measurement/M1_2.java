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

    /** Starts the next queued task (i holds the queue, d marks one running); its result comes back through d(...). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void c() {
        app.telecom.TaskWithCallback next;
        synchronized (this) {
            if (d) return;
            next = (app.telecom.TaskWithCallback) ((java.util.ArrayDeque) i).pollFirst();
            if (next == null) return;
            d = true;
        }
        app.core2.ResultHolder holder = new app.core2.ResultHolder();
        app.ref.CompletionFlag flag = new app.ref.CompletionFlag(0);
        next.getTask().invoke((kotlin.jvm.functions.Function1) new app.credentials.DispatchFunction(this, holder, next, flag, 4));
    }

    /** A queued task finished: its result is kept and handed to the task's callback once, then the queue goes on. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void d(M1_2 queue, app.core2.ResultHolder holder, app.telecom.TaskWithCallback task,
            app.ref.CompletionFlag flag, app.telecom.TelecomAddResult result) {
        if (flag.done) return;
        flag.done = true;
        holder.value = result;
        task.getOnResult().invoke(result);
        synchronized (queue) {
            queue.d = false;
        }
        queue.c();
    }
}
