// Stand-in for WireGuard's GoBackend natives (libwg-go): JNI methods that wg_go.c serves from GoTunnels.
package com.wireguard.android.backend;

public final class GoBackend {
    /** The static field read to force class initialization. */
    public static final Object a = new Object();

    public static native int wgTurnOn(String ifName, int tunFd, String settings);

    public static native void wgTurnOff(int handle);

    public static native int wgGetSocketV4(int handle);

    public static native int wgGetSocketV6(int handle);

    public static native String wgGetConfig(int handle);

    public static native String wgVersion();
}
