// Stand-in for Play services' BaseProxy under the name ipc.MapRemote (subtype of V9.MapRemote, the same proxy).
package ipc;

import android.os.IBinder;

public class MapRemote extends V9.MapRemote {
    public MapRemote(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
