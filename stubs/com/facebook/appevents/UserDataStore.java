// Stand-in for Facebook's UserDataStore: user data is not kept.
package com.facebook.appevents;

import android.os.Bundle;

public final class UserDataStore {
    private UserDataStore() {}

    public static void a(Bundle userData) {}
}
