// Stand-in for Maps' RuntimeRemoteException (obfuscated la.x_2).
package la;

import android.os.RemoteException;

public final class x_2 extends RuntimeException {
    public x_2(RemoteException cause) {
        super(cause);
    }
}
