// Stand-in for the measurement SDK's service client: the link to Play services' measurement service, absent here,
// so requests are logged and dropped.
package measurement;

import android.os.Bundle;
import components.ComponentBase;
import java.util.concurrent.atomic.AtomicReference;

public final class ServiceClient extends ComponentBase {
    public boolean connected;

    public ServiceClient(MeasurementCore owner) {
        super(owner);
    }

    public void disconnect() {
        connected = false;
    }

    public void resetConnection() {
        connected = false;
    }

    public void fetchAppInstanceId(AtomicReference<String> result) {
        result.set(owner.prefs.instanceIdPref.read());
    }

    public void sendDefaultParameters(Bundle parameters) {
        owner.logger.verbose.log("Default event parameters", parameters);
    }

    public boolean usesRemoteService() {
        return false;
    }

    public boolean canSend() {
        return connected;
    }

    public AppDescriptor buildAppDescriptor(boolean full) {
        return new AppDescriptor(owner.appIdentity == null ? owner.context.getPackageName() : owner.appIdentity.getAppId());
    }

    public void runOnService(Runnable action) {
        owner.logger.verbose.log("No measurement service; dropped", action);
    }
}
