// Stand-in for WireGuard's SharedLibraryLoader: the natives are the GoBackend stand-in, so nothing is loaded.
package com.wireguard.android.util;

import android.content.Context;

public final class SharedLibraryLoader {
    public static void loadSharedLibrary(Context context, String libName) {
        if (libName == null || libName.isEmpty()) throw new UnsatisfiedLinkError("no library name");
    }
}
