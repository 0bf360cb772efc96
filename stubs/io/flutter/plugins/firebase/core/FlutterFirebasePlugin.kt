// Stand-in for the firebase_core plugin's FlutterFirebasePlugin: its shared cached thread pool.
package io.flutter.plugins.firebase.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FlutterFirebasePlugin {
    @JvmField val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
