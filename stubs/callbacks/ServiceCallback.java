// Stand-in for ML Kit's logger callable (merged as callbacks.ServiceCallback; kind 4): the version of the logger's module.
package callbacks;

import app.call.SessionIds;
import app.core2.ModelEventLogger;
import java.util.concurrent.Callable;

public final class ServiceCallback implements Callable<Object> {
    public final ModelEventLogger logger;
    public final int kind;

    public ServiceCallback(ModelEventLogger logger, int kind) {
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind != 4) throw new IllegalStateException("no callable of kind " + kind);
        return SessionIds.instance.sessionIdFor(logger.moduleName);
    }
}
