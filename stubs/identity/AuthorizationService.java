// Stand-in for Play services' identity service proxy (named identity.AuthorizationService): requests start with its interface token.
package identity;

import android.os.IBinder;
import android.os.Parcel;

public final class AuthorizationService extends V9.MapRemote {
    public AuthorizationService(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.IAuthorizationService", 0);
    }

    public Parcel obtainData() {
        return obtainRequest();
    }
}
