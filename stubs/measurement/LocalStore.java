// Stand-in for the measurement SDK's local event store: the database it drops when cleared.
package measurement;

import android.content.Context;

public final class LocalStore {
    private final Context context;

    public LocalStore(Context context) {
        this.context = context;
    }

    public void clearData() {
        context.deleteDatabase("google_app_measurement_local.db");
    }
}
