// Stand-in for the Maps SDK's IGoogleMapDelegate proxy (named proxy.MapProxy): transacts map calls with the remote map.
package proxy;

import android.os.IBinder;

import ipc.MapRemote;

public class MapProxy extends MapRemote {
    public MapProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0);
    }
}
