// Stand-in for the measurement SDK's configuration component: the app's manifest meta-data and the flags.
package measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;
import components.ComponentBase;

public final class MeasurementConfig extends ComponentBase {
    /** The app named by debug.firebase.analytics.app; system properties are not read here. */
    public String debugAppProperty;

    public MeasurementConfig(MeasurementCore owner) {
        super(owner);
    }

    public Bundle getMetadata() {
        try {
            return owner.context.getPackageManager()
                    .getApplicationInfo(owner.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public long getSdkVersion() {
        return 133005L;
    }

    public boolean isEnabled(String appId, Flags.Flag flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }

    public Boolean getManifestBoolean(String key) {
        Bundle metadata = getMetadata();
        return metadata != null && metadata.containsKey(key) ? metadata.getBoolean(key) : null;
    }

    /** GRANTED or DENIED as the manifest sets the key, UNINITIALIZED when it does not. */
    public ConsentValue getManifestConsent(String key, boolean unused) {
        Boolean value = getManifestBoolean(key);
        return value == null ? ConsentValue.UNINITIALIZED : value ? ConsentValue.GRANTED : ConsentValue.DENIED;
    }

    public boolean hasServiceOverride() {
        return false;
    }

    public boolean hasDeferredCollectionFlag() {
        return getManifestBoolean("firebase_analytics_collection_deactivated") != null;
    }
}
