// Stand-in for the measurement SDK's API component: consent, the TCF listener, triggers and collection.
package measurement;

import components.ComponentBase;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementApi extends ComponentBase {
    public TcfPreferenceListener tcfListener;
    public ScheduledTask tcfTask;
    public ScheduledTask triggerUriTask;
    public final ConsentDiagnostics consentDiagnostics;
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    private final List<TriggerUri> pendingTriggers = new ArrayList<>();
    private ConsentSettings consent;
    private DmaConsent dmaConsent;
    public boolean collecting;

    public MeasurementApi(MeasurementCore owner) {
        super(owner);
        consentDiagnostics = new ConsentDiagnostics(owner);
        initialized = true;
    }

    /** Keeps the consent, and stores its source when asked to persist it. */
    public void setConsent(ConsentSettings settings, boolean persist) {
        consent = settings;
        if (persist) owner.prefs.getPreferences().edit().putInt("consent_source", settings.source).apply();
    }

    public void applyConsent(ConsentSettings settings) {
        consent = settings;
    }

    public void setDmaConsent(DmaConsent settings, boolean persist) {
        dmaConsent = settings;
        if (persist) owner.prefs.getPreferences().edit().putString("dma_consent_settings", settings.serialized).apply();
    }

    /** Reads the IAB TCF values the consent tool left in the default preferences. */
    public void refreshTcfData() {
        String tcString = owner.prefs.getDefaultPreferences().getString("IABTCF_TCString", null);
        owner.logger.debug.log("TCF data refreshed", tcString != null);
    }

    public void startCollection() {
        collecting = true;
    }

    public List<TriggerUri> getPendingTriggers() {
        return pendingTriggers;
    }

    /** Marks each pending trigger's source with its timestamp, then empties the queue. */
    public void processTriggers() {
        for (TriggerUri trigger : pendingTriggers) owner.prefs.getTriggerTimestamps().put(trigger.source, trigger.timestamp);
        pendingTriggers.clear();
    }

    /** The window in which consent changes are recorded for diagnostics. */
    public static final class ConsentDiagnostics {
        public final MeasurementCore owner;

        ConsentDiagnostics(MeasurementCore owner) {
            this.owner = owner;
        }

        public boolean isActive() {
            return owner.prefs.consentDiagnosticsPref.read() != null;
        }

        public boolean isExpired() {
            return owner.startTimeMillis - owner.prefs.firstOpenTime.get() > 86400000L;
        }
    }
}
