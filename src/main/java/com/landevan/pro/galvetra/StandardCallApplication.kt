package com.landevan.pro.galvetra

import android.app.Application
import app.call2.CallNativeHelper
import app.call2.FlutterHost

/** The standard build's application: it hosts the Flutter engine and starts the call side. */
class StandardCallApplication : Application(), FlutterHost {
    override fun onCreate() {
        super.onCreate()
        CallNativeHelper.helperInstance.initialize(this)
    }
}
