// Stand-in for ML Kit's instance-id callable (merged as background.tasks.ModuleProvider; kind 1): the SDK instance id.
package background.tasks;

import common.ApiScheduler;
import java.util.concurrent.Callable;

public final class ModuleProvider implements Callable<Object> {
    public final ApiScheduler scheduler;
    public final int kind;

    public ModuleProvider(ApiScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return scheduler.getMlSdkInstanceId();
    }
}
