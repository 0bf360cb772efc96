// Stand-in for the Maps SDK's RuntimeRemoteException (named errors.MapException): a RemoteException rethrown unchecked.
package errors;

import android.os.RemoteException;

public class MapException extends RuntimeException {
    public MapException(RemoteException cause) {
        super(cause);
    }
}
