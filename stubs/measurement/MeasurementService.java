// Stand-in for the measurement service's engine: the apps it knows, their conditional properties, and tasks waiting to run.
package measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeasurementService {
    public final MeasurementScheduler scheduler = new MeasurementScheduler();
    public List<Runnable> pendingTasks;
    private final Map<String, AppDescriptor> apps = new HashMap<>();
    private final Map<String, Map<String, ConditionalProperty>> properties = new HashMap<>();
    private boolean started;

    public void ensureStarted() {
        started = true;
    }

    public void ensureReady() {
        if (!started) throw new IllegalStateException("Measurement service not started");
    }

    public MeasurementScheduler getScheduler() {
        return scheduler;
    }

    public AppDescriptor findAppDescriptor(String appId) {
        return apps.get(appId);
    }

    public void registerApp(AppDescriptor descriptor) {
        apps.put(descriptor.appId, descriptor);
    }

    public void processApp(AppDescriptor descriptor) {
        runPendingTasks();
    }

    public void storeConditionalProperty(ConditionalProperty property, AppDescriptor descriptor) {
        Map<String, ConditionalProperty> byName = properties.get(descriptor.appId);
        if (byName == null) properties.put(descriptor.appId, byName = new HashMap<>());
        byName.put(property.attribute.name, property);
    }

    public void removeConditionalProperty(ConditionalProperty property, AppDescriptor descriptor) {
        Map<String, ConditionalProperty> byName = properties.get(descriptor.appId);
        if (byName != null) byName.remove(property.attribute.name);
    }

    public void runPendingTasks() {
        if (pendingTasks == null) return;
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) task.run();
    }
}
