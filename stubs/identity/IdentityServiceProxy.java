// Stand-in for Play services' IIdentityCredentialService proxy (named identity.IdentityServiceProxy in the tree): transacts a filled request.
package identity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IdentityServiceProxy extends V9.MapRemote implements IdentityService {
    public IdentityServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService", 0);
    }

    /** Sends the request parcel with the transaction code; the parcel is recycled. */
    public void call(Parcel request, int code) throws RemoteException {
        transact(request, code);
    }
}
