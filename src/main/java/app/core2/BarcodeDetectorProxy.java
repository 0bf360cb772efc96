/*
 * Client-side Binder proxy that asks a remote service to create a detector and returns a
 * DetectorProxy for it. createNativeDetector packs a wrapped object and a BarcodeOptions into a
 * request and runs transaction 1 through the MapRemote helpers. It then turns the binder in the
 * reply into a proxy object.
 */
package app.core2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import V9.MapRemote;
import O9.ObjectWrapper;

public final class BarcodeDetectorProxy extends MapRemote implements EndpointKind
{
    public BarcodeDetectorProxy(final IBinder binder, final String s, final int n) {
        super(binder, s, n);
    }
    
    public final DetectorProxy createNativeDetector(final ObjectWrapper wrapper, final BarcodeOptions barcodeOptions) throws RemoteException {
        final Parcel request = this.obtainRequest();
        final int state = ParcelSupport.STATE;
        request.writeStrongBinder(wrapper);
        // The 1 placed ahead of the options follows the AIDL convention that marks a non-null
        // parcelable. The options then write their own fields after it.
        request.writeInt(1);
        barcodeOptions.writeToParcel(request, 0);
        // This is transaction code 1. The reply parcel is read below and recycled before the
        // method returns.
        final Parcel reply = this.transactAndRead(request, 1);
        final IBinder strongBinder = reply.readStrongBinder();
        final DetectorProxy detector;
        // A null binder in the reply yields a null result, so callers must check for it.
        if (strongBinder == null) {
            detector = null;
        }
        else {
            // If the binder lives in this process, queryLocalInterface returns its own object, and
            // that object is reused when it is a DetectorProxy. Otherwise a new proxy is built
            // with the same descriptor.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            detector = queryLocalInterface instanceof DetectorProxy ? (DetectorProxy) queryLocalInterface
                    : new DetectorProxy(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 7);
        }
        reply.recycle();
        return detector;
    }
}
