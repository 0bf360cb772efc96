/*
 * Sends throttled, per-key model events in the background. logEvent checks when a key was last
 * logged, records the new time, fetches the event task and a session id, and hands them to a
 * LogTask on a background executor. The constructor starts two asynchronous lookups whose results
 * are read later. It also looks up the version of an optional module when the module name is one
 * it maps.
 */
package app.core2;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import callbacks.ServiceCallback;
import common.ApiScheduler;
import common.AppVersions;
import common.BackgroundExecutors;
import common.TaskRunner;
import loading.DynamiteModules;
import background.tasks.ModuleProvider;
import app.call.SessionIds;
import vpn.keywrap.Task2;
import work.TaskResult;

public final class ModelEventLogger {
    public static ModuleLoader sharedLoader;
    public static final ArrayMap2 optionalModules;
    public final LoggerConfig config;
    public final ApiScheduler scheduler;
    public final String packageName;
    public final String appVersion;
    public final String moduleName;
    public final int dynamiteVersion;
    public final TaskResult sessionIdTask;
    public final TaskResult installIdTask;
    /**
     * Maps each event key to the elapsedRealtime milliseconds of its last accepted log. isDue
     * reads it and logEvent writes it.
     */
    public final HashMap lastLogTimes = new HashMap();
    public final HashMap pendingEvents = new HashMap();

    static {
        Object[] entries = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(entries[0]);
        Objects.requireNonNull(entries[1]);
        optionalModules = new ArrayMap2(entries, 0);
    }

    public ModelEventLogger(Context context, ApiScheduler scheduler, LoggerConfig config, String str) {
        this.packageName = context.getPackageName();
        this.appVersion = AppVersions.get(context);
        this.scheduler = scheduler;
        this.config = config;
        ModelInitializer.initialize();
        this.moduleName = str;
        this.sessionIdTask = TaskRunner.getInstance().submit(new ServiceCallback(this, 4));
        this.installIdTask = TaskRunner.getInstance().submit(new ModuleProvider(scheduler, 1));
        // Only names found in optionalModules get a looked-up version; any other name yields -1.
        this.dynamiteVersion = optionalModules.containsKey(str) ? DynamiteModules.loadVersion(context, (String) optionalModules.get(str), false) : -1;
    }

    public static long percentile(ArrayList arrayList, double d) {
        // Nearest-rank pick: the index is ceil(d / 100 * size) - 1, floored at 0. For example,
        // size 10 and d 95 give ceil(9.5) - 1 = 9, and d 0 gives 0. An empty list throws.
        return (Long) arrayList.get(Math.max(((int) Math.ceil((d / 100.0d) * arrayList.size())) - 1, 0));
    }

    public final void logEvent(TaskSupplier taskSupplier, EventKey eventKey) {
        long id = SystemClock.elapsedRealtime();
        if (!isDue(eventKey, id)) {
            return;
        }
        // The time is stored before the work is queued, so another call for this key inside the
        // window is dropped whatever happens to this one.
        this.lastLogTimes.put(eventKey, Long.valueOf(id));
        final Task2 task = taskSupplier.getTask();
        final String id2 = resolveSessionId();
        BackgroundExecutors.INSTANCE.execute(new LogTask(this, task, eventKey, id2, 0));
    }

    public final String resolveSessionId() {
        // Uses the asynchronous session id once that task has finished. Otherwise it falls back to
        // SessionIds for this module name, so this method does not block on the task.
        if (this.sessionIdTask.isDone()) {
            return (String) this.sessionIdTask.getResult();
        }
        return SessionIds.instance.sessionIdFor(this.moduleName);
    }

    // Throttles each event key to at most one log every 30 seconds.
    public final boolean isDue(EventKey eventKey, long j) {
        // The comparison is strict. A last time of 10000 and now of 40000 differ by exactly 30000,
        // which is not due; 40001 is due.
        return this.lastLogTimes.get(eventKey) == null || j - ((Long) this.lastLogTimes.get(eventKey)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
