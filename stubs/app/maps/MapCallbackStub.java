// Stand-in for the Maps SDK's listener binder stubs (named app.maps.MapCallbackStub): a local binder carrying one map listener.
package app.maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import mapdelegate.MapDelegate;

public class MapCallbackStub extends Binder implements IInterface {
    public final MapDelegate delegate;
    public final Object listener;

    public MapCallbackStub(MapDelegate delegate, Object listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
