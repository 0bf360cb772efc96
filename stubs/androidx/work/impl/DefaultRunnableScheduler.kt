// Stand-in for WorkManager's DefaultRunnableScheduler: delayed work is posted to its handler (the main looper's by default).
package androidx.work.impl

import android.os.Handler
import android.os.Looper

class DefaultRunnableScheduler(@JvmField val handler: Handler = Handler(Looper.getMainLooper()))
