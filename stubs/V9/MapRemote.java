// Stand-in for Play services' BaseProxy (named V9.MapRemote): a binder proxy that writes its interface token and transacts.
package V9;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class MapRemote implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public MapRemote(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request parcel that starts with the interface token. */
    public final Parcel obtainRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    public final Parcel newParcel() {
        return obtainRequest();
    }

    /** Sends the request (recycled afterwards) and returns the reply, whose exception is checked. */
    public final Parcel transactAndRead(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    /** Sends the request and drops the reply once its exception is checked. */
    public final void transact(Parcel request, int code) throws RemoteException {
        transactAndRead(request, code).recycle();
    }
}
