// Stand-in for the measurement SDK's core: holds the components the start-up builds and the checks its callers make.
package measurement;

import android.content.Context;
import app.plugin.bridge.MeasurementLogger;
import components.ComponentBase;
import java.util.concurrent.atomic.AtomicInteger;

public class MeasurementCore {
    public final Context context;
    public final MeasurementScheduler scheduler = new MeasurementScheduler();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementPrefs prefs;
    public final MeasurementUtils utils;
    public final MeasurementConfig config;
    public final MeasurementApi api;
    public final SessionTracker sessionTracker;
    public final AtomicInteger initializedComponents = new AtomicInteger();
    public final long startTimeMillis = System.currentTimeMillis();
    public int expectedComponents;
    public boolean started;
    public String overrideAppId;
    public Boolean collectionEnabled;
    public EnvironmentInfo environmentInfo;
    public AppIdentity appIdentity;
    public LifecycleComponent lifecycleComponent;
    public ServiceClient boundService;
    public UploadScheduler uploadScheduler;
    private final LocalStore localStore;

    public MeasurementCore(Context context) {
        this.context = context;
        prefs = new MeasurementPrefs(this);
        utils = new MeasurementUtils(this);
        config = new MeasurementConfig(this);
        api = new MeasurementApi(this);
        sessionTracker = new SessionTracker(this);
        localStore = new LocalStore(context);
    }

    /** 0 when collection runs, 3 when it was turned off with setAnalyticsCollectionEnabled(false). */
    public int getCollectionState() {
        return Boolean.FALSE.equals(collectionEnabled) ? 3 : 0;
    }

    public boolean isEnabled() {
        return getCollectionState() == 0;
    }

    /** Uploading needs Play services' measurement service, which this device does not have. */
    public boolean isUploadPossible() {
        return false;
    }

    public AppIdentity getIdentity() {
        return appIdentity;
    }

    public LocalStore getLocalStore() {
        return localStore;
    }

    public ServiceClient getServiceClient() {
        return boundService;
    }

    public static void ensureActive(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void ensurePresent(Object component) {
        ensureActive(component);
    }

    public static void ensureInitialized(ComponentBase component) {
        ensureActive(component);
        if (!component.initialized) throw new IllegalStateException("Component not initialized: " + component.getClass());
    }

    public static void ensureRegistered(ComponentBase component) {
        ensureActive(component);
        if (!component.registered) throw new IllegalStateException("Component not registered: " + component.getClass());
    }
}
