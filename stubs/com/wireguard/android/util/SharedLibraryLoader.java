// Stand-in for WireGuard's SharedLibraryLoader: loads the library the build made (system property wg.native.<name>), from a fresh copy per class loader.
package com.wireguard.android.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public final class SharedLibraryLoader {
    private static final Set<String> loaded = new HashSet<>();

    public static synchronized void loadSharedLibrary(Context context, String libName) {
        if (loaded.contains(libName)) return;
        String path = System.getProperty("wg.native." + libName);
        if (path == null || !new File(path).isFile()) throw new UnsatisfiedLinkError("no " + libName + " library");
        try {
            // A JVM binds a library file to one class loader; each sandbox loads its own copy.
            File copy = File.createTempFile("lib" + libName, ".so");
            copy.deleteOnExit();
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
            loaded.add(libName);
        } catch (IOException e) {
            UnsatisfiedLinkError error = new UnsatisfiedLinkError("cannot copy " + path);
            error.initCause(e);
            throw error;
        }
    }
}
