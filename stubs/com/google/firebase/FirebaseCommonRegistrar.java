// Stand-in for Firebase's FirebaseCommonRegistrar: a() makes a name safe for a user-agent value.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {}

    public static String a(String name) {
        return name.replace(' ', '_').replace('/', '_');
    }
}
