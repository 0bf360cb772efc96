// Stand-in for Play services' identity service proxy (named identity.SignInService): requests start with its interface token.
package identity;

import android.os.IBinder;
import android.os.Parcel;

public final class SignInService extends V9.MapRemote {
    public SignInService(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.identity.internal.ISignInService", 0);
    }

    public Parcel obtainData() {
        return obtainRequest();
    }
}
