// Stand-in for google_maps_flutter's GroundOverlaySink (obfuscated Ga.r_2): the ground overlay option setters.
package Ga

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

interface r_2 {
    fun a(value: Float)
    fun c(u: Float, v: Float)
    fun d(transparency: Float)
    fun g(descriptor: la.c_2)
    fun j(bounds: LatLngBounds)
    fun l(bearing: Float)
    fun p(clickable: Boolean)
    fun q(position: LatLng?, width: Float?, height: Float?)
    fun setVisible(visible: Boolean)
}
