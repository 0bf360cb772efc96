// Stand-in alias of V9.MapRemote (Play services' BaseProxy, obfuscated V9.a_2).
package V9;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 extends MapRemote {
    public a_2(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    /** obtainRequest under its obfuscated name. */
    public final Parcel V() {
        return obtainRequest();
    }

    /** transact under its obfuscated name. */
    public final void X(Parcel request, int code) throws RemoteException {
        transact(request, code);
    }
}
