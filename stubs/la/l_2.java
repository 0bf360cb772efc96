// Stand-in for Maps' GroundOverlayOptions (obfuscated la.l_2): image d, position e with width i and height v, or bounds w; bearing H, zIndex L, visible M, transparency Q, anchor X/Y, clickable Z.
package la;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class l_2 {
    public c_2 d;
    public LatLng e;
    public float i;
    public float v;
    public LatLngBounds w;
    public float H;
    public float L;
    public boolean M = true;
    public float Q;
    public float X = 0.5f;
    public float Y = 0.5f;
    public boolean Z;
}
