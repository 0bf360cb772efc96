// Stand-in for the measurement SDK's app identity component: package, version, installer and app ids.
package measurement;

import components.ComponentBase;
import java.util.List;

public final class AppIdentity extends ComponentBase {
    public final long sdkVersion = 133005L;
    public final long dynamiteVersion;
    public final long timestamp;
    public String packageName;
    public String installerPackage;
    public String versionName;
    public int versionCode;
    public String appName;
    public long initialTimestamp;
    public String resolvedAppId;
    public List<String> safelistedEvents;
    public int instantAppFlag;

    public AppIdentity(MeasurementCore owner, long timestamp, long dynamiteVersion) {
        super(owner);
        this.timestamp = timestamp;
        this.dynamiteVersion = dynamiteVersion;
    }

    public String getAppId() {
        return packageName;
    }

    public String getGoogleAppId() {
        return resolvedAppId;
    }
}
