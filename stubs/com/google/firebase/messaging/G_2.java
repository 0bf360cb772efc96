// Stand-in for Firebase messaging's service bind request (obfuscated G_2): the intent a, and b, completed when the intent is handled.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class G_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public G_2(Intent intent) {
        this.a = intent;
    }
}
