// Stand-in for Maps' IMapViewDelegate proxy (obfuscated ka.h_2).
package ka;

import android.os.IBinder;

public final class h_2 extends V9.a_2 {
    public h_2(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 0);
    }
}
