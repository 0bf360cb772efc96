// Stand-in for Play services' deferred onCreate step (obfuscated O9.c_2): when a delegate exists it is created with the saved state.
package O9;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public final class c_2 {
    public final Ac.a_2 controller;
    public final Bundle savedState;

    public c_2(Ac.a_2 controller, Bundle savedState) {
        this.controller = controller;
        this.savedState = savedState;
    }

    /** The lifecycle state this step brings the delegate to (created). */
    public int state() {
        return 1;
    }

    public void run(c9.b_2 delegate) throws RemoteException {
        ka.h_2 remote = delegate.i;
        Parcel request = remote.V();
        request.writeInt(savedState == null ? 0 : 1);
        if (savedState != null) {
            savedState.writeToParcel(request, 0);
        }
        remote.X(request, 2);
    }
}
