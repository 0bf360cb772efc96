/*
 * Binder proxy for a detector that has been created. detectBarcodes sends a wrapped object and a
 * LaunchState in transaction 1 and reads back a Barcode array built with Barcode.CREATOR.
 */
package app.core2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import V9.MapRemote;
import O9.ObjectWrapper;

public final class DetectorProxy extends MapRemote
{
    public DetectorProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
    
    public final Barcode[] detectBarcodes(final ObjectWrapper wrapper, final LaunchState launchState) throws RemoteException {
        final Parcel request = this.obtainRequest();
        final int state = ParcelSupport.STATE;
        request.writeStrongBinder(wrapper);
        // The 1 marks a non-null LaunchState, which then writes its own fields.
        request.writeInt(1);
        launchState.writeToParcel(request, 0);
        final Parcel reply = this.transactAndRead(request, 1);
        // createTypedArray returns null when the reply encodes a negative length, so the result
        // may be null as well as empty.
        final Barcode[] array = reply.createTypedArray(Barcode.CREATOR);
        reply.recycle();
        return array;
    }
}
