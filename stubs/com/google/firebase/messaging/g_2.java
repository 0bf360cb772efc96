// Stand-in for Firebase messaging's EnhancedIntentService (obfuscated g_2): each started intent goes to handleIntent, then the service stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class g_2 extends Service {
    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                handleIntent(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }
}
