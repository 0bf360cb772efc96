// Stand-in for Maps' GoogleMapOptions (no option is read by the code here).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
