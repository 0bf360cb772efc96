// Stand-in for the Play services measurement SDK core (obfuscated o0_2): c = registered (listener, wrapper) pairs, f = the measurement service once loaded, a = runs a task on the SDK's worker.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class o0_2 {
    public final List<Object> c = new ArrayList<>();
    public MeasurementService f;
    public volatile String userId;
    public volatile long sessionTimeoutMillis = 1800000L;
    public final java.util.Map<String, Object> userProperties = new java.util.concurrent.ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void a(Runnable task) {
        worker.execute(task);
    }

    /** The measurement service's listener registration. */
    public interface MeasurementService {
        void registerOnMeasurementEventListener(l0_2 listener) throws RemoteException;
    }
}
